/*
 * Launches a SpecialFragmentHolderActivity that hosts the requested fragment, and reads its result
 * bundle back. buildIntent stores the request key that parseResult later reads, so buildIntent
 * must run first on the same contract instance.
 */
package app.ui.tracking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calvivel.app.ui.base.SpecialFragmentHolderActivity
import contract.ResultContract

class SpecialFragmentContract : ResultContract<SpecialFragmentArgs, Bundle?>() {

    private var pendingResultKey = ""

    override fun buildIntent(context: Context, input: SpecialFragmentArgs): Intent {
        return Intent(
            context, SpecialFragmentHolderActivity::class.java
        ).also {
            it.putExtra("extra_fragment_params", input.extra)
            it.putExtra("extra_target_fragment", input.fragment.canonicalName)
            it.putExtra("extra_fragment_result_request_key", input.resultRequestKey)
            pendingResultKey = input.resultRequestKey
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Bundle? {
        // Yields null when there is no intent, no extras, or no bundle under the stored key.
        return intent?.extras?.getBundle(pendingResultKey)
    }
}

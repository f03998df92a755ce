package contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** An activity-result contract whose implementations build the intent that starts the activity. */
abstract class ResultContract<I, O> : ActivityResultContract<I, O>() {
    abstract fun buildIntent(context: Context, input: I): Intent

    final override fun createIntent(context: Context, input: I): Intent = buildIntent(context, input)
}

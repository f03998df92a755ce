/*
 * Handles each gift-info result emitted to it. It first closes the loading popup, then either
 * hands the result and the nav-arg variant id back to the caller under req_create_gift_card_result
 * and leaves the screen, or shows a failure toast.
 */
package com.calvivel.app.ui.detail.giftcard

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.repository.riseai.GiftInfoResp
import kotlinx.coroutines.flow.FlowCollector

internal class GiftCardResultCollector(private val fragment: MakeGiftCardFragment) : FlowCollector<GiftInfoResp> {
    override suspend fun emit(value: GiftInfoResp) {
        fragment.loadingPopup?.dismiss()
        // A null or empty gift_id counts as failure.
        if (!value.gift_id.isNullOrEmpty()) {
            // The result is set before popping the back stack.
            fragment.setFragmentResult(
                "req_create_gift_card_result",
                bundleOf("extra_variant_id" to fragment.navArgs.variantId, "extra_gift_card_info" to value)
            )
            fragment.findFragmentNavController()?.popBackStack()
        } else {
            IconToast(fragment.requireContext()).hideIcon().showResText(R.string.add_giftcard_failed)
        }
    }
}

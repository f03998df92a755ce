/*
 * Returns the fragment it was constructed with on every call.
 */
package com.calvivel.app.ui.detail.giftcard

import androidx.fragment.app.Fragment

class MakeGiftCardFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke() = fragment
}

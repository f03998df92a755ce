/*
 * Returns the ViewModelStore of the lazily held owner; reading value resolves that owner on the
 * first call.
 */
package com.calvivel.app.ui.detail.giftcard

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MakeGiftCardFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke() = ownerDelegate.value.viewModelStore
}

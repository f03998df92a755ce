/*
 * Calls the producer and casts its result to ViewModelStoreOwner, throwing ClassCastException if
 * it is not one.
 */
package com.calvivel.app.ui.detail.giftcard

import androidx.lifecycle.ViewModelStoreOwner

class MakeGiftCardFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer() as ViewModelStoreOwner
}

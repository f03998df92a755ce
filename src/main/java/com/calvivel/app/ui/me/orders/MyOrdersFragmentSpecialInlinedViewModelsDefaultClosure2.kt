/*
 * Calls the wrapped owner producer on each invoke and returns its result unchanged.
 */
package com.calvivel.app.ui.me.orders

import androidx.lifecycle.ViewModelStoreOwner

class MyOrdersFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}

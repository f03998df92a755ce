/*
 * Returns whatever the wrapped owner producer gives, calling it anew on every invoke.
 */
package com.calvivel.app.ui.me.orders

import androidx.lifecycle.ViewModelStoreOwner

class MyOrdersFragmentSpecialInlinedViewModelsClosure(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}

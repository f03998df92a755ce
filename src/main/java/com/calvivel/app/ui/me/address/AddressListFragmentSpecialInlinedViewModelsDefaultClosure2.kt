/*
 * Function object that returns whatever ownerProducer returns, calling it again on every
 * invocation.
 */
package com.calvivel.app.ui.me.address

import androidx.lifecycle.ViewModelStoreOwner

class AddressListFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}

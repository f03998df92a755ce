/*
 * Wraps an owner producer, calling it again on every invocation without caching the result.
 */
package com.calvivel.app.ui.detail.dialog

import androidx.lifecycle.ViewModelStoreOwner

class SaleProsListFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}

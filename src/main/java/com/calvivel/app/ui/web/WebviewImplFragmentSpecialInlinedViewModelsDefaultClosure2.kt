/*
 * Casts whatever the producer returns to ViewModelStoreOwner. A null result or any other type
 * makes the cast throw.
 */
package com.calvivel.app.ui.web

import androidx.lifecycle.ViewModelStoreOwner

class WebviewImplFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: Function0<Any?>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}

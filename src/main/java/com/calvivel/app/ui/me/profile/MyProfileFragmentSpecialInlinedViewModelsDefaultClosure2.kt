/*
 * Calls the given producer and casts the result to ViewModelStoreOwner, failing with
 * ClassCastException for any other type.
 */
package com.calvivel.app.ui.me.profile

import androidx.lifecycle.ViewModelStoreOwner

class MyProfileFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: Function0<*>) :
    () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }

}

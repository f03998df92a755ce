/*
 * Calls the given producer and casts its result to ViewModelStoreOwner; a result of any other type
 * fails with ClassCastException.
 */
package com.calvivel.app.ui.me.profile

import androidx.lifecycle.ViewModelStoreOwner

/**
 * 创建 Fragment 的 ViewModel owner 的提供者。
 */
class MyProfileFragmentSpecialInlinedViewModelsClosure(private val ownerProducer: Function0<*>) :
    () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }

}

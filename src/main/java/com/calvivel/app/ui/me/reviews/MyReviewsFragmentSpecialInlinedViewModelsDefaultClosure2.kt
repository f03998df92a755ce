/*
 * Calls ownerProducer and casts its result to ViewModelStoreOwner, so a null or non-owner result
 * throws at the cast.
 */
package com.calvivel.app.ui.me.reviews

import androidx.lifecycle.ViewModelStoreOwner

class MyReviewsFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: Function0<Any?>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}

/*
 * Wraps a ViewModelStoreOwner producer as a function object that calls the producer again on every
 * invocation.
 */
package com.calvivel.app.ui.me.reviews

import androidx.lifecycle.ViewModelStoreOwner

class MyReviewedFragmentSpecialInlinedViewModelsClosure(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}

/*
 * Calls the producer and casts its result to ViewModelStoreOwner; any other result throws
 * ClassCastException.
 */
package com.calvivel.app.ui.detail.review.write

import androidx.lifecycle.ViewModelStoreOwner

class WriteReviewFragmentSpecialInlinedViewModelsClosure(
    private val ownerProducer: Function0<*>,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}

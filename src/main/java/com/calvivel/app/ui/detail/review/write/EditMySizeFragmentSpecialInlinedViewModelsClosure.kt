/*
 * Resolves the ViewModelStoreOwner lazily by calling the producer and casting its result; a
 * non-owner result throws ClassCastException.
 */
package com.calvivel.app.ui.detail.review.write

import androidx.lifecycle.ViewModelStoreOwner

class EditMySizeFragmentSpecialInlinedViewModelsClosure(
    private val ownerProducer: () -> Any
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner =
        ownerProducer.invoke() as ViewModelStoreOwner
}

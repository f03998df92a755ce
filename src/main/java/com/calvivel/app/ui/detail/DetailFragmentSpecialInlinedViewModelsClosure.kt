/*
 * Forwards each call to the wrapped owner producer and returns its result, with no caching of the
 * owner.
 */
package com.calvivel.app.ui.detail

import androidx.lifecycle.ViewModelStoreOwner

class DetailFragmentSpecialInlinedViewModelsClosure(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}

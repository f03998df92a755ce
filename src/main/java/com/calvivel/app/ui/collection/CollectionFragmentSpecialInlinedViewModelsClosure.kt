/*
 * Forwards each call to the given producer and returns its ViewModelStoreOwner without caching it.
 */
package com.calvivel.app.ui.collection

import androidx.lifecycle.ViewModelStoreOwner

class CollectionFragmentSpecialInlinedViewModelsClosure(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}

/*
 * Forwards each invoke to the wrapped ownerProducer and returns its ViewModelStoreOwner without
 * caching it.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}

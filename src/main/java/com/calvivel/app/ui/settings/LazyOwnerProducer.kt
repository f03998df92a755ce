/*
 * Calls the wrapped ownerProducer on every invoke and returns its owner directly, with no caching.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.ViewModelStoreOwner

class LazyOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}

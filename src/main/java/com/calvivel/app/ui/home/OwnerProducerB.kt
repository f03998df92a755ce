/*
 * Wraps a function producing a ViewModelStoreOwner and calls it again on every invoke.
 */
package com.calvivel.app.ui.home

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducerB(private val ownerProducer: (() -> ViewModelStoreOwner)): (() -> ViewModelStoreOwner) {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}

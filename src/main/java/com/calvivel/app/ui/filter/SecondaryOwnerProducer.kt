/*
 * Casts whatever the producer returns to ViewModelStoreOwner; any other value, or null, throws.
 */
package com.calvivel.app.ui.filter

import androidx.lifecycle.ViewModelStoreOwner

class SecondaryOwnerProducer(
    private val ownerProducer: () -> Any?
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}

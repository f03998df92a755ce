/*
 * Calls the wrapped producer on every invocation and returns whatever owner it yields.
 */
package com.calvivel.app.ui.detail

import androidx.lifecycle.ViewModelStoreOwner

class DetailFragmentSpecialInlinedViewModelsClosure5(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}

/*
 * Returns the ViewModelStore of a lazily resolved owner; the first call forces the lazy owner to
 * be computed.
 */
package com.calvivel.app.ui.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class DetailFragmentSpecialInlinedViewModelsClosure10(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}

/*
 * Returns the lazily held owner's ViewModelStore; the first invocation is what resolves that
 * owner.
 */
package com.calvivel.app.ui.search

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SearchResultFragmentSpecialInlinedViewModelsClosure2(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}

/*
 * Supplies the ViewModelStore of an owner held in a Lazy. The store is read from that owner on
 * every call and is never saved in a field here.
 */
package com.calvivel.app.ui.search

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class SearchFragmentViewModelStore(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    // Resolves the lazily produced owner and hands out its store.
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}

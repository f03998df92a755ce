/*
 * Reading owner.value resolves the lazy owner on first use, then returns that owner's
 * ViewModelStore.
 */
package com.calvivel.app.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class HomeTabFragmentViewModelStore6(
        private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = owner.value.viewModelStore
}

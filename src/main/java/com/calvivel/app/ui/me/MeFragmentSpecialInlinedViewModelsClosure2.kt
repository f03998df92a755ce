/*
 * Returns the store belonging to the lazily held owner, whose first access happens on the first
 * invoke.
 */
package com.calvivel.app.ui.me

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MeFragmentSpecialInlinedViewModelsClosure2(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}

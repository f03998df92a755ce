package com.calvivel.app.ui.login

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the [ViewModelStore] of the owner held by [ownerDelegate].
 */
class LoginFragmentSpecialInlinedViewModelsClosure2(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> by {
    ownerDelegate.value.viewModelStore
}

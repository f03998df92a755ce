/*
 * Returns the ViewModelStore of a lazily resolved owner; the first read of the Lazy value resolves
 * that owner.
 */
package com.calvivel.app.ui.login

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ActivateAccountFragmentSpecialInlinedViewModelsClosure2(
    private val ownerDelegate : Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}

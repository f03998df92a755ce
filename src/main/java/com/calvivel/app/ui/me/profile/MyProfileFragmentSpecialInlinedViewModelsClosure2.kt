/*
 * Returns the ViewModelStore of the owner held in the lazy delegate, resolving that owner on first
 * access if needed.
 */
package com.calvivel.app.ui.me.profile

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MyProfileFragmentSpecialInlinedViewModelsClosure2(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }

}

/*
 * Returns the viewModelStore of the owner obtained through FragmentViewModelLazyKt.b from
 * ownerDelegate, and the delegate is read only when invoke is called.
 */
package com.calvivel.app.ui.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class DetailDialogFragmentSpecialViewModelsDefault3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore =
        ownerDelegate.value.viewModelStore
}

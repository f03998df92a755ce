/*
 * Returns the viewModelStore of the owner obtained from
 * ownerDelegate, and nothing is read from that delegate until invoke runs.
 */
package com.calvivel.app.ui.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class DetailDialogFragmentSpecialViewModels2(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore =
        ownerDelegate.value.viewModelStore
}

/*
 * Exposes the view model store of the owner held in the lazy value, resolving that owner when
 * first read.
 */
package com.calvivel.app.ui.me

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner


class MeFragmentSpecialInlinedViewModelsDefaultClosure8(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}

/*
 * Supplies the view-model store of a lazily resolved owner, as a zero-argument function object.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class DeleteAccountFragmentSpecialInlinedViewModelsClosure2(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0),
    () -> ViewModelStore {
    /**
     * Reading value resolves the owner on the first call.
     */
    override fun invoke() = ownerDelegate.value.viewModelStore
}

/*
 * Yields the ViewModelStore of the lazily resolved owner. The Lazy is forced on the first call, so
 * the owner is looked up only when the store is first needed.
 */
package com.calvivel.app.ui.detail.review.write

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class EditMySizeFragmentSpecialInlinedViewModelsClosure2(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore =
        ownerDelegate.value.viewModelStore
}

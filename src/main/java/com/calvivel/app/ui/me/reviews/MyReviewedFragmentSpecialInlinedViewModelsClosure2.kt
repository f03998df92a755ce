/*
 * Returns the ViewModelStore of a lazily resolved owner, so the owner is only resolved once this
 * is first invoked.
 */
package com.calvivel.app.ui.me.reviews

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MyReviewedFragmentSpecialInlinedViewModelsClosure2(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}

/*
 * Invokes ownerProducer each time and casts the result to ViewModelStoreOwner, so a result of any
 * other type throws ClassCastException.
 */
package com.calvivel.app.ui.detail

import androidx.lifecycle.ViewModelStoreOwner

class DetailDialogFragmentSpecialViewModelsDefault2(
    private val ownerProducer: () -> Any) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}

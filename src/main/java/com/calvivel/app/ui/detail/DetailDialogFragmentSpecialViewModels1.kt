/*
 * Calls ownerProducer on every invoke and casts its result to ViewModelStoreOwner, throwing
 * ClassCastException for any other type.
 */
package com.calvivel.app.ui.detail

import androidx.lifecycle.ViewModelStoreOwner

class DetailDialogFragmentSpecialViewModels1(
    private val ownerProducer: () -> Any) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}

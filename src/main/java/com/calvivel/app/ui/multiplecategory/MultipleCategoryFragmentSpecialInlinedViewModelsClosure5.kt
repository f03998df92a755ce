/*
 * Defers choosing the ViewModelStoreOwner: each invoke runs the stored producer again and returns
 * its current owner.
 */
package com.calvivel.app.ui.multiplecategory

import androidx.lifecycle.ViewModelStoreOwner

class MultipleCategoryFragmentSpecialInlinedViewModelsClosure5(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}

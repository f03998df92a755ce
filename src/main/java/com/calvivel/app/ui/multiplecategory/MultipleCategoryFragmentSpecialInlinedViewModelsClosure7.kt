/*
 * Supplies creation extras for view model construction, taking the optional producer's result
 * first and otherwise asking the owner.
 */
package com.calvivel.app.ui.multiplecategory

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class MultipleCategoryFragmentSpecialInlinedViewModelsClosure7(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Only when the producer is null does control reach the owner lookup below.
        extrasProducer?.invoke()?.also {
            return it
        }
        val owner = ownerDelegate.value
        // An owner lacking a default factory yields CreationExtras.Empty instead of its own
        // extras.
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
        else CreationExtras.Empty
    }
}

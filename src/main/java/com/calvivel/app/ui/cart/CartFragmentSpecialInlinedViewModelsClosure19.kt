/*
 * Builds CreationExtras for view model creation, using the caller's producer when one exists and
 * otherwise the lazily resolved owner's extras.
 */
package com.calvivel.app.ui.cart

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CartFragmentSpecialInlinedViewModelsClosure19(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer leads to the owner's default extras when it has a default factory, and
        // to CreationExtras.Empty otherwise.
        return extrasProducer?.invoke() ?: run {
            val o = ownerDelegate.value
            if (o is HasDefaultViewModelProviderFactory) {
                o.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}

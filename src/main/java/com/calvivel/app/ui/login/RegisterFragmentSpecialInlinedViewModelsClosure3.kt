/*
 * Supplies CreationExtras for ViewModel creation and reads the lazy owner only when the producer
 * is absent or returns null.
 */
package com.calvivel.app.ui.login

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** Uses the producer's extras if any, else the owner's defaults, else empty extras. */
class RegisterFragmentSpecialInlinedViewModelsClosure3(private val extrasProducer: (() -> CreationExtras?)?, private val ownerDelegate: Lazy<ViewModelStoreOwner?>) : () -> CreationExtras {
    public override fun invoke(): CreationExtras {
        // Copying the property to a local lets the null check smart-cast it so it can be called.
        val extrasProducer = extrasProducer
        // Both branches end in the same owner-then-Empty chain; for example, a producer returning
        // null with an owner lacking HasDefaultViewModelProviderFactory yields
        // CreationExtras.Empty.
        return if (extrasProducer != null) extrasProducer() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty else (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}

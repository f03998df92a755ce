/*
 * Supplies CreationExtras for creating a ViewModel, preferring extras from a caller-supplied
 * producer and falling back to defaults from the lazily resolved store owner.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DevSettingFragmentExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let {
            return it
        }

        // The owner is only resolved when the producer is absent or returns null; an owner without
        // default-factory support yields CreationExtras.Empty.
        val owner = ownerDelegate.value
        val result = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        return result
    }
}

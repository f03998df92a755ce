/*
 * Produces CreationExtras for ViewModel creation, returning explicit extras when a producer
 * supplies them and otherwise the owner's default extras.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DevSettingFragmentDefaultExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let {
            return it
        }

        // Falls through to here when the producer is null or returns null; owners without
        // default-factory support give CreationExtras.Empty.
        val owner = ownerDelegate.value
        val result = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        return result
    }
}

/*
 * Supplies view-model creation extras, preferring the given producer and otherwise using the
 * lazily resolved owner's defaults.
 */
package com.calvivel.app.ui.login

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Get [CreationExtras] by given [extrasProducer] or [ownerDelegate].
 */
class LoginFragmentSpecialInlinedViewModelsClosure3(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> by {
    /**
     * The owner is resolved only when the producer is absent or returns null; owners without a
     * default factory yield empty extras.
     */
    extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
        when (owner) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        }
    }
}

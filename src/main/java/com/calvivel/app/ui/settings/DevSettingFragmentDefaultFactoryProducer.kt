/*
 * Chooses the ViewModelProvider.Factory, preferring the lazily resolved owner's default factory
 * and otherwise using the fragment's default factory.
 */
package com.calvivel.app.ui.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DevSettingFragmentDefaultFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // The Lazy resolves the owner on the first call and reuses that owner on every later call.
        val owner = ownerDelegate.value
        val result = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
        return result
    }
}

/*
 * Supplies the ViewModelProvider.Factory when invoked; reading ownerDelegate.value resolves the
 * lazy owner on its first use.
 */
package com.calvivel.app.ui.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Uses the owner's default factory, falling back to the fragment's. */
class RegisterFragmentSpecialInlinedViewModelsClosure4(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner?>) : () -> ViewModelProvider.Factory {
    public override fun invoke(): ViewModelProvider.Factory {
        val ownerDelegate = ownerDelegate
        // The as? cast maps both a null owner and an owner without a default factory to null, so
        // the elvis then falls back to the fragment.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}

/*
 * Supplies the view model factory, taking the default factory of the lazily resolved owner when it
 * has one.
 */
package com.calvivel.app.ui.me

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider


class MeFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The lazy value is read on each call, and the owner is resolved on the first read.
        val owner = ownerDelegate.value
        // For an owner lacking HasDefaultViewModelProviderFactory, the fragment's default factory
        // is returned.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}

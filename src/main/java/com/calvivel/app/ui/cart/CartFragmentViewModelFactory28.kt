/*
 * Returns a provider factory for view models. It looks up the owner from ownerDelegate through
 * the lazy value on every call and falls back to the fragment's default factory when
 * that owner offers none.
 */
package com.calvivel.app.ui.cart

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class CartFragmentViewModelFactory28(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        val owner: ViewModelStoreOwner = ownerDelegate.value
        val hasDefaultViewModelProviderFactory: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory
        // If the owner is HasDefaultViewModelProviderFactory, its factory is used. If not, the elvis takes the fragment's
        // factory, so the result is never the owner's null.
        return hasDefaultViewModelProviderFactory?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}

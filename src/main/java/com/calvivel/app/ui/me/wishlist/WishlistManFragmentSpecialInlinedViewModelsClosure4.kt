/*
 * Picks the ViewModelProvider.Factory for a view model, preferring the lazily resolved owner's
 * default factory.
 */
package com.calvivel.app.ui.me.wishlist

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class WishlistManFragmentSpecialInlinedViewModelsClosure4(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // When the owner does not implement HasDefaultViewModelProviderFactory, the cast yields
        // null and the fragment's own default factory is returned instead.
        return (owner.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}

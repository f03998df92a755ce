/*
 * Resolves the owner and uses its default ViewModelProvider.Factory, or the fragment's default
 * when the owner offers none.
 */
package com.calvivel.app.ui.collection

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class CollectionFragmentSpecialInlinedViewModelsClosure8(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val current = owner.value
        // The fragment's factory serves any owner that is not a
        // HasDefaultViewModelProviderFactory.
        return (current as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}

/*
 * Picks a view model factory: the owner's default factory when it offers one, otherwise the
 * fragment's own default factory.
 */
package com.calvivel.app.ui.cart.buymore

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// 工厂提供者 : 空值合并操作符
class CartBuyMoreProsFragmentSpecialInlinedViewModelsClosure4(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // The as? cast gives null for an owner without a default factory, and the elvis then falls
        // back to the fragment; the Lazy is read on each call but initializes only once.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}

/*
 * Reads viewModelStore from the Lazy owner; resolving that owner is delayed until the first
 * invoke.
 */
package com.calvivel.app.ui.me.wishlist

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class WishlistManFragmentSpecialInlinedViewModelsClosure6(
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}

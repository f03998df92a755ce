/*
 * Shows a move-to-wishlist dialog for each CartInfo emitted and registers a
 * WishlistMoveDialogListener that acts on that item once the dialog is destroyed.
 */
package com.calvivel.app.ui.cart

import com.calvivel.app.R
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.ui.settings.CommonTitleDialog
import kotlinx.coroutines.flow.FlowCollector

internal class WishlistMoveCollector(private val fragment: CartFragment) : FlowCollector<CartInfo> {
    override suspend fun emit(value: CartInfo) = showWishlistMoveDialog(value)

    suspend fun showWishlistMoveDialog(info: CartInfo) {
        val dialog = CommonTitleDialog.Builder()
            .setFunType("wishlist")
            .setTitle(fragment.getString(R.string.move_to_wishlist))
            .build()
        // The dialog's toString serves as its tag; registration is non-recursive, so only direct
        // children of childFragmentManager trigger the listener.
        fragment.childFragmentManager.beginTransaction().add(dialog, dialog.toString()).commitAllowingStateLoss()
        fragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            WishlistMoveDialogListener(fragment, info),
            false
        )
    }
}

/*
 * Acts when a CommonTitleDialog child is destroyed: it unregisters itself, reads is_user_exit from
 * that dialog's arguments and, only when the value is 1, moves the captured cart item to the
 * wishlist. The move shows a toast, adds the variant's wish item, reports the wishlist add and a
 * cart view, and only then marks and removes the item from the cart.
 */
package com.calvivel.app.ui.cart

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.settings.CommonTitleDialog

class WishlistMoveDialogListener(private val cartFragment: CartFragment,
                                 private val cartInfo: CartInfo
) :
    FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentDestroyed(fm, f)
        if (f is CommonTitleDialog) {
            val dialog: CommonTitleDialog = f
            // Unregistering before any check means the listener runs at most once.
            cartFragment.childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
            // Null when the dialog has no arguments and 0 when the key is absent; both, like 2,
            // end without action.
            val isUserExit: Int? = dialog.arguments?.getInt("is_user_exit", 0)
            if (isUserExit != null && isUserExit == 2) {
                return
            }
            if (isUserExit != null && isUserExit == 1) {
                // requireContext throws if the fragment is no longer attached when the dialog is
                // destroyed.
                IconToast(cartFragment.requireContext()).showResText(R.string.add_wishlist)
                val shopifyId = cartInfo.variant.toWishItem()
                cartFragment.wishViewModel.addToWishItem(shopifyId)
                ECommerceReporterFacade.reportWishlistAdd(shopifyId, cartFragment.getPageName(), "Cart")
                ECommerceReporterFacade.reportCartView(
                    cartInfo,
                    mapOf("reason" to "delete_move_to_wishlist")
                )
                // deletedType is set just before removal; the cart view report above already
                // carries the reason in its own map.
                cartInfo.cart.deletedType = "delete_move_to_wishlist"
                cartFragment.cartViewModel.removeCartItem(cartInfo)
                return
            }
            return
        }
    }
}

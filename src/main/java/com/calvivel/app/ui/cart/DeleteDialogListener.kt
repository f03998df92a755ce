/*
 * Waits for a CommonTitleDialog child to be destroyed, then reads that dialog's is_user_exit
 * argument to decide whether the captured cart item is removed.
 */
package com.calvivel.app.ui.cart

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.settings.CommonTitleDialog

class DeleteDialogListener(private val cartFragment: CartFragment,
                           private val cartInfo: CartInfo
) :
    FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentDestroyed(fm, f)
        if (f is CommonTitleDialog) {
            val dialog: CommonTitleDialog = f
            // Unregistering on the first CommonTitleDialog destroyed means the listener runs at
            // most once.
            cartFragment.childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
            // Null when the dialog has no arguments, and a missing key reads as 0; only 1 leads to
            // removal, while 0, 2, null or any other value returns without action.
            val isUserExit: Int? = dialog.arguments?.getInt("is_user_exit", 0)
            if (isUserExit != null && isUserExit == 2) {
                return
            }
            if (isUserExit != null && isUserExit == 1) {
                // deletedType is set before removeCartItem, and the same long-tap reason is sent
                // in the cart view report.
                cartInfo.cart.deletedType = "delete_long_tap"
                cartFragment.cartViewModel.removeCartItem(cartInfo)
                ECommerceReporterFacade.reportCartView(
                    cartInfo,
                    mapOf("reason" to "delete_long_tap")
                )
                return
            }
            return
        }
    }
}

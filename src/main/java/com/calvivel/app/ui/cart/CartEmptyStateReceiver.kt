/*
 * Sends the user to the first home tab whenever the cart's empty-state flow emits. The emitted
 * Boolean is not checked, so true and false act the same.
 */
package com.calvivel.app.ui.cart

import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.ui.HomeTabFragment
import kotlinx.coroutines.flow.FlowCollector
import app.navigation.AppNavDirections

internal class CartEmptyStateReceiver(private val cartFragment: CartFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Inside the home tabs just switch to the first tab, otherwise navigate there
        if (cartFragment.parentFragment is HomeTabFragment) {
            (cartFragment.parentFragment as HomeTabFragment).selectTab(0)
        } else {
            // Any exception from navigating is swallowed, and a null nav controller skips
            // navigation.
            runCatching {
                findFragmentNavController(cartFragment)?.navigate(AppNavDirections.actionToHome(tabIndex = 0))
            }
        }
    }
}

/*
 * Turns a stream of Boolean events into navigation: each true value sends the wishlist fragment to
 * the home destination on tab 0, and each false value does nothing.
 */
package com.calvivel.app.ui.me.wishlist

import app.navigation.AppNavDirections
import com.calvivel.app.common.util.findFragmentNavController
import kotlinx.coroutines.flow.FlowCollector

/** 处理 Boolean 类型的导航事件，值为 true 时导航 */
internal class BooleanNavCollector(private val fragment: WishlistManFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = navigateIfTrue(value)
    suspend fun navigateIfTrue(value: Boolean) {
        if (value) {
            // If findFragmentNavController returns null, the safe call skips navigation and the
            // event is dropped without error.
            findFragmentNavController(fragment)?.navigate(
                AppNavDirections.actionToHome(tabIndex = 0)
            )
        }
    }
}

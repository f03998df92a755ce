/*
 * Turns each emitted WishlistItem into navigation to the product detail dialog. The item's proId
 * and handler become the product arguments, and fixed module and page labels go with them.
 */
package com.calvivel.app.ui.me.wishlist

import app.navigation.AppNavDirections
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.repository.vo.WishlistItem
import kotlinx.coroutines.flow.FlowCollector

internal class WishlistItemNavCollector(private val fragment: WishlistManFragment) : FlowCollector<WishlistItem> {
    override suspend fun emit(value: WishlistItem) = navigateToItem(value)
    suspend fun navigateToItem(item: WishlistItem) {
        // The controller is looked up again for every item; when none is found, the safe call
        // drops that item and nothing is navigated.
        findFragmentNavController(fragment)?.navigate(
            AppNavDirections.actionToDetailDialog(
                fromModule = "收藏列表",
                fromPage = "收藏列表",
                productId = item.proId,
                productHandleId = item.handler
            )
        )
    }
}

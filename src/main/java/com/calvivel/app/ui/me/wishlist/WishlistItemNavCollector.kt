package com.calvivel.app.ui.me.wishlist

import app.navigation.AppNavDirections
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.repository.vo.WishlistItem
import kotlinx.coroutines.flow.FlowCollector

internal class WishlistItemNavCollector(private val fragment: WishlistManFragment) : FlowCollector<WishlistItem> {
    override suspend fun emit(value: WishlistItem) = navigateToItem(value)
    suspend fun navigateToItem(item: WishlistItem) {
        findFragmentNavController(fragment)?.navigate(
            AppNavDirections.actionToCollectionItem(
                shopName = "收藏列表",
                photosList = "收藏列表",
                proId = item.proId,
                handler = item.handler
            )
        )
    }
}

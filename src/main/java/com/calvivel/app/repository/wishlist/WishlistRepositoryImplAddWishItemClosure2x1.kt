/*
 * Suspend function object that, when run in a coroutine, sends one wishlist item to the server by
 * wrapping it in a single-element list.
 */
package com.calvivel.app.repository.wishlist

import com.calvivel.app.repository.vo.WishlistItem
import kotlinx.coroutines.CoroutineScope

internal class WishlistRepositoryImplAddWishItemClosure2x1(
    private val impl: WishlistRepositoryImpl,
    private val item: WishlistItem
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        impl.syncAddWishlistToServer(arrayListOf(item))
    }
}

/*
 * Suspend function object that, when invoked, hands its whole list of wishlist items to the impl's
 * server delete sync and ignores the scope.
 */
package com.calvivel.app.repository.wishlist

import com.calvivel.app.repository.vo.WishlistItem
import kotlinx.coroutines.CoroutineScope

internal class WishlistRepositoryImplRemoveWishItemsClosure2(
    private val impl: WishlistRepositoryImpl,
    private val list: List<WishlistItem>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        impl.syncDeletedWishlistToServer(list)
    }
}

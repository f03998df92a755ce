/*
 * Suspend function object that runs the add sync and then the delete sync on the same unsynced
 * list, and logs afterwards; if either call throws, nothing is logged.
 */
package com.calvivel.app.repository.wishlist

import com.calvivel.app.repository.vo.WishlistItem
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class WishlistRepositoryImplSyncWishlistClosure2(
    private val impl: WishlistRepositoryImpl,
    private val unSyncList: List<WishlistItem>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        impl.syncAddWishlistToServer(unSyncList)
        impl.syncDeletedWishlistToServer(unSyncList)
        Logger.i("syncWishlist To Server ")
    }
}

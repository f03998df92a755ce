/*
 * Collects the fragment's viewModel.cartDialogEvents into a new WishlistItemNavCollector, ignoring
 * the scope argument.
 */
package com.calvivel.app.ui.me.wishlist

import kotlinx.coroutines.CoroutineScope

/** 处理 WishlistItem 类型的导航事件 */
internal class WishlistManFragmentInitFlowClosure2x1(
    private val fragment: WishlistManFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The call suspends for as long as the event flow keeps emitting.
        fragment.viewModel.cartDialogEvents.collect(WishlistItemNavCollector(fragment))
    }
}

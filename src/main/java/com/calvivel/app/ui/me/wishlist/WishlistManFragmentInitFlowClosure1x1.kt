/*
 * Collects the fragment's viewModel.navigationFlow into a new BooleanNavCollector; the scope
 * parameter is not used.
 */
package com.calvivel.app.ui.me.wishlist

import kotlinx.coroutines.CoroutineScope

/** 收集 Boolean 类型的导航事件 */
internal class WishlistManFragmentInitFlowClosure1x1(
    private val fragment: WishlistManFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends here until the flow completes or the calling coroutine is cancelled.
        fragment.viewModel.navigationFlow.collect(BooleanNavCollector(fragment))
    }
}

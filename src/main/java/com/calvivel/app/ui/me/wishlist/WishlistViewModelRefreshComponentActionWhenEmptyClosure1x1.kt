/*
 * Runs as a coroutine step that emits true on the view model's navigationFlow.
 */
package com.calvivel.app.ui.me.wishlist

import kotlinx.coroutines.CoroutineScope

internal class WishlistViewModelRefreshComponentActionWhenEmptyClosure1x1(
    private val viewModel: WishlistViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.navigationFlow.emit(true)
    }
}

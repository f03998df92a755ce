/*
 * When invoked, emits true on the view model's cartEvents and suspends until that emit call
 * returns.
 */
package com.calvivel.app.ui.cart

import kotlinx.coroutines.CoroutineScope

/**
 *  #komment 购物车为空时：发出 cartEvents 事件
 */
internal class CartViewModelRefreshComponentActionWhenEmptyClosure1x1(
    private val viewModel: CartViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.cartEvents.emit(true)
    }
}

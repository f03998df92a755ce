/*
 * Counts the items whose cart entry is selected and logs that count. It then emits the count with
 * isDelete as an AllOperateBean on the view model's wishlistResultEvents.
 */
package com.calvivel.app.ui.cart

import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class CartViewModelQuerySelectedCartItemsClosure(
    private val items: List<CartInfoComponent>,
    private val viewModel: CartViewModel,
    private val isDelete: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val selectedItems = items.filter { it.cartInfo.cart.isSelected }
            Logger.d("querySelectedCartItems:"+selectedItems.size)
            viewModel.wishlistResultEvents.emit(
                AllOperateBean(selectedItems.size,isDelete)
                ,
            )
        } catch (e: Throwable) {
            // Any failure, including one from emit, is logged here and not rethrown.
            Logger.e(e,"querySelectedCartItems Error ")
        }
    }
}

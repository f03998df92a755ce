/*
 * Passes each item count from the cart view model straight to updateItemCount with the flag false.
 * The delete path in ItemQuantityCollector passes true instead.
 */
package com.calvivel.app.ui.cart

import kotlinx.coroutines.flow.FlowCollector

/**
 * 商品数量变化收集器
 */
internal class ItemCountCollector(
    private val fragment: CartFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onItemCountChanged(value)
    }

    suspend fun onItemCountChanged(count: Int) {
        fragment.updateItemCount(count, false)
    }
}

/*
 * Handles each quantity operation from the cart view model. Deletions update the item count with
 * the flag true, and other operations show a quantity change.
 */
package com.calvivel.app.ui.cart

import kotlinx.coroutines.flow.FlowCollector

/**
 * 商品数量操作收集器
 */
internal class ItemQuantityCollector(
    private val fragment: CartFragment
) : FlowCollector<AllOperateBean> {
    override suspend fun emit(value: AllOperateBean) {
        onItemQuantityChanged(value)
    }

    suspend fun onItemQuantityChanged(value: AllOperateBean) {
        // A count of zero or less returns before either branch, so nothing on the fragment
        // changes.
        if (value.count <= 0) {
            return
        }
        
        if (value.isDelete) {
            fragment.updateItemCount(value.count, true)
        } else {
            fragment.showQuantityChange(value.count)
        }
    }
}

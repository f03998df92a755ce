/*
 * Builds view holders for the orders list: view type 400 gets an order row, and every other type
 * falls back to the shared component holders.
 */
package com.calvivel.app.ui.me.orders

import android.view.ViewGroup
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ComponentAdapter

class MyOrdersAdapter : ComponentAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // order item view type
            400 -> OrderViewHolder(parent)

            else -> createComponentViewHolder(parent, viewType)
        }
    }
}

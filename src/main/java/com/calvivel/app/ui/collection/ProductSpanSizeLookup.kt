/*
 * Gives a two-column grid the width of each collection item by asking the adapter for the item's
 * view type. Any type other than 3, including the -1 returned for out-of-range positions, spans
 * both columns.
 */
package com.calvivel.app.ui.collection

import androidx.recyclerview.widget.GridLayoutManager
import com.calvivel.app.repository.vo.Component

class ProductSpanSizeLookup(private val adapter: CollectionProductAdapter) : GridLayoutManager.SpanSizeLookup() {
    // View type 3 takes a single column; every other item spans the full row.
    override fun getSpanSize(position: Int): Int {
        return when (adapter.getItemViewType(position)) {
            Component.TYPE_PRODUCT -> {
                1
            }
            else -> 2
        }
    }

}

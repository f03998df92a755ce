/*
 * Gives items of view type 3 one span and every other type two spans, reading the type from the
 * wrapped adapter.
 */
package com.calvivel.app.ui.products

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter

class ProductSpanSizeLookup(private val adapter: ListAdapter<*, *>) :
    GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return if (adapter.getItemViewType(position) == 3) {
            1
        } else {
            2
        }
    }
}

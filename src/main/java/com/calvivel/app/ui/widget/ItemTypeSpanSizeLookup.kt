/*
 * Gives product and flow-ad-config items one grid span and every other view type two spans.
 */
package com.calvivel.app.ui.widget

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import com.calvivel.app.repository.vo.Component

class ItemTypeSpanSizeLookup(private val adapter: ListAdapter<*, *>) : GridLayoutManager.SpanSizeLookup() {
    /**
     * The type comes from the adapter, so position must be valid for its current list.
     */
    override fun getSpanSize(position: Int): Int {
        return when (adapter.getItemViewType(position)) {
            Component.TYPE_PRODUCT, Component.TYPE_FLOW_AD_CONFIG -> 1
            else -> 2  // 其他类型占满整行
        }
    }
}

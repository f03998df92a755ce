package com.calvivel.app.ui.widget

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter

class ItemTypeSpanSizeLookup(private val adapter: ListAdapter<*, *>) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when (adapter.getItemViewType(position)) {
            3, 110 -> 1
            else -> 2  // 其他类型占满整行
        }
    }
}

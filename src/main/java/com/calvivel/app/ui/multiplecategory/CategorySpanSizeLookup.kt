package com.calvivel.app.ui.multiplecategory

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import com.calvivel.app.common.viewholder.BaseComponent
import androidx.recyclerview.widget.RecyclerView

class CategorySpanSizeLookup(private val adapter: ListAdapter<BaseComponent, RecyclerView.ViewHolder>) :
    GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val type = adapter.getItemViewType(position)
        // vertical category items take one span, all other rows span the full width
        return when (type) {
            1503 -> 1
            else -> 2
        }
    }
}

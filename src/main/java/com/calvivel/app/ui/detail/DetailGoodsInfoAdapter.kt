/*
 * Maps detail-page view types to their view holders: codes 2101 through 2104 get dedicated
 * holders, and every other code falls back to the base adapter's createComponentViewHolder.
 */
package com.calvivel.app.ui.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.common.viewholder.ComponentAdapter

/**
 * @description 业务 adapter
 */

class DetailGoodsInfoAdapter : ComponentAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2101 -> GoodsTitleViewHolder(parent)
            2102 -> GoodsInfoViewHolder(parent)
            2103 -> GoodsDescriptionViewHolder(parent)
            2104 -> ItemInfoViewHolder(parent)
            else -> createComponentViewHolder(parent, viewType)
        }
    }
}

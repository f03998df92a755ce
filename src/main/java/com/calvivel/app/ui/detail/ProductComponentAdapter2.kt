/*
 * Maps detail-page view types to their view holders: codes 2101 through 2104 get dedicated
 * holders, and every other code falls back to the base adapter's creation logic.
 */
package com.calvivel.app.ui.detail

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.calvivel.app.common.viewholder.BaseComponent
import com.calvivel.app.common.viewholder.ComponentAdapter
import com.calvivel.app.common.viewholder.DataBoundViewHolder

/**
 * @description 业务 adapter
 */

class ProductComponentAdapter2 : ComponentAdapter() {

    /**
     * Every branch is cast to the same DataBoundViewHolder type, so all of them share the return
     * type the base adapter declares.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<BaseComponent, ViewDataBinding> {
        return when (viewType) {
            2101 -> GoodsTitleViewHolder(parent)
            2102 -> GoodsInfoViewHolder(parent)
            2103 -> ItemInfoViewHolder(parent)
            2104 -> GoodsDescriptionViewHolder(parent)
            else -> super.onCreateViewHolder(parent, viewType)
        } as DataBoundViewHolder<BaseComponent, ViewDataBinding>
    }
}

/*
 * Lists ProductWrapper items and builds each row as a ProductItemBoundViewHolder sharing the one
 * ProductItemDisplayConfig passed in. The diff callback treats two wrappers as the same item when
 * their products share an id, and as unchanged when the products compare equal.
 */
package com.calvivel.app.ui.products

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.vo.ProductWrapper

class ProductItemAdapter(
    private val itemConfig: ProductItemDisplayConfig,
) : ReportingListAdapter<ProductWrapper>(object : DiffUtil.ItemCallback<ProductWrapper>() {
    override fun areItemsTheSame(oldItem: ProductWrapper, newItem: ProductWrapper): Boolean {
        return oldItem.product().id == newItem.product().id
    }

    override fun areContentsTheSame(oldItem: ProductWrapper, newItem: ProductWrapper): Boolean {
        return oldItem.product() == newItem.product()
    }
})  {

    // viewType is ignored, so every row uses the same holder type.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ProductItemBoundViewHolder(parent, itemConfig)
    }
}

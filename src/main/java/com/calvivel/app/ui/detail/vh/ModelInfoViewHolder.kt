/*
 * Binds a product model-info row: bind casts the item to ModelInfoData and hands its modelInfo to
 * the layout variable, which does the display.
 */
package com.calvivel.app.ui.detail.vh

import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.ui.detail.ModelInfoData
import app.databinding.ProductInfoBinding3

class ModelInfoViewHolder(
    private val parent: ViewGroup,
) : BaseViewHolder(R.layout.detail_product_model_info_item, parent) {
    override fun bind(model: Any) {
        bindModelInfo(model as ModelInfoData)
    }

    fun bindModelInfo(data: ModelInfoData) {
        (binding as ProductInfoBinding3).setModel(data.modelInfo)
    }
}

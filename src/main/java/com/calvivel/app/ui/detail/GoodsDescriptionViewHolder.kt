/*
 * Binds a GoodsDesComponent to a data-bound layout, then overwrites the title view with the title
 * parsed as compact HTML so its markup shows as styled text.
 */
package com.calvivel.app.ui.detail

import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.BaseViewHolder
import app.databinding.DetailTextBinding

class GoodsDescriptionViewHolder(private val parent: ViewGroup) :
    BaseViewHolder(R.layout.item_goods_des_layout, parent) {

    override fun bind(data: Any?) {
        // Any other data type throws ClassCastException.
        bindGoodsDescription(data as GoodsDesComponent)
    }

    fun bindGoodsDescription(data: GoodsDesComponent) {
        (binding as DetailTextBinding).item = data
        (binding as DetailTextBinding).titleView.text = HtmlCompat.fromHtml(
            data.title,
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
    }
}

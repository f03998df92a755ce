/*
 * Binds a GoodsTitleComponent to the goods-title layout. bind delegates to bindTitle, which hands
 * the component to the binding as detail and renders its title as HTML styled text.
 */
package com.calvivel.app.ui.detail

import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.DataBoundViewHolder
import databinding.ItemGoodsTitleLayoutBinding

class GoodsTitleViewHolder(private val parent: ViewGroup) :
    DataBoundViewHolder<GoodsTitleComponent, ItemGoodsTitleLayoutBinding>(R.layout.item_goods_title_layout, parent) {

    override fun bind(data: GoodsTitleComponent) {
        bindTitle(data)
    }

    /**
     * Compact mode separates block elements with single line breaks rather than blank lines.
     */
    fun bindTitle(data: GoodsTitleComponent) {


        (binding as ItemGoodsTitleLayoutBinding).detail = data

        (binding as ItemGoodsTitleLayoutBinding).textView.text = HtmlCompat.fromHtml(
            data.title,
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

    }
}

/*
 * Binds a GoodsTitleComponent to the goods-title layout. bind delegates to bindTitle, which hands
 * the component to the binding as detail and renders its title as HTML styled text.
 */
package com.calvivel.app.ui.detail

import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.calvivel.app.R
import app.databinding.DetailHeaderBinding
import com.calvivel.app.common.viewholder.BaseViewHolder

class GoodsTitleViewHolder(private val parent: ViewGroup) :
    BaseViewHolder(R.layout.item_goods_title_layout, parent) {

    override fun bind(data: Any?) {
        bindTitle(data as GoodsTitleComponent)
    }

    /**
     * Compact mode separates block elements with single line breaks rather than blank lines.
     */
    fun bindTitle(data: GoodsTitleComponent) {


        (binding as DetailHeaderBinding).setDetail(data)

        (binding as DetailHeaderBinding).textView.text = HtmlCompat.fromHtml(
            data.title,
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

    }
}

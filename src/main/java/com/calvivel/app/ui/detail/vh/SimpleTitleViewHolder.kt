/*
 * Shows a plain text title row: bind casts the item to TitleComponent and writes its title into
 * the binding's textView.
 */
package com.calvivel.app.ui.detail.vh

import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.ui.detail.TitleComponent
import app.databinding.TextBinding

/**
 * Product Simple Title ViewHolder
 */
class SimpleTitleViewHolder(private val parentView: ViewGroup) : BaseViewHolder(R.layout.detail_simple_title_item, parentView) {

    override fun bind(data: Any) {
        // Any other item type fails this cast with a ClassCastException.
        bindTitle(data as TitleComponent)
    }

    fun bindTitle(data: TitleComponent) {
        val binding = binding as TextBinding
        binding.textView.text = data.title
    }
}

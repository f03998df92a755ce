/*
 * Inflates the simple title layout and sets its text view to a SimpleTitleComponent's title; other
 * data fails the cast in bind.
 */
package com.calvivel.app.common.viewholder

import android.view.ViewGroup
import app.databinding.SingleTextBinding4
import com.calvivel.app.R

class SimpleTitleViewHolder(private val parent: ViewGroup) :
    BaseViewHolder(R.layout.component_simple_title_item, parent) {
    override fun bind(data: Any?) {
        bindTitle(data as SimpleTitleComponent)
    }

    fun bindTitle(data: SimpleTitleComponent) {
        (binding as SingleTextBinding4).textView.text = data.title
    }
}

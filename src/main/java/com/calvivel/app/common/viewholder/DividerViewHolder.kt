/*
 * Renders a DividerComponent by colouring the divider view and setting its pixel height.
 */
package com.calvivel.app.common.viewholder

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.databinding.DividerBinding
import com.calvivel.app.R

class DividerViewHolder(parent: ViewGroup) : BaseViewHolder(R.layout.detail_divider_item, parent) {

    override fun bind(data: Any?) {
        // The cast throws if any other data type is bound to this holder.
        bindDivider(data as DividerComponent)
    }

    fun bindDivider(data: DividerComponent) {
        (binding as DividerBinding).let {
            it.divider.setBackgroundColor(data.bgColor)
            it.divider.updateLayoutParams {
                height = data.height
            }
        }
    }
}

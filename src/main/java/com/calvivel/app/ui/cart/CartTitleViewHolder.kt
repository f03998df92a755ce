/*
 * Binds a cart title row and wires its delete-all button to the cart view model's confirm dialog.
 */
package com.calvivel.app.ui.cart

import android.view.View
import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import app.databinding.CartFooterBinding

class CartTitleViewHolder(parent: ViewGroup, private val cartViewModel:CartViewModel) :
    BaseViewHolder(R.layout.cart_title_item, parent) {

    /**
     * The listener is set once per holder and reads the component stored on the binding at tap
     * time, so it uses the latest bound deleteNum. If nothing is bound yet, the tap does nothing.
     */
    init {
        (binding as CartFooterBinding).tvDeleteAll.setOnClickListener {
            if (it.isFastClick()){
                return@setOnClickListener
            }
            (binding as CartFooterBinding).cart?.let {
                cartViewModel.showSedConfirmDialog(it.deleteNum)
            }
        }
    }

    override fun bind(data: Any) {
        bindTitle(data as CartTitleComponent)
    }

    /**
     * Top and side padding are 16dp converted to pixels, while the bottom takes marginBottom
     * unconverted as a pixel value.
     */
    fun bindTitle(data: CartTitleComponent) {
        (binding as CartFooterBinding).cart = data
        (binding as CartFooterBinding).tvDeleteAll.visibility = if (data.showDelete) View.VISIBLE else View.GONE
        (binding as CartFooterBinding).container.setPadding(
            ScreenUtils.dpToPxInt(16),
            ScreenUtils.dpToPxInt(16),
            ScreenUtils.dpToPxInt(16),
            data.marginBottom
        )
    }
}

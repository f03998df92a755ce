/*
 * Maps view types to view holders for the gift card list and hands the card holders the view
 * model. Any type it does not recognise falls back to the base adapter's
 * createComponentViewHolder.
 */
package com.calvivel.app.ui.cart.giftcard

import android.view.ViewGroup
import com.calvivel.app.common.viewholder.ComponentAdapter
import com.calvivel.app.common.viewholder.BaseViewHolder

class GiftCardAdapter(private val viewModel: GiftCardListViewModel) : ComponentAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        return when (viewType) {
            // 2010 is the view type that GiftCardComponent passes to BaseComponent.
            2010 -> GiftCardViewHolder(viewModel, parent)
            2011 -> GiftCardHeadViewHolder(viewModel, parent);
            else -> createComponentViewHolder(parent, viewType)
        }
    }

    companion object
}

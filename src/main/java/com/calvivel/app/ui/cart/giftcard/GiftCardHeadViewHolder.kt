/*
 * Binds a GiftCardItemViewModel into the my_giftcard_title_item layout, which is inflated for the
 * given parent.
 */
package com.calvivel.app.ui.cart.giftcard

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.DataBoundViewHolder
import app.databinding.GiftCardBinding

/** Shows a [GiftCardItemViewModel] text row of the gift-card panel. */
class GiftCardHeadViewHolder(
    private val viewModel: GiftCardListViewModel,
    parent: ViewGroup
) : DataBoundViewHolder<GiftCardItemViewModel, ViewDataBinding>(R.layout.my_giftcard_title_item, parent) {

    /**
     * The cast requires the layout's binding to be GiftCardBinding; any other binding class fails
     * here with ClassCastException.
     */
    override fun bind(data: GiftCardItemViewModel) {
        (binding as GiftCardBinding).setGiftCard(data)
    }
}

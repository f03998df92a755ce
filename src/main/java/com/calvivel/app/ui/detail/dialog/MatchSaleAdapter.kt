/*
 * Builds a SaleProsViewHolder for view type 1603, passing it the match-sale and wishlist view
 * models. Every other view type goes to the base ComponentAdapter's createComponentViewHolder.
 */
package com.calvivel.app.ui.detail.dialog

import android.view.ViewGroup
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ComponentAdapter
import com.calvivel.app.ui.me.wishlist.WishlistViewModel

class MatchSaleAdapter(private val viewModel: MatchSaleViewModel,
                       private val wishlist: WishlistViewModel) : ComponentAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        1603 -> SaleProsViewHolder(viewModel, wishlist, parent)
        else -> createComponentViewHolder(parent, viewType)
    }

}

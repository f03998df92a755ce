/*
 * Creates row holders for a wishlist list: rows of view type 600 get a WishlistViewHolder that
 * shares this adapter's view model, and every other type goes to the inherited generic factory.
 */
package com.calvivel.app.ui.me.wishlist

import android.view.ViewGroup
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ComponentAdapter

class WishlistAdapter(private val viewModel: WishlistViewModel) : ComponentAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            WishlistComponent.VIEW_TYPE -> WishlistViewHolder(viewModel, parent)
            else -> createComponentViewHolder(parent, viewType)
        }
    }
}

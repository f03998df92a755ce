package com.calvivel.app.ui.cart.giftcard

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.calvivel.app.common.viewholder.BaseComponent
import com.calvivel.app.common.viewholder.ComponentAdapter
import com.calvivel.app.common.viewholder.DataBoundViewHolder

class GiftCardAdapter(private val viewModel: GiftCardListViewModel) : ComponentAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBoundViewHolder<BaseComponent, ViewDataBinding> {
        return when (viewType) {
            2010 -> GiftCardViewHolder(viewModel, parent)
            2011 -> GiftCardHeadViewHolder(viewModel, parent);
            else -> createComponentViewHolder(parent, viewType)
        } as DataBoundViewHolder<BaseComponent, ViewDataBinding>
    }

    companion object
}

package com.calvivel.app.ui.multiplecategory

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.calvivel.app.common.viewholder.BaseComponent
import com.calvivel.app.common.viewholder.ComponentAdapter
import com.calvivel.app.common.viewholder.DataBoundViewHolder

class CategoryMultiTypeAdapter(private val viewModel: MultipleCategoryViewModel) :
    ComponentAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<BaseComponent, ViewDataBinding> {
        return when (viewType) {
            1501 -> MultipleCategoryTitleViewHolder(viewModel, parent)
            1502 -> CategoryBannerViewHolder(viewModel, parent)
            1503 -> MultipleCategoryVertViewHolder(viewModel, parent)
            1504 -> CategoryTextViewHolder(viewModel, parent)
            else -> super.onCreateViewHolder(parent, viewType)
        } as DataBoundViewHolder<BaseComponent, ViewDataBinding>
    }
}

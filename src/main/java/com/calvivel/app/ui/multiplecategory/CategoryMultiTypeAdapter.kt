/*
 * Builds view holders for the category page. View types 1501 to 1504 map to the title, banner,
 * vertical item and text holders, each given the shared view model. Any other type goes to
 * createComponentViewHolder.
 */
package com.calvivel.app.ui.multiplecategory

import android.view.ViewGroup
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ComponentAdapter

class CategoryMultiTypeAdapter(private val viewModel: MultipleCategoryViewModel) :
    ComponentAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1501 -> MultipleCategoryTitleViewHolder(viewModel, parent)
            1502 -> CategoryBannerViewHolder(viewModel, parent)
            1503 -> MultipleCategoryVertViewHolder(viewModel, parent)
            1504 -> CategoryTextViewHolder(viewModel, parent)
            else -> createComponentViewHolder(parent, viewType)
        }
    }
}

/*
 * Shows a CategoryTextComponent as a label row: bind stores the component in the
 * CategoryLabelBinding and sets the row's padding in dp from its paddings list.
 */
package com.calvivel.app.ui.multiplecategory

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.viewholder.DataBoundViewHolder
import app.databinding.CategoryLabelBinding

class CategoryTextViewHolder(
    private val viewModel: MultipleCategoryViewModel,
    private val parent: ViewGroup
) :
    DataBoundViewHolder<CategoryTextComponent, ViewDataBinding>(R.layout.multiple_category_text_item, parent) {

    override fun bind(data: CategoryTextComponent) {
        bindData(data)
    }

    private fun bindData(data: CategoryTextComponent) {
        (binding as CategoryLabelBinding).setCategory(data)
        // A null list, or sides missing from a short list, use 8 dp; for example listOf(0, 4)
        // gives 0, 4, 8 and 8 dp for left, top, right and bottom.
        binding.root.setPadding(
            ScreenUtils.dp2px(data.paddings?.getOrNull(0) ?: 8),
            ScreenUtils.dp2px(data.paddings?.getOrNull(1) ?: 8),
            ScreenUtils.dp2px(data.paddings?.getOrNull(2) ?: 8),
            ScreenUtils.dp2px(data.paddings?.getOrNull(3) ?: 8)
        )
    }
}

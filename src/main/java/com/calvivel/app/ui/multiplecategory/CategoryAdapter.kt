/*
 * Shows second-level category entries as a list. DiffUtil matches rows by levelSecondTitle and
 * redraws a matched row only when the whole bean differs under data-class equality. Every row is a
 * CategoryLevel2ViewHolder that writes its bean into the CategoryCheckBinding on bind. On a click,
 * unless isFastClick returns true, the holder sends a ClickSecondLevelMenu event with the bean's
 * title and parent title, then passes the bean to the view model's selectSecondItem. The click
 * handler reads the bean back from the binding, so it does nothing before bind has set it.
 */
package com.calvivel.app.ui.multiplecategory

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.DataBoundViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import app.databinding.CategoryCheckBinding

class CategoryAdapter(private val viewModel: MultipleCategoryViewModel) :
    ReportingListAdapter<LevelSecondInfoBean>(object :
        DiffUtil.ItemCallback<LevelSecondInfoBean>() {
        /**
         * 仅用于DiffUtil，以决定是否触发remove/add/move的动画
         */
        override fun areItemsTheSame(
            oldItem: LevelSecondInfoBean,
            newItem: LevelSecondInfoBean
        ): Boolean {
            // The title serves as the row's identity, so two beans with equal levelSecondTitle
            // count as the same row even when their parent titles differ.
            return oldItem.levelSecondTitle == newItem.levelSecondTitle
        }

        override fun areContentsTheSame(
            oldItem: LevelSecondInfoBean,
            newItem: LevelSecondInfoBean
        ): Boolean {
            // Data-class equality compares every constructor property, including the checked
            // ObservableField, which is compared by reference, so a bean built with a new
            // ObservableField counts as changed.
            return oldItem == newItem
        }
    }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<LevelSecondInfoBean, ViewDataBinding> {
        // Every view type gets the same holder; it keeps this adapter only to reach the view model
        // when clicked.
        return CategoryLevel2ViewHolder(parent, this)
    }

    class CategoryLevel2ViewHolder(
        parent: ViewGroup,
        adapter: CategoryAdapter
    ) :
        DataBoundViewHolder<LevelSecondInfoBean, ViewDataBinding>(R.layout.multiple_category_level2_item, parent) {
        init {
            binding.root.setOnClickListener {
                handleItemClick(it, adapter)
            }
        }

        private fun handleItemClick(v: View, adapter: CategoryAdapter) {
            if (v.isFastClick()) return
            (binding as CategoryCheckBinding).category?.let {
                ECommerceReporterFacade.sensorReporter.reportEvent(
                    "ClickSecondLevelMenu", mapOf(
                        "title_name" to it.levelSecondTitle,
                        "parent_name" to it.parentTitle,
                        "event_type" to "ClickSecondLevelMenu"
                    )
                )
                adapter.viewModel.selectSecondItem(it)
            }
        }

        override fun bind(data: LevelSecondInfoBean) {
            bindLevel2Data(data)
        }

        private fun bindLevel2Data(data: LevelSecondInfoBean) {
            (binding as CategoryCheckBinding).category = data
        }
    }
}

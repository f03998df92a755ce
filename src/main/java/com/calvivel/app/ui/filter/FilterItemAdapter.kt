/*
 * Shows one row per filter group, diffed by title, and creates a view holder for each group from a
 * packed view type, passing the shared view model to every holder.
 */
package com.calvivel.app.ui.filter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter

class FilterItemAdapter(filterViewModel: BaseFilterViewModel) : ReportingListAdapter<BaseFilterViewModel.FilterData>(
    object : DiffUtil.ItemCallback<BaseFilterViewModel.FilterData>() {
        override fun areItemsTheSame(oldItem: BaseFilterViewModel.FilterData, newItem: BaseFilterViewModel.FilterData): Boolean {
            return oldItem.title == newItem.title
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: BaseFilterViewModel.FilterData, newItem: BaseFilterViewModel.FilterData): Boolean {
            return oldItem.title == newItem.title && oldItem == newItem
        }
    }
) {

    private val viewModel: BaseFilterViewModel = filterViewModel

    override fun getItemViewType(position: Int): Int {
        // The group's viewType goes in the upper 16 bits and the low 16 bits of filterId's hash go
        // in the lower ones, so groups that share a viewType but differ in id get separate view
        // types; for example, viewType 2 with hash 0x12345 gives 0x20000 or 0x2345 = 0x22345.
        return (getItem(position).viewType shl 16) or (getItem(position).filterId.hashCode() and 0xffff)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Shifting right by 16 recovers the group's viewType; any value other than 1 to 4 throws.
        val type = viewType shr 16
        val viewHolder: BaseViewHolder = when (type) {
            1 -> FilterColorViewHolder(viewModel, parent)
            2 -> FilterTextViewHolder(viewModel, parent)
            3 -> FilterPriceTitleViewHolder(viewModel, parent)
            4 -> OutOfStockFilterViewHolder(viewModel, parent)

            else -> throw IllegalStateException("Invalid View Type $viewType")
        }
        return viewHolder
    }

}

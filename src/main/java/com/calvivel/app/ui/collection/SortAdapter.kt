/*
 * Shows sort options as checkable rows, with the selected option checked and drawn at font weight
 * 600 instead of 500. A tap flips the bound SortBean's select flag in place and passes its
 * position in currentList to onSortSelected. The adapter does not rebind after a tap.
 */
package com.calvivel.app.ui.collection

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.databinding.CheckedItemBinding4
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.setFontWeight
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.vo.SortBean

class SortAdapter: ReportingListAdapter<SortBean>(object : DiffUtil.ItemCallback<SortBean>(){
    override fun areItemsTheSame(
        oldItem: SortBean,
        newItem: SortBean
    ): Boolean {
        // Items match only when both select and name match, so a row whose select flag changed
        // counts as a different item.
        return oldItem.select == newItem.select  && oldItem.name == newItem.name
    }

    override fun areContentsTheSame(
        oldItem: SortBean,
        newItem: SortBean
    ): Boolean {
        return oldItem.select == newItem.select  && oldItem.name == newItem.name
    }
}) {

    var onSortSelected: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SortViewHolder(parent, this)

    class SortViewHolder(parent:ViewGroup,
                         private val adapter: SortAdapter): BaseViewHolder(R.layout.sort_item, parent) {

        override fun bind(data: Any) = bindItem(data as SortBean)

        fun bindItem(data: SortBean) {
            (binding as CheckedItemBinding4).run {
                checkedText.isChecked = data.select
                checkedText.setFontWeight(if (data.select) 600 else 500)
                checkedText.text = data.name

                root.setOnClickListener {
                    // A fast repeat tap returns before select is flipped.
                    if(it.isFastClick()) return@setOnClickListener

                    data.select = !data.select
                    // indexOf searches currentList by equality and gives -1 when the bean is not
                    // found.
                    adapter.onSortSelected?.invoke((adapter.currentList.indexOf(data)))
                }
            }
        }
    }
}

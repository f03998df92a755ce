/*
 * Shows region names as a checkable list and reports each tap as the tapped name's position. Equal
 * strings count as the same item for diffing. The owner sets the click callback and the selected
 * name. Each bound row bolds and checks itself when its text matches that name.
 */
package com.calvivel.app.ui.me.address

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.databinding.CheckedItemBinding3
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.setBoldText
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RegionAdapter :
    ReportingListAdapter<String>(object : DiffUtil.ItemCallback<String>() {

        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }) {

    var onItemClick: ((Int) -> Unit)? = null

    // Rows read this only when bound, so rows already on screen keep their old look until they
    // rebind.
    var selectedName = ""

    fun setOnItemClickListener(temp: (Int) -> Unit) {
        onItemClick = temp
    }

    fun setSelectedStats(name: String) {
        selectedName = name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return RegionViewHolder(parent)
    }

    inner class RegionViewHolder(parent: ViewGroup) : BaseViewHolder(R.layout.layout_region_item, parent) {

        init {
            binding.root.setOnClickListener {
                // A click that isFastClick rejects is still sent to tracking, but it never reaches
                // onItemClick.
                if (isFastClick(it)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                // The position is found by searching currentList for the row's shown text. With
                // duplicate names this gives the first match, and text not in the list gives -1.
                onItemClick?.invoke(this@RegionAdapter.currentList.indexOf(binding<CheckedItemBinding3>().text1.text.toString()))
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        override fun bind(data: Any) {
            bindRegion(data as String)
        }

        fun bindRegion(data: String) {
            binding<CheckedItemBinding3>().text1.text = data
            // An empty selectedName never matches, even against an empty region name.
            binding<CheckedItemBinding3>().text1.setBoldText(selectedName.isNotEmpty() && selectedName == data)
            binding<CheckedItemBinding3>().text1.isChecked = selectedName.isNotEmpty() && selectedName == data
        }
    }

}

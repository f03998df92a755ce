/*
 * Lists country entries in a RecyclerView and passes the tapped entry's country code to the
 * onClick lambda supplied by the owner. The diff callback treats two entries as the same item only
 * when they are fully equal, so a changed field shows up as a removal plus an insertion rather
 * than an in-place update. Each view holder keeps the adapter to reach onClick, puts the bean on
 * its binding in bind, and reads it back from the binding on click.
 */
package com.calvivel.app.ui.settings

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.vo.Backend
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.CountryInfoBinding

class CountryListAdapter(
    private val onClick: (String) -> Unit
) : ReportingListAdapter<Backend.CountryInfoBean>(
    object : DiffUtil.ItemCallback<Backend.CountryInfoBean>() {
        override fun areItemsTheSame(oldItem: Backend.CountryInfoBean, newItem: Backend.CountryInfoBean): Boolean {
            return isItemSame(oldItem, newItem)
        }

        override fun areContentsTheSame(oldItem: Backend.CountryInfoBean, newItem: Backend.CountryInfoBean): Boolean {
            return isContentSame(oldItem, newItem)
        }

        private fun isContentSame(oldItem: Backend.CountryInfoBean, newItem: Backend.CountryInfoBean): Boolean {
            return oldItem == newItem
        }

        private fun isItemSame(oldItem: Backend.CountryInfoBean, newItem: Backend.CountryInfoBean): Boolean {
            return oldItem == newItem
        }

    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return CountryViewHolder(parent, this)
    }

    class CountryViewHolder(
        group: ViewGroup,
        private val adapter: CountryListAdapter
    ) : BaseViewHolder(R.layout.popup_country_item, group) {

        override fun bind(data: Any?) {
            // A list element of any other type fails this cast with ClassCastException.
            bindCountry(data as Backend.CountryInfoBean)
        }

        fun bindCountry(data: Backend.CountryInfoBean) {
            (binding as CountryInfoBinding).countryInfo = data
            binding.root.setOnClickListener {
                onItemClick(it)
            }
        }

        private fun onItemClick(v: View) {
            // A rapid repeat click is still reported to tracking but does not reach onClick.
            if (v.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            (binding as CountryInfoBinding).countryInfo?.let {
                adapter.onClick(it.country_code)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}

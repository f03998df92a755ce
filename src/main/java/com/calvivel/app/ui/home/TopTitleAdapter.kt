/*
 * Renders top-title blocks in a list, each showing HTML-formatted text in a colour taken from the
 * adapter's shared settings. Tapping a row navigates to the block's link with source parameters
 * added, then reports a resource-click event and an auto-track click. Items are compared by full
 * equality.
 */
package com.calvivel.app.ui.home

import android.net.Uri
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil

import com.calvivel.app.R
import com.calvivel.app.common.util.addFromParams
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.vo.TopTitleBlock
import com.calvivel.app.repository.vo.TopTitleSettings
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import app.databinding.TopTitleBinding

import utils.adPosPercent

class TopTitleAdapter
    : ReportingListAdapter<TopTitleBlock>(object : DiffUtil.ItemCallback<TopTitleBlock>() {
        // Identity and content both use equals, so a changed field makes DiffUtil treat the row as
        // removed and reinserted rather than updated in place.
        override fun areItemsTheSame(oldItem: TopTitleBlock, newItem: TopTitleBlock): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: TopTitleBlock, newItem: TopTitleBlock): Boolean =
            oldItem == newItem
    }) {

    // Set this before any row binds, because bindTopTitle dereferences it with !! and a null here
    // throws during binding.
    var settings: TopTitleSettings? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return TopTitleViewHolder(parent, this)
    }

    class TopTitleViewHolder(group: ViewGroup, private val adapter: TopTitleAdapter)
        : BaseViewHolder(R.layout.home_top_title_item, group) {
        override fun bind(obj: Any) { bindTopTitle(obj as TopTitleBlock) }
        fun bindTopTitle(data: TopTitleBlock) {
            binding<TopTitleBinding>().topTitleBlock = data
            binding<TopTitleBinding>().titleText.setTextColor(adapter.settings!!.color)
            // Compact mode parses app_text as HTML, so any tags in it become styled spans instead
            // of literal text.
            binding<TopTitleBinding>().titleText.text =
                HtmlCompat.fromHtml(data.app_text, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }

        init { binding.root.setOnClickListener { onItemClick(it) } }
        private fun onItemClick(view: View) {
            // When no block is bound, only the auto-track click is recorded and there is no
            // navigation or event.
            val titleData = binding<TopTitleBinding>().topTitleBlock ?: run {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            // Navigation is skipped when no nav controller is found, but the event below is still
            // reported.
            view.findViewNavController()?.navigateToUrl(Uri.parse(titleData.link.addFromParams(
                "\u9996\u9875", "topbar"
            )))
            val event = mapOf(
                "page_code" to "\u9996\u9875",
                "web_resource_id" to "topbar",
                "module_name" to "topbar",
                "module_type" to "item",
                "ad_pos_percent" to binding.root.adPosPercent(),
                "skip_page_url" to titleData.link,
                "type" to "Topbar",
                "title" to titleData.app_text,
            )
            ECommerceReporterFacade.sensorReporter.reportEvent("ResourceClick", event)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}

/*
 * Shows search suggestions as a mixed list in which each item's type picks the row kind. Types 1
 * and 4 are tappable text rows, 6 is a section title and 7 is a blank spacer; any other type
 * throws when a holder is created. Tapping a text row records the word in the SearchViewModel
 * history. It then passes the word, its link and the trimmed current keyword to onSearchWordClick
 * for navigation.
 */
package com.calvivel.app.ui.search

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DiffUtil
import app.databinding.DividerBinding
import app.databinding.ImageTitleBinding2
import app.databinding.TitleBinding
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.vo.SuggestSearchBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SearchSuggestAdapter(private val viewModel: SearchViewModel) :
    ReportingListAdapter<SuggestSearchBean>(object :
        DiffUtil.ItemCallback<SuggestSearchBean>() {
        override fun areItemsTheSame(
            oldItem: SuggestSearchBean,
            newItem: SuggestSearchBean,
        ): Boolean {
            // Rows are identified by title plus type, so the same text under two types counts as
            // two items; content changes are then found by full equals.
            return oldItem.search.title == newItem.search.title && oldItem.type == newItem.type
        }

        override fun areContentsTheSame(
            oldItem: SuggestSearchBean,
            newItem: SuggestSearchBean,
        ): Boolean {
           return oldItem == newItem
        }
    }) {
    // The item's type also serves as the view type that onCreateViewHolder switches on.
    override fun getItemViewType(position: Int): Int {
        val data = getItem(position)
        return data.type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        when (viewType){
            1,4 -> {
                return SuggestTextViewHolder(viewModel,parent)
            }
            6 -> {
                return SuggestTitleViewHolder(parent)
            }
            7-> return DividerViewHolder(parent)
            else -> {
                throw IllegalStateException("Not Support ViewType in Search:" + viewType)
            }
        }

    }

    class SuggestTextViewHolder(private val viewModel: SearchViewModel, private val parent: ViewGroup) :
        BaseViewHolder(R.layout.search_suggest_text_item, parent) {
        override fun bind(data: Any) {
            bind(data as SuggestSearchBean)
        }

        fun bind(data: SuggestSearchBean) {
            val binding = (binding as ImageTitleBinding2)
            binding.subtitle.text = data.suggestSpanText()
            // The listener is replaced on each bind, so a recycled row always acts on the item it
            // now shows.
            binding.root.setOnClickListener {
                onItemClick(data, it)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        private fun onItemClick(data: SuggestSearchBean, view: View) {
            if(view.isFastClick()) {
                return
            }
            // findNavController throws if the view has no NavController. Taps are ignored unless
            // the current destination is SearchProductFragment, for example once an earlier tap
            // has already navigated away.
            val id = view.findNavController().currentDestination?.id
            if (id != R.id.SearchProductFragment) return
            viewModel.updateHistoryData(data.search.title, data.toLink())
            val navController = view.findViewNavController() ?: return
            // The keyword sent is the ViewModel's current input trimmed, so " dress " is sent as
            // "dress".
            viewModel.onSearchWordClick(navController, data.search.title,
                data.toLink(),"", "搜索联想",viewModel.getKeyword().trim().toString())
        }
    }
    class DividerViewHolder(private val parent: ViewGroup) :
        BaseViewHolder(R.layout.detail_divider_item, parent) {
        override fun bind(data: Any) {
            bind(data as SuggestSearchBean)
        }

        fun bind(data: SuggestSearchBean) {
            val binding = (binding as DividerBinding)

            // Every divider item shows the same white 24dp band; the item data is only cast, never
            // read.
            binding.divider.setBackgroundColor(Color.rgb(0xFF, 0xFF, 0xFF))
            binding.divider.layoutParams = binding.divider.layoutParams.apply {
                this.height = ScreenUtils.dp(24)
            }
        }
    }

    class SuggestTitleViewHolder(private val parent: ViewGroup) :
        BaseViewHolder(R.layout.search_suggest_title_item, parent) {
        override fun bind(data: Any) {
            bind(data as SuggestSearchBean)
        }
        fun bind(data: SuggestSearchBean){
            val binding = (binding as TitleBinding)
            // Only the title is shown; the item's other fields are ignored.
            binding.tvTitle.text = data.search.title
        }

    }

}

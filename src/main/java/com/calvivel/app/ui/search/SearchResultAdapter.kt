/*
 * Extends the product component list for the search result page and adds a holder for view type
 * 1700, which shows the empty-result title. When that component carries hot words, they are shown
 * through a SearchFlowTagAdapter. A tap on a word reports a SearchWordClick event, then either
 * opens the word's link or searches by its name through SearchResultViewModel.
 */
package com.calvivel.app.ui.search

import android.net.Uri
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.databinding.SearchResultBinding
import com.blankj.utilcode.util.NetworkUtils
import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.repository.vo.SearchSuggestionWords
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.products.ProductComponentAdapter
import com.calvivel.app.ui.products.ProductItemDisplayConfig

class SearchResultAdapter(viewModel: SearchResultViewModel) :
    ProductComponentAdapter(
        ProductItemDisplayConfig(
            pageCode = "搜索结果",
            moduleName = "推荐",
        ),
        viewModel
    ) {

    /**
     * Only view type 1700 is handled here; every other type falls through to
     * ProductComponentAdapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // view type of the empty search result component
            1700 -> SearchEmptyViewHolder(parent)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    class SearchEmptyViewHolder(private val parent: ViewGroup) :
        BaseViewHolder(R.layout.layout_search_empty, parent) {
        /**
         * Set only in bindHotWords when hot words exist; until then onWordClick returns without
         * doing anything.
         */
        private var viewModel: SearchResultViewModel? = null
        private val adapter = object : SearchFlowTagAdapter() {
            override fun onWordClick(data: SearchSuggestionWords) {
                val context = binding.root.context ?: return
                val viewModel = viewModel ?: return
                // In the analytics payload input_keyword is always empty, and a missing link or
                // image URL is sent as an empty string, so the event always carries all five keys.
                val map = mutableMapOf<String, Any>()
                map["search_content"] = data.name
                map["current_module"] = "搜索热词"
                map["input_keyword"] = ""
                map["link"] = data.link ?: ""
                map["media_url"] = data.image_url ?: ""
                ECommerceReporterFacade.sensorReporter.reportEvent("SearchWordClick", map)
                // A word without a link is searched by name only when NetworkUtils.isConnected() returns
                // true; otherwise a failure toast is shown and no history is written. A word with
                // a link is saved to history and opened through the nav controller; with no
                // controller, only the history update happens.
                if (data.link.isNullOrEmpty()) {
                    if (!NetworkUtils.isConnected()) {
                        IconToast(context)
                            .showText(context.getString(R.string.unknown_failed_tips))
                    } else {
                        viewModel.updateHistoryData(data.name, data.link, data.image_url)
                        viewModel.clickSearchSuggestionWords(data.name)
                    }
                } else {
                    viewModel.updateHistoryData(data.name, data.link, data.image_url)
                    val navController =
                        binding.root.findViewNavController()
                    navController?.navigateToUrl(Uri.parse(data.link))
                }
            }
        }

        override fun bind(data: Any) {
            bindHotWords(data as SearchResultViewModel.SearchEmptyComponent)
        }

        /**
         * The title uses search_no_data1 when hot words exist and search_no_data otherwise. The
         * query is formatted into it cut to 20 characters plus an ellipsis, so a 25-character
         * query shows as 23 characters.
         */
        fun bindHotWords(data: SearchResultViewModel.SearchEmptyComponent) {
            (binding as SearchResultBinding).setViewModel(data)
            (binding as SearchResultBinding).titleView.text =
                String.format(
                    if (data.hotWordsConfig?.isNotEmpty() == true)
                        binding.root.context.getString(R.string.search_no_data1)
                    else
                        binding.root.context.getString(R.string.search_no_data),

                    if (data.queryWords.length > 20) {
                        data.queryWords.take(20) + "..."
                    } else {
                        data.queryWords
                    }
                )
            if (data.hotWordsConfig?.isNotEmpty() == true) {
                (binding as SearchResultBinding).tvTrend.isVisible = true
                (binding as SearchResultBinding).rvHot.isVisible = true
                // If lifecycleOwner is not a SearchResultViewModel, this returns after the
                // hot-word views are made visible, so no adapter or list is set and word taps stay
                // inactive.
                val vm = lifecycleOwner as SearchResultViewModel? ?: return
                viewModel = vm
                (binding as SearchResultBinding).rvHot.adapter = adapter
                (binding as SearchResultBinding).rvHot.layoutManager = FlowLayoutManager()
                adapter.submitList(data.hotWordsConfig)
            } else {
                (binding as SearchResultBinding).tvTrend.isVisible = false
                (binding as SearchResultBinding).rvHot.isVisible = false
            }
        }

    }
}

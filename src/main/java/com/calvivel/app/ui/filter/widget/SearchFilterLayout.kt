/*
 * Adapts FilterLayout to search results. Filter fragments receive a bundle holding only their
 * config key. Once ready, the layout sets up the sort drop-down and mirrors pinned filters from
 * the filter view model. A chosen index is applied to SearchResultViewModel as a sort and then a
 * refresh.
 */
package com.calvivel.app.ui.filter.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.core.os.bundleOf
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.calvivel.app.R
import com.calvivel.app.ui.search.SearchResultViewModel

class SearchFilterLayout constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FilterLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The key goes under the same argument name that FilterFragmentCallbacks reads back when the
     * fragment is destroyed.
     */
    override fun createFilterArguments(onlyFilterConfigKey: String): Bundle {
        return bundleOf(
            "onlyFilterConfigKey" to onlyFilterConfigKey
        )
    }

    override fun onFilterReady() {
        // Without a view-tree lifecycle owner nothing is configured, not even the drop-down label.
        val owner = findViewTreeLifecycleOwner() ?: return
        binding.dropDown.setText("Sort")
        binding.dropDown.dataArrayId = R.array.search_products_sort_array
        filterViewModel?.pinnedFilters?.observe(owner) {
            pinedFilterConfigs = filterViewModel?.pinnedFilters?.value
        }
    }

    override fun onFilterSelected(index: Int) {
        // Selections are ignored unless the shared view model is a SearchResultViewModel.
        val viewModel = viewModel as? SearchResultViewModel ?: return
        viewModel.onSortSelected(index)
        viewModel.refresh()
    }

}

/*
 * Supplies filter groups for a collection through the Shopify collection query, keyed by
 * collectionHandle. setFilterState sets the handle, the config and the top filters, then
 * refreshes. restoreState compares the filters in the bundle with the current state to choose
 * between reapplying and reloading.
 */
package com.calvivel.app.ui.filter

import android.os.Bundle
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.FilterConfigItem
import com.calvivel.app.repository.vo.ProductFilter
import com.calvivel.app.repository.vo.ProductsFilterVo
import logging.Logger

class TopSelectedFilterViewModel: BaseFilterViewModel() {


    override suspend fun fetchProductsFilters(filters: List<ProductFilter>): List<ProductsFilterVo> {
        return ShopifyRetrofitRepository.queryCollectionFilters(
            collectionHandle = collectionHandle,
            filters = filters,
        )
    }

    override fun restoreState(args: Bundle) {
        @Suppress("UNCHECKED_CAST")
        val currFilters = args.getParcelableArrayList<ProductFilter>("filters") ?: emptyList()
        @Suppress("UNCHECKED_CAST")
        val extraFilters = args.getParcelableArrayList<ProductFilter>("topSelectedConfigFilters") ?: emptyList()
        val key = args.getString("onlyFilterConfigKey", "")

        Logger.i("topSelectedConfigFilters:$extraFilters")
        // State is reused only when the selected filters and the extra filters both equal the
        // bundle's and groups are already loaded; then a changed key just reapplies. Otherwise
        // both lists are replaced from the bundle before refresh runs, so refresh sees the new
        // filters.
        if (selectedFilters == currFilters && filterLiveData.value.isNullOrEmpty().not() && extraFilters == this.extraFilters) {
            if (filterKeyword != key) {
                filterKeyword = key
                applyFilter()
            }
        } else {
            filterKeyword = key
            this.extraFilters.clear()
            this.extraFilters.addAll(extraFilters)
            selectedFilters.clear()
            selectedFilters.addAll(currFilters)
            refresh()
        }
    }

    fun setFilterState(handle: String, filterConfigs: List<FilterConfigItem>, topFilters: List<ProductFilter>) {
        collectionHandle = handle
        lpFilterConfig = filterConfigs

        // Replaces the top filters rather than appending, so filters from a previous collection do
        // not carry over.
        collectionFilters.clear()
        collectionFilters.addAll(topFilters)
        refresh()
    }


}

/*
 * Supplies filter groups for a keyword search from one of two sources, chosen by an A/B test: the
 * Shopify search query, or the backend search endpoint, whose key/value results are converted into
 * ProductsFilterVo. submitKeyword sets searchContent and reloads. restoreState reloads when
 * nothing is loaded yet and otherwise reapplies only when the config key changed.
 */
package com.calvivel.app.ui.filter

import android.os.Bundle
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.Backend.BackendFilterBean
import com.calvivel.app.repository.vo.Backend.SearchResultReq
import com.calvivel.app.repository.vo.FilterOption
import com.calvivel.app.repository.vo.ProductFilter
import com.calvivel.app.repository.vo.ProductsFilterVo
import com.calvivel.app.repository.vo.mapToBackendFilter
import com.calvivel.app.thirds.abtest.SensorsAbTest

class SearchFilterViewModel: BaseFilterViewModel() {

    private fun toProductsFilterVo(bean: BackendFilterBean): ProductsFilterVo {
        val options = mutableListOf<FilterOption>()
        // Price becomes a single type-0 option named after its key, availability gets no options,
        // and every other key gets one type-1 option per value, using toString. The key also
        // serves as the group's id and title.
        when (bean.key) {
            "filter.v.price" -> {
                options.add(FilterOption(0, "filter.v.price"))
            }

            "filter.v.availability" -> {
                // do nothing
            }

            else -> {
                options.addAll(bean.value.map { option -> FilterOption(1, option.toString()) })
            }
        }
        return ProductsFilterVo(bean.key, bean.key, options)
    }

    override suspend fun fetchProductsFilters(filters: List<ProductFilter>): List<ProductsFilterVo> {
        if (SensorsAbTest.BackendSearchAbTest.isShopifyVariant()) {
            return ShopifyRetrofitRepository.querySearchFilters(searchContent, filters).orEmpty()
        }

        val backendFilters = filters.map { it.mapToBackendFilter() }
        // field 'key' is unique, merge duplicate items into one
        val cleanFilters = backendFilters.groupBy { it.key }
            .map {
                BackendFilterBean(
                    key = it.key,
                    value = it.value.map { filter -> filter.value }.flatten()
                )
            }

        return BloomBackendRepository.searchResultFilter(SearchResultReq(
            searchContent = searchContent,
            listFilterSelected = cleanFilters
        )).map {
            toProductsFilterVo(it)
        }
    }

    override fun restoreState(args: Bundle) {
        val key = args.getString("onlyFilterConfigKey", "")

        // A null or empty group list means nothing is loaded yet, so a full refresh runs.
        // Otherwise only a changed key calls applyFilter, and an unchanged key does nothing.
        if (filterLiveData.value.isNullOrEmpty()) {
            filterKeyword = key
            refresh()
        } else {
            if (filterKeyword != key) {
                filterKeyword = key
                applyFilter()
            }
        }
    }

    fun submitKeyword(keyword: String) {
        searchContent = keyword
        refresh()
    }

}

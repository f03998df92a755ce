/*
 * refresh cancels any earlier load, shows the content state and runs
 * BaseFilterViewModelLoadFilterDataInitFiltersTaskClosure1x1. A null result ends in the message
 * state. Otherwise the result becomes allFilters, its pinned subset goes to pinnedFilters,
 * applyFilter publishes filterLiveData and the state ends as empty. delegateInitFilterData fetches
 * with collectionFilters plus extraFilters and turns each server filter into a FilterOption2; its
 * checks, stock switch and price handles are rebuilt from selectedFilters. The toggle, price and
 * clear methods change the observable fields and selectedFilters together, and toProductFilter
 * maps an id and value to the ProductFilter that both adds a choice and recognises it later.
 */
package com.calvivel.app.ui.filter

import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvivel.app.common.viewholder.LoadingStatusComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.ui.common.PageState
import com.calvivel.app.repository.vo.FilterConfigItem
import com.calvivel.app.repository.vo.MetafieldFilter
import com.calvivel.app.repository.vo.PriceFilter
import com.calvivel.app.repository.vo.ProductFilter
import com.calvivel.app.repository.vo.ProductOptionFilter
import com.calvivel.app.repository.vo.ProductsFilterVo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Filters of a product list (a collection or a search): loads the filters that the server offers,
 * shows them as colour, text, price and stock groups, and keeps the user's choice as
 * [selectedFilters]. Each change sets [loadingLiveData] to true; the filter pages then hand the
 * selection to their parent and call [hideLoading].
 */
abstract class BaseFilterViewModel : ViewModelBase() {

    /**
     * One filter group. toFilterData fills the four price fields only for viewType 3, and tagDatas
     * only for types 1 and 2.
     */
    open class FilterData(
        val title: String,
        val filterId: String,
        // 1 colour, 2 text, 3 price, 4 stock
        val viewType: Int,
        val tagDatas: List<TagData> = emptyList(),
        val collapsed: ObservableField<Boolean> = ObservableField(false),
        val showOutOfStock: ObservableField<Boolean> = ObservableField(true),
        val priceStart: Int? = null,
        val priceEnd: Int? = null,
        val priceMin: ObservableField<Int>? = null,
        val priceMax: ObservableField<Int>? = null,
    )

    /**
     * Wraps the plain flags and prices in ObservableFields; a null priceMin or priceMax stays
     * null.
     */
    class FilterOption2(
        title: String, filterId: String, viewType: Int, tagDatas: List<TagData>, collapsed: Boolean,
        showOutOfStock: Boolean, priceStart: Int?, priceEnd: Int?, priceMin: Int?, priceMax: Int?,
    ) : FilterData(
        title, filterId, viewType, tagDatas, ObservableField(collapsed), ObservableField(showOutOfStock),
        priceStart, priceEnd, priceMin?.let { ObservableField(it) }, priceMax?.let { ObservableField(it) }
    )

    /**
     * available2 is true when the server's count for the value is above zero.
     */
    data class TagData(
        val text: String,
        val selected: ObservableField<Boolean>,
        val available2: ObservableField<Boolean>,
        val viewType: Int,
    )

    var searchContent: String = ""
    var collectionHandle: String = ""
    /**
     * When empty, every server filter is shown with a type taken from its id, and colour and size
     * are pinned. Otherwise only enabled entries are shown, in config order, using their style,
     * title, tags and pin flag.
     */
    var lpFilterConfig: List<FilterConfigItem> = emptyList()
    /**
     * Sent with extraFilters to fetchProductsFilters; selectedFilters is not part of that request.
     */
    val collectionFilters = ArrayList<ProductFilter>()
    val extraFilters = ArrayList<ProductFilter>()
    val selectedFilters = ArrayList<ProductFilter>()

    // the only filter shown (a one-key panel), or empty for all of them
    var filterKeyword: String = ""

    val filterLiveData = MutableLiveData<List<FilterData>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val pinnedFilters = MutableLiveData<List<FilterData>?>()
    val uiState = PageState()
    val retryLoader = object : LoadingStatusComponent(0, uiState) {
        override fun retry() {
            refresh()
        }
    }

    /**
     * The groups of the last load. pinnedFilters and filterLiveData hold these same objects, so
     * toggles and clearFilters show in both.
     */
    private var allFilters: List<FilterData> = emptyList()
    private var loadJob: Job? = null

    abstract suspend fun fetchProductsFilters(filters: List<ProductFilter>): List<ProductsFilterVo>

    abstract fun restoreState(args: Bundle)

    fun refresh() {
        // Cancelling the previous load stops an older result from overwriting a newer one.
        loadJob?.cancel()
        // the state item's binding shows its spinner for CONTENT and hides itself for EMPTY
        uiState.showContent()
        loadJob = viewModelScope.launch {
            val data = BaseFilterViewModelLoadFilterDataInitFiltersTaskClosure1x1(this@BaseFilterViewModel).invoke(this)
            // A null result leaves the previous allFilters in place and shows the message state.
            if (data == null) {
                uiState.showMessageRes()
                return@launch
            }
            allFilters = data
            pinnedFilters.value = data.filter { filter ->
                if (lpFilterConfig.isEmpty()) {
                    filter.filterId == ProductsFilterVo.FILTER_OPTION_COLOR || filter.filterId == ProductsFilterVo.FILTER_OPTION_SIZE
                } else {
                    lpFilterConfig.any { it.key == filter.filterId && it.pined }
                }
            }
            applyFilter()
            uiState.showEmpty()
        }
    }

    fun applyFilter() {
        // An empty keyword publishes every group; otherwise only the groups with that id are
        // published, which may be none.
        filterLiveData.value = if (filterKeyword.isEmpty()) allFilters else allFilters.filter { it.filterId == filterKeyword }
    }

    /**
     * Server filters not named by an enabled config entry are dropped, and so are entries the
     * server lacks. For example, configs size (enabled), colour (disabled) and material (enabled),
     * with the server returning colour and size, give just size.
     */
    suspend fun delegateInitFilterData(): List<FilterOption2>? {
        val filters = fetchProductsFilters(collectionFilters + extraFilters)
        val configs = lpFilterConfig
        val shown = if (configs.isEmpty()) {
            filters.map { it to null }
        } else {
            configs.filter { it.app_enabled }.mapNotNull { config ->
                filters.find { it.id == config.key }?.let { it to config }
            }
        }
        return shown.map { (vo, config) -> toFilterData(vo, config) }
    }

    private fun toFilterData(vo: ProductsFilterVo, config: FilterConfigItem?): FilterOption2 {
        // Any config entry decides the type, falling back to text (2) for other styles even on the
        // colour id. Only when there is no config does the id decide.
        val viewType = when {
            config?.style == FilterConfigItem.STYLE_COLOR_OPTION -> 1
            config?.style == FilterConfigItem.STYLE_PRICE_RANGE -> 3
            config?.style == FilterConfigItem.STYLE_OUT_OF_STOCK -> 4
            config != null -> 2
            vo.id == ProductsFilterVo.FILTER_OPTION_COLOR -> 1
            vo.id == ProductsFilterVo.FILTER_V_PRICE -> 3
            vo.id == ProductsFilterVo.FILTER_V_AVAILABILITY -> 4
            else -> 2
        }
        val selectedValues = selectedValues(vo.id)
        val tags = if (viewType == 1 || viewType == 2) {
            // A config with a non-empty tag_list keeps only the listed labels, in server order.
            vo.values.filter { config == null || config.tag_list.isEmpty() || it.label in config.tag_list }
                .map { option ->
                    val tag = TagData(option.label, ObservableField(false), ObservableField(option.count > 0), viewType)
                    // A tag starts checked when BaseFilterViewModelSelectFilterDataSelectedClosure
                    // matches it against the values already selected for this id.
                    tag.selected.set(selectedValues.any(BaseFilterViewModelSelectFilterDataSelectedClosure(tag)))
                    tag
                }
        } else {
            emptyList()
        }
        // The first selected price, truncated to Int, seeds the handles; otherwise the range
        // bounds do. No config and no price gives 0..1000, and PriceFilter(20.5, 80.9) gives
        // 20..80.
        val price = selectedFilters.firstNotNullOfOrNull { it.price }
        val priceStart = config?.price_range?.min_price ?: DEFAULT_PRICE_START
        val priceEnd = config?.price_range?.max_price ?: DEFAULT_PRICE_END
        return FilterOption2(
            title = config?.title ?: vo.label,
            filterId = vo.id,
            viewType = viewType,
            tagDatas = tags,
            collapsed = config?.collapsed ?: false,
            showOutOfStock = selectedFilters.none { it.available == true },
            priceStart = priceStart.takeIf { viewType == 3 },
            priceEnd = priceEnd.takeIf { viewType == 3 },
            priceMin = (price?.min?.toInt() ?: priceStart).takeIf { viewType == 3 },
            priceMax = (price?.max?.toInt() ?: priceEnd).takeIf { viewType == 3 },
        )
    }

    // the values of the selected filters that belong to the filter with this id
    private fun selectedValues(filterId: String): List<String> = selectedFilters.mapNotNull { filter ->
        listOfNotNull(
            filter.tag, filter.productType, filter.variantOption?.value,
            filter.productMetafield?.value, filter.variantMetafield?.value
        ).firstOrNull()?.takeIf { toProductFilter(filterId, it) == filter }
    }

    /**
     * Ids that toProductFilter cannot map leave everything unchanged. Removal relies on
     * ProductFilter equality and drops the first equal entry.
     */
    fun toggleTagSelection(filter: FilterData, tag: TagData) {
        val productFilter = toProductFilter(filter.filterId, tag.text) ?: return
        val selected = tag.selected.get() != true
        tag.selected.set(selected)
        if (selected) selectedFilters.add(productFilter) else selectedFilters.remove(productFilter)
        loadingLiveData.value = true
    }

    /**
     * At most one availability entry survives: any old one is dropped, and available = true is
     * added only when stock-outs are hidden.
     */
    fun toggleOutOfStock(show: Boolean) {
        allFilters.filter { it.viewType == 4 }.forEach { it.showOutOfStock.set(show) }
        selectedFilters.removeAll { it.available != null }
        if (!show) selectedFilters.add(ProductFilter(available = true))
        loadingLiveData.value = true
    }

    /**
     * The full range counts as no price filter. With bounds 0..1000, choosing 0..1000 removes it,
     * while choosing 50..1000 stores PriceFilter(50.0, 1000.0).
     */
    fun updatePriceRange(filter: FilterData, min: Int, max: Int) {
        filter.priceMin?.set(min)
        filter.priceMax?.set(max)
        selectedFilters.removeAll { it.price != null }
        if (min != filter.priceStart || max != filter.priceEnd) {
            selectedFilters.add(ProductFilter(price = PriceFilter(min.toDouble(), max.toDouble())))
        }
        loadingLiveData.value = true
    }

    /**
     * Returns every loaded group to its defaults: tags off, stock-outs shown and handles at the
     * range bounds.
     */
    fun clearFilters() {
        selectedFilters.clear()
        allFilters.forEach { filter ->
            filter.tagDatas.forEach { it.selected.set(false) }
            filter.showOutOfStock.set(true)
            filter.priceStart?.let { filter.priceMin?.set(it) }
            filter.priceEnd?.let { filter.priceMax?.set(it) }
        }
        loadingLiveData.value = true
    }

    fun hideLoading() {
        loadingLiveData.value = false
    }

    /**
     * Price and stock groups count their entries in selectedFilters; other types count checked
     * tags.
     */
    fun countSelected(filter: FilterData): Int = when (filter.viewType) {
        3 -> selectedFilters.count { it.price != null }
        4 -> selectedFilters.count { it.available != null }
        else -> filter.tagDatas.count { it.selected.get() == true }
    }

    /**
     * Zero when no loaded group has this id.
     */
    fun countSelectedById(filterId: String): Int = allFilters.find { it.filterId == filterId }?.let { countSelected(it) } ?: 0

    companion object {
        private const val DEFAULT_PRICE_START = 0
        private const val DEFAULT_PRICE_END = 1000

        /** The storefront filter that picks the products whose filter [filterId] has the value [value]. */
        fun toProductFilter(filterId: String, value: String): ProductFilter? = when {
            filterId == ProductsFilterVo.FILTER_PRODUCT_TAG -> ProductFilter(tag = value)
            filterId == ProductsFilterVo.FILTER_PRODUCT_TYPE -> ProductFilter(productType = value)
            // The option name is the id's suffix with its first letter uppercased; for example,
            // filter.v.option.size becomes Size.
            filterId.startsWith("filter.v.option.") -> ProductFilter(
                variantOption = ProductOptionFilter(filterId.removePrefix("filter.v.option.").replaceFirstChar { it.uppercase() }, value)
            )
            // A key that parseFilterKey cannot read gives null, like an unknown prefix, and the
            // tag then cannot be toggled.
            filterId.startsWith(ProductsFilterVo.FILTER_PRODUCT_METAFIELD_PREFIX) -> filterId.parseFilterKey()?.let {
                ProductFilter(productMetafield = MetafieldFilter(it.namespace, it.key, value))
            }
            filterId.startsWith(ProductsFilterVo.FILTER_VARIANT_METAFIELD_PREFIX) -> filterId.parseFilterKey()?.let {
                ProductFilter(variantMetafield = MetafieldFilter(it.namespace, it.key, value))
            }
            else -> null
        }
    }
}

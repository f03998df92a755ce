/*
 * Tests the shared filter view model through a subclass that serves a fixed filter list and
 * restores nothing. Each test seeds chosen storefront filters, refreshes, and drains the main
 * looper before reading live data. It then drives choices and checks the selected filter list.
 */
package com.calvivel.app.ui.filter

import android.os.Bundle
import android.os.Looper
import com.calvivel.app.repository.vo.FilterOption
import com.calvivel.app.repository.vo.PriceFilter
import com.calvivel.app.repository.vo.ProductFilter
import com.calvivel.app.repository.vo.ProductOptionFilter
import com.calvivel.app.repository.vo.ProductsFilterVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseFilterViewModelTest {

    private class ServedFilters(private val served: List<ProductsFilterVo>) : BaseFilterViewModel() {
        override suspend fun fetchProductsFilters(filters: List<ProductFilter>) = served
        /**
         * A no-op restore leaves the seeded selections as the only state.
         */
        override fun restoreState(args: Bundle) = Unit
    }

    private val served = listOf(
        ProductsFilterVo("filter.v.option.color", "Color", listOf(FilterOption(3, "Red"), FilterOption(0, "Blue"))),
        ProductsFilterVo("filter.p.product_type", "Type", listOf(FilterOption(2, "Dress"))),
        ProductsFilterVo("filter.v.price", "Price", listOf(FilterOption(0, "filter.v.price"))),
        ProductsFilterVo("filter.v.availability", "Availability", emptyList()),
    )

    /**
     * Choices are added before refresh so served values come back marked selected; idling the
     * looper lets the refresh post its results.
     */
    private fun loaded(vararg chosen: ProductFilter) = ServedFilters(served).apply {
        selectedFilters.addAll(chosen)
        refresh()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun servedFiltersAreShownByKindWithTheirChosenAndEmptyValues() {
        val vm = loaded(ProductFilter(variantOption = ProductOptionFilter("Color", "Red")))

        val filters = vm.filterLiveData.value!!
        // The four served filters map to view types 1 to 4 in order: colour option, product type,
        // price and availability.
        assertEquals(listOf(1, 2, 3, 4), filters.map { it.viewType })
        val colors = filters[0].tagDatas
        assertEquals(listOf(true, false), colors.map { it.selected.get() })
        // Red, served with 3, is available; Blue, served with 0, is shown but not available.
        assertEquals(listOf(true, false), colors.map { it.available2.get() })
        assertEquals(listOf("filter.v.option.color"), vm.pinnedFilters.value!!.map { it.filterId })

        // A filter id as keyword, once applied, narrows the shown list to that one filter.
        vm.filterKeyword = "filter.p.product_type"
        vm.applyFilter()
        assertEquals(listOf("Type"), vm.filterLiveData.value!!.map { it.title })
    }

    @Test
    fun choosingAValueAddsItsStorefrontFilterAndChoosingAgainTakesItAway() {
        val vm = loaded()
        val type = vm.filterLiveData.value!![1]

        vm.toggleTagSelection(type, type.tagDatas[0])
        assertEquals(listOf(ProductFilter(productType = "Dress")), vm.selectedFilters)
        // Read before the looper is idled: a selection change sets loading at once.
        assertEquals(true, vm.loadingLiveData.value)
        assertEquals(1, vm.countSelectedById("filter.p.product_type"))

        vm.toggleTagSelection(type, type.tagDatas[0])
        assertTrue(vm.selectedFilters.isEmpty())
    }

    @Test
    fun priceAndStockChoicesBecomeFiltersUntilCleared() {
        val vm = loaded()
        val (price, stock) = vm.filterLiveData.value!!.let { it[2] to it[3] }

        vm.updatePriceRange(price, 10, 50)
        // Passing false hides out-of-stock items, which becomes an available-only filter.
        vm.toggleOutOfStock(false)
        assertEquals(
            listOf(ProductFilter(price = PriceFilter(10.0, 50.0)), ProductFilter(available = true)),
            vm.selectedFilters
        )
        assertFalse(stock.showOutOfStock.get()!!)

        // The served start and end cover the whole range, so setting them drops the price filter
        // and leaves the stock one.
        vm.updatePriceRange(price, price.priceStart!!, price.priceEnd!!)
        assertEquals(listOf(ProductFilter(available = true)), vm.selectedFilters)

        vm.clearFilters()
        assertTrue(vm.selectedFilters.isEmpty())
        // Clearing also resets the stock toggle to show out-of-stock items again.
        assertTrue(stock.showOutOfStock.get()!!)
    }
}

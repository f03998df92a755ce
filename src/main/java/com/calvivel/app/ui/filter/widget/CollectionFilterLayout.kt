/*
 * Filter bar for collection screens. It packs the collection view model's filters into arguments
 * for the filter screen, connects the sort drop-down to the view model's sortIndex, and forwards
 * sort choices to onSortSelected. It needs its view model to be a CollectionViewModel:
 * onFilterReady quietly does nothing otherwise, while createFilterArguments throws.
 */
package com.calvivel.app.ui.filter.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet

import androidx.core.os.bundleOf
import androidx.lifecycle.findViewTreeLifecycleOwner

import com.calvivel.app.R
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.collection.CollectionViewModel

import logging.Logger

class CollectionFilterLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FilterLayout(context, attributeSet, defStyleAttr) {

    /**
     * Each call also reports a FilterButtonClick event. Both lists are copied into new ArrayLists,
     * so the bundle holds a snapshot of the current values; a missing value becomes an empty list.
     */
    override fun createFilterArguments(onlyFilterConfigKey: String): Bundle {
        val viewModel = (viewModel as? CollectionViewModel)!!
        val filters = viewModel.filters.value ?: emptyList()
        val topSelectedConfigFilters = viewModel.getSelectedFilters() ?: emptyList()
        ECommerceReporterFacade.sensorReporter.reportEvent("FilterButtonClick", emptyMap<String, Any>())
        Logger.info("topSelectedConfigFilters:${topSelectedConfigFilters}")
        return bundleOf(
            "filters" to ArrayList(filters),
            "onlyFilterConfigKey" to onlyFilterConfigKey,
            "topSelectedConfigFilters" to ArrayList(topSelectedConfigFilters),
        )
    }

    override fun onFilterReady() {
        val viewModel = viewModel as? CollectionViewModel ?: return
        // Without a lifecycle owner in the view tree, no observers are registered and the
        // drop-down stays disconnected.
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        binding.dropDown.setText("Sort")
        binding.dropDown.dataArrayId = R.array.products_sort_array
        // A null filters value throws here.
        viewModel.filters.observe(lifecycleOwner) { filters ->
            setFilters(filters!!)
        }
        filterViewModel?.pinnedFilters?.observe(lifecycleOwner) {
            // Reads the view model's current value, not the emitted one.
            pinedFilterConfigs = filterViewModel?.pinnedFilters?.value
        }
        viewModel.sortIndex.observe(lifecycleOwner) {
            // Keeps the drop-down's checked state in sync; a negative index shows it unchecked.
            binding.dropDown.selectedIndex = it!!
        }
    }

    override fun onFilterSelected(index: Int) {
        (viewModel as? CollectionViewModel)?.onSortSelected(index)
    }
}

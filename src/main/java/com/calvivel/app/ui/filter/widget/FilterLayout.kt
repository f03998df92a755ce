/*
 * A filter bar that shows a sort item and two pinned filter items with selection counts, and opens
 * either a full filter dialog or a single filter panel when an item is tapped. The subclass
 * supplies each panel's arguments through createFilterArguments and can react through
 * onFilterReady and onFilterSelected. bindViewModels must run before any tap, because
 * showFilterPanel and the drop-down callback use fragment with a non-null assertion. setFilters
 * and the pinedFilterConfigs setter both recount the badges. The host fragment's child fragment
 * manager gets lifecycle callbacks registered while the bar is attached, and they are removed on
 * detach.
 */
package com.calvivel.app.ui.filter.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.calvivel.app.R
import com.calvivel.app.common.util.childFragmentManagerOrNull
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.vo.ProductFilter
import com.calvivel.app.ui.collection.CollectionViewModel
import com.calvivel.app.ui.filter.BaseFilterViewModel
import com.calvivel.app.ui.filter.FilterDialogFragment
import com.calvivel.app.ui.filter.FilterItemFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.FilterDropDownBinding
import logging.Logger
import com.google.firebase.ktx.Firebase
import com.google.firebase.crashlytics.ktx.crashlytics

abstract class FilterLayout : FrameLayout {
    /**
     * Points to the highlighted item, so opening another panel can clear its selected state first.
     */
    internal var curFilterItemView: FilterItemView? = null
    protected var binding: FilterDropDownBinding
    private val filters: MutableList<ProductFilter> = mutableListOf()

    /**
     * Assigning new configs recounts the badges at once, so item titles and visibility follow the
     * new list.
     */
    var pinedFilterConfigs: List<BaseFilterViewModel.FilterData>? = null
        set(value) {
            field = value
            refreshFilterCounts()
        }
    /**
     * Holds the key of the panel that was opened last. An empty string stands for the full dialog
     * opened from the sort item, and null means nothing has been opened yet.
     */
    internal var curOnlyFilterConfigKey: String? = null
    protected var viewModel: ViewModelBase? = null
    protected var filterViewModel: BaseFilterViewModel? = null
    protected var fragment: FilterActionListener? = null

    /**
     * A single instance is kept so that the same object can be passed to unregister on detach.
     */
    private val fragmentCallbacks = FilterFragmentCallbacks(this)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.collection_filter_layout, this, true)

        // Item indices are shifted by one to reach the pinned configs: sort at index 0 looks up
        // -1, gets null and opens the full dialog with key "", while color at 1 and size at 2 use
        // configs 0 and 1.
        listOf(binding.sortFilter, binding.colorFilter, binding.sizeFilter).forEachIndexed { index, view ->
            view.setOnClickListener {
                // A rapid repeat tap is still reported to analytics, but it does not open a panel.
                if (it.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                showFilterPanel(
                    pinedFilterConfigs?.getOrNull(index - 1)?.filterId ?: "",
                    view
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        binding.colorFilter.setIconResources(
            R.drawable.icon_arrow_down_grey_16,
            R.drawable.icon_arrow_up_grey_16
        )

        binding.sizeFilter.setIconResources(
            R.drawable.icon_arrow_down_grey_16,
            R.drawable.icon_arrow_up_grey_16
        )

        // When the drop-down window appears, any open single panel is hidden so the two do not
        // overlap.
        binding.dropDown.mOnDropDownWindowShow = {
            if (!curOnlyFilterConfigKey.isNullOrEmpty()) {
                fragment!!.hideFilterFragment(null)
            }
        }
        binding.dropDown.mOnItemSelectedListener = { position ->
            onFilterSelected(position)
        }
    }

    protected open fun onFilterSelected(position: Int) {}

    fun setFilters(filters: List<ProductFilter>) {
        this.filters.clear()
        this.filters.addAll(filters)
        refreshFilterCounts()
    }

    fun bindViewModels(
        viewModel: ViewModelBase,
        filterViewModel: BaseFilterViewModel,
        fragment: FilterActionListener,
    ) {
        this.viewModel = viewModel
        this.filterViewModel = filterViewModel
        this.fragment = fragment
        // If the view is already attached, onAttachedToWindow ran while fragment was still null
        // and registered nothing, so registration happens here instead.
        if (isAttachedToWindow) {
            (fragment as Fragment).childFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)
        }
        onFilterReady()
    }

    protected open fun onFilterReady(){}
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Before bindViewModels, fragment is null, so only the onFilterReady hook runs and no
        // callbacks are registered.
        onFilterReady()
        (fragment as? Fragment)?.childFragmentManager?.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Any failure while unregistering is logged and sent to Crashlytics instead of crashing
        // the detach.
        runCatching {
            (fragment as? Fragment)
                ?.let { it.childFragmentManagerOrNull() }
                ?.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        }.onFailure {
            Logger.e(it, "")
            Firebase.crashlytics.log("")
            Firebase.crashlytics.recordException(it)
        }
    }

    private fun refreshFilterCounts() {
        // The sort item's badge shows the total number of selected filters.
        binding.sortFilter.setFilterNum(filters.size)
        listOf(binding.colorFilter, binding.sizeFilter).forEachIndexed { index, view ->
            val config = pinedFilterConfigs?.getOrNull(index)
            // With fewer than two pinned configs, the item that has no config is hidden; with none
            // at all, both are hidden.
            if (config == null) {
                view.visibility = View.GONE
                return@forEachIndexed
            }
            view.visibility = View.VISIBLE
            view.setText(config.title)
            view.setFilterNum(
                filters.count {
                    // Keys are compared without regard to case. Given pinned configs color and
                    // size and filters keyed COLOR, color and size, the color badge shows 2, the
                    // size badge 1 and the sort badge 3.
                    with(CollectionViewModel) { it.toFilterKey() }.equals(config.filterId, true)
                }
            )
        }
    }

    private fun showFilterPanel(key: String, itemView: FilterItemView) {
        // If a panel is open, it is hidden first through the listener. A tap on the item whose
        // panel is already open stops there, so a second tap closes it, while a tap on another
        // item goes on to open that item's panel.
        if (curOnlyFilterConfigKey == key || !curOnlyFilterConfigKey.isNullOrEmpty()) {
            if (!curOnlyFilterConfigKey.isNullOrEmpty()) {
                fragment!!.hideFilterFragment(null)
            }
            if (curOnlyFilterConfigKey == key) {
                return
            }
        }
        val bundle = createFilterArguments(key)
        // An empty key opens the full filter dialog instead of a single panel
        if (key.isEmpty()) {
            (fragment as? Fragment)?.childFragmentManager?.beginTransaction()?.let { transaction ->
                val filterFragment = FilterDialogFragment()
                filterFragment.setArguments(bundle)
                transaction.add(filterFragment, "CollectionFilterFragment").commit()
            }
        } else {
            // The panel is placed 10dp below the item's top edge in window coordinates. With the
            // item at y=200px and 10dp at 30px, margin_top is 230.
            val location = IntArray(2)
            itemView.getLocationInWindow(location)
            bundle.putInt(
                "margin_top",
                location[1] + ScreenUtils.DensityUtils.dpToPx(10)
            )
            val filterFragment = FilterItemFragment()
            filterFragment.setArguments(bundle)
            fragment!!.showFilterFragment(filterFragment, itemView)
        }
        // The highlight moves from the previous item to the tapped one, and the tapped item's key
        // is recorded for the toggle check above.
        curFilterItemView?.setSelectedState(false)
        itemView.setSelectedState(true)
        curFilterItemView = itemView
        curOnlyFilterConfigKey = key
    }

    /**
     * Subclasses build the arguments bundle for a key, with "" meaning the full dialog; the layout
     * then adds margin_top for single panels.
     */
    protected abstract fun createFilterArguments(key: String): Bundle
}

/*
 * A price range filter built on a RangeSeekBar. It shows the chosen low and high prices and
 * commits a new range to BaseFilterViewModel once a drag ends. bind stores the FilterData,
 * attaches a PriceRangeListener and subscribes EventProcessor to the observable priceMin and
 * priceMax, so changes made elsewhere redraw the bar. That subscription is removed on detach and
 * restored on reattach.
 */
package com.calvivel.app.ui.filter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import com.calvivel.app.R
import com.calvivel.app.common.util.CurrencyFormatter
import com.calvivel.app.ui.filter.BaseFilterViewModel
import com.calvivel.app.ui.widget.RangeSeekBar
import app.databinding.RangeFilterBinding

class PriceFilterView : ConstraintLayout {
    private var binding: RangeFilterBinding
    private var selectedFilter: BaseFilterViewModel.FilterData? = null
    /**
     * One callback instance is kept so that the same object can be both added and removed.
     */
    private val filterObserver = EventProcessor(this)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.filter_item_product_price, this, true)
    }
    private fun applyFilterValues(data: BaseFilterViewModel.FilterData) {
        // priceStart, priceEnd, priceMin and priceMax, along with the observable values, must all
        // be non-null, or this throws.
        binding.rangeSeekBar.setRangeValues(data.priceStart!!, data.priceEnd!!, 1)
        binding.rangeSeekBar.selectedMinValue = data.priceMin!!.get()!!
        binding.rangeSeekBar.selectedMaxValue = data.priceMax!!.get()!!
        // valueText holds the low price and minText the high price, while unitText and maxText
        // both show the currency symbol.
        binding.valueText.text = data.priceMin!!.get().toString()
        binding.minText.text = data.priceMax!!.get().toString()
        binding.unitText?.text = CurrencyFormatter.getCurrencySymbol()
        binding.maxText.text = CurrencyFormatter.getCurrencySymbol()
    }
    // Shows the range again when the filter's chosen prices change
    class EventProcessor(private val view: PriceFilterView) : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            view.selectedFilter?.let { view.applyFilterValues(it) }
        }
    }

    class PriceRangeListener(
        private val filterViewModel: BaseFilterViewModel,
        private val filterData: BaseFilterViewModel.FilterData,
        private val view: PriceFilterView
    ) : RangeSeekBar.OnRangeSeekBarChangeListener {
        override fun onRangeChanged(rangeSeekBar: RangeSeekBar, minValue: Number, maxValue: Number) {
            commitRange(rangeSeekBar, minValue.toInt(), maxValue.toInt())
        }

        override fun onRangeChanging(rangeSeekBar: RangeSeekBar, minValue: Number, maxValue: Number) {
            // During a drag only the labels change; nothing reaches the view model until
            // onRangeChanged.
            previewRange(rangeSeekBar, minValue.toInt(), maxValue.toInt())
        }

        fun previewRange(rangeSeekBar: RangeSeekBar, minValue: Int, maxValue: Int) {
            view.binding.valueText.text = minValue.toString()
            // The same label pairing as applyFilterValues: low price in valueText, high price in
            // minText.
            view.binding.minText.text = maxValue.toString()
        }

        fun commitRange(rangeSeekBar: RangeSeekBar, minValue: Int, maxValue: Int) {
            // The final range is handed to the view model. If that updates priceMin or priceMax,
            // EventProcessor redraws the bar from the stored values.
            filterViewModel.updatePriceRange(filterData, minValue, maxValue)
        }
    }

    fun bind(
        filterViewModel: BaseFilterViewModel,
        data: BaseFilterViewModel.FilterData
    ) {
        selectedFilter = data
        binding.rangeSeekBar.setOnRangeSeekBarChangeListener(
            PriceRangeListener(filterViewModel, data, this)
        )
        applyFilterValues(data)
        // Subscribes right away so that a view bound while already attached still follows changes.
        data.priceMax!!.addOnPropertyChangedCallback(filterObserver)
        data.priceMin!!.addOnPropertyChangedCallback(filterObserver)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores the subscription after a detach removed it, but only if bind has already stored
        // a filter.
        selectedFilter?.let {
            it.priceMax?.addOnPropertyChangedCallback(filterObserver)
            it.priceMin?.addOnPropertyChangedCallback(filterObserver)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unsubscribing means a detached view is no longer redrawn when the shared price values
        // change.
        selectedFilter?.let {
            it.priceMax?.removeOnPropertyChangedCallback(filterObserver)
            it.priceMin?.removeOnPropertyChangedCallback(filterObserver)
        }
    }
}

/*
 * Binds a price filter row. It sets the FilterData on the binding and passes both the view model
 * and the data to the price filter view. The selected-count badge is shown again each time the
 * view model's loading LiveData emits. Tapping the minimum price text toggles the row's collapsed
 * flag.
 */
package com.calvivel.app.ui.filter

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.databinding.PriceFilterBinding2
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.DataBoundViewHolder

class FilterPriceTitleViewHolder(
    filterViewModel: BaseFilterViewModel,
    private val parent: ViewGroup
) : DataBoundViewHolder<BaseFilterViewModel.FilterData, PriceFilterBinding2>(R.layout.filter_item_product_price_title, parent) {

    init {
        binding.minPriceText.setOnClickListener {
            if (it.isFastClick())
                return@setOnClickListener
            // This needs bind to have run first, since collapsed is read through the binding's
            // viewModel with !!.
            binding.viewModel?.collapsed?.set(!binding.viewModel?.collapsed?.get()!!)
        }
    }

    val viewModel: BaseFilterViewModel = filterViewModel;

    private var loadingObserver: Observer<Any?>? = null

    override fun bind(value: BaseFilterViewModel.FilterData) {
        binding.viewModel = value
        binding.priceFilterView.bind(viewModel, value)
        // A recycled holder first drops the observer from its previous bind, so one observer per
        // holder stays attached and it counts against the current value.
        loadingObserver?.let { viewModel.loadingLiveData.removeObserver(it) }
        val observer = Observer<Any?> {
            val selected = viewModel.countSelected(value)
            binding.tvSelectNum.isVisible = selected > 0
        }
        loadingObserver = observer
        // The parent must have a view tree lifecycle owner when bind runs, or the !! throws.
        viewModel.loadingLiveData.observe(parent.findViewTreeLifecycleOwner()!!, observer)
    }
}

/*
 * Row holder for the price filter. Binding passes the view model and the FilterData captured at
 * construction to the layout's filterView; the object handed to bind is only cast to TagData, so
 * any other type, or null, throws.
 */
package com.calvivel.app.ui.filter

import android.view.ViewGroup

import app.databinding.PriceFilterBinding

import com.calvivel.app.R
import com.calvivel.app.common.viewholder.BaseViewHolder

class ProductPriceFilterViewHolder(
    private val filterViewModel: BaseFilterViewModel,
    private val parentView: ViewGroup,
    private val filterData: BaseFilterViewModel.FilterData,
) : BaseViewHolder(R.layout.filter_item_product_price_simple, parentView) {
    override fun bind(data: Any?) {
        bindData(data as BaseFilterViewModel.TagData)
    }

    fun bindData(data: BaseFilterViewModel.TagData) {
        (binding as PriceFilterBinding).filterView.bind(filterViewModel, filterData)
    }
}

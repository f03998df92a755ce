/*
 * Row holder for the out-of-stock filter. Check changes on the second radio option of its
 * FilterRadioBinding are passed to the filter view model and tracked, and binding a FilterData
 * sets it as the layout's filterChoice variable.
 */
package com.calvivel.app.ui.filter

import android.view.ViewGroup
import android.widget.CompoundButton

import app.databinding.FilterRadioBinding

import com.calvivel.app.R
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class OutOfStockFilterViewHolder(
    private val filterViewModel: BaseFilterViewModel,
    private val parentView: ViewGroup,
) : BaseViewHolder(R.layout.filter_item_out_of_stock, parentView) {

    init {
        (binding!! as FilterRadioBinding).optionTwo.setOnCheckedChangeListener(::onStockCheckedChanged)
    }

    private fun onStockCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // CompoundButton also calls this listener for programmatic check changes, so the view
        // model sees those too.
        filterViewModel.toggleOutOfStock(isChecked)
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    override fun bind(data: Any?) {
        // Throws ClassCastException for anything other than FilterData, including null.
        bindData(data as BaseFilterViewModel.FilterData)
    }

    fun bindData(data: BaseFilterViewModel.FilterData) {
        (binding!! as FilterRadioBinding).filterChoice = data
    }

}

/*
 * Handles the Boolean emitted when filters change: on true it logs, packs the view model's
 * selected filters into a Bundle under "extra_filter_args", posts that Bundle as the
 * "req_filter_args" result on the parent fragment manager, then hides loading. On false it does
 * nothing.
 */
package com.calvivel.app.ui.filter

import android.os.Bundle
import logging.Logger

internal class FilterChangedHandler(
    private val filterViewModel: BaseFilterViewModel,
    private val fragment: FilterItemFragment
) : (Boolean) -> Unit {

    override fun invoke(isChange: Boolean) {
        if (isChange) {
            Logger.instance.info("filterChangedFlow collect $isChange")
            val bundle = Bundle().also { bundle ->
                bundle.putParcelableArrayList("extra_filter_args", filterViewModel.selectedFilters)
            }
            fragment.parentFragmentManager.setFragmentResult("req_filter_args", bundle)
            filterViewModel.hideLoading()
        }
    }
}

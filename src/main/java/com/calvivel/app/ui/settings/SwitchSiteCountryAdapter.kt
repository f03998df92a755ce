/*
 * Adds view type 2300 to the shared component adapter as a country title holder built with the
 * view model; every other type goes to createComponentViewHolder.
 */
package com.calvivel.app.ui.settings

import android.view.ViewGroup
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ComponentAdapter

class SwitchSiteCountryAdapter(private val viewModel: SwitchSiteCountryViewModel) : ComponentAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            2300 -> CountryTitleViewHolder(parent, viewModel)
            else -> createComponentViewHolder(parent, viewType)
        }
    }
}

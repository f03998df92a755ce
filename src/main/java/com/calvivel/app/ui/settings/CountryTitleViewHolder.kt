/*
 * Binds a CountryItem to a country row and forwards taps on the row to
 * SwitchSiteCountryViewModel.selectCountry.
 */
package com.calvivel.app.ui.settings

import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import app.databinding.SwitchSiteCountryItemBinding

class CountryTitleViewHolder(private val parent: ViewGroup, private val viewModel: SwitchSiteCountryViewModel) :
    BaseViewHolder(R.layout.country_title_item, parent) {

    init {
        binding.root.setOnClickListener {
            // Quick repeated taps are ignored, and nothing happens until a CountryItem has been
            // bound.
            if (it.isFastClick()) return@setOnClickListener
            binding<SwitchSiteCountryItemBinding>().country?.let { country ->
                viewModel.selectCountry(country)
            }
        }
    }

    override fun bind(data: Any?) {
        bindCountry(data as SwitchSiteCountryViewModel.CountryItem)
    }

    fun bindCountry(data: SwitchSiteCountryViewModel.CountryItem) {
        binding<SwitchSiteCountryItemBinding>().country = data
    }
}

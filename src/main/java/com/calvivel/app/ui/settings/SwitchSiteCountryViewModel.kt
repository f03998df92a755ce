/*
 * Holds the state of a country picker whose countries come from every site's support list, and
 * turns a chosen country into either an in-place country switch or a site switch request.
 * refreshWithStrategy loads the sites, keeps them in `sites`, and publishes one CountryItem per
 * distinct country name into `countries`; until that succeeds, the list holds only the
 * loading/error component. selectCountry needs `sites` to be filled by a refresh first, and it
 * reports a site switch through `selectedSite` and `selectedCountry`, which clearSelection resets.
 * Items are re-flagged by updateSelectedCountry after an in-place switch.
 */
package com.calvivel.app.ui.settings

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvivel.app.R
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.util.getCountryName
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.LoadingStatusComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.sites.MultiSitesMgr
import com.calvivel.app.repository.sites.SiteBean
import com.calvivel.app.repository.sites.SiteHolder
import app.analytics2.toErrorMessage
import kotlinx.coroutines.launch
import logging.Logger

class SwitchSiteCountryViewModel : ViewModelBase() {

    /**
     * Observed list of adapter components; it holds either the single retry component or only
     * CountryItem rows.
     */
    val countries: MutableLiveData<ArrayList<Component2>> = MutableLiveData()

    /**
     * Loading/error row shown before the first successful load; tapping retry reloads from the
     * network first.
     */
    val retryComponent = object : LoadingStatusComponent(1) {
        override fun retry() {
            refreshWithStrategy(FetchStrategy.NETWORK_FIRST)
        }
    }

    /**
     * Seeds the list so the loading/error row is visible before any data arrives.
     */
    init {
        countries.value = arrayListOf(retryComponent)
    }

    //当前选择的国家
    private var _selectedCountry = ""
    val selectedCountry: String
        get() = _selectedCountry

    //选择跳转到的site
    val selectedSite: MutableLiveData<SiteBean?> = MutableLiveData()
    /**
     * Every SiteBean from loaded results, used by selectCountry to find the current site and a
     * site supporting a chosen country; each successful refresh appends to it.
     */
    private val sites = arrayListOf<SiteBean>()

    fun refresh() {
        refreshWithStrategy()
    }

    /**
     * Shows loading, fetches all sites, then replaces the list with country rows and hides
     * loading; any exception thrown inside the outer block leaves the retry row in place and,
     * unless the strategy is CACHE_ONLY, switches it to an error state with a retry button.
     */
    fun refreshWithStrategy(strategy: FetchStrategy = FetchStrategy.NETWORK_FIRST) {
        viewModelScope.launch {
            runCatching {
                retryComponent.loadingStatus.showLoading()

                // Caught separately so that a failed request falls back to the current site
                // instead of going to the error state.
                val result = runCatching { BloomBackendRepository.allSiteInfo(strategy) }

                result.exceptionOrNull()?.let {
                    Logger.tree.e(it, "get allSiteInfo failed")
                }

                // Falls back to the current site when the request fails
                val list: List<SiteBean> = result.getOrDefault(arrayListOf(SiteHolder.currentSite))
                // An empty result is treated as a failure so the error row is shown instead of an
                // empty list.
                if (list.isEmpty()) throw IllegalArgumentException()

                // The current country is matched by display name, not by code, when marking the
                // initially selected row.
                val curCountry = MultiSitesMgr.getCurrentSite().curSelectCountry.getCountryName()
                // Example: site A supports [US, CA] and site B supports [CA, GB]; flattening gives
                // US, CA, CA, GB, and after distinctBy the rows are US, CA, GB, with CA taken from
                // site A's entry.
                val countries = list.flatMap { it.support_countries }
                    .map {
                        CountryItem(
                            it,
                            it.getCountryName(),
                            it.getCountryName() == curCountry
                        )
                    }
                sites.addAll(list)
                // Qualified because the local `countries` shadows the property; assigning a new
                // list also drops the retry row.
                this@SwitchSiteCountryViewModel.countries.value =
                    ArrayList<Component2>().apply {
                        addAll(countries.distinctBy { it.countryName })
                    }

                retryComponent.loadingStatus.hideLoading()
            }.onFailure {
                Logger.tree.e(it, "refresh allSiteInfo failed!$strategy ${it.message}")
                if (strategy != FetchStrategy.CACHE_ONLY) {
                    retryComponent.loadingStatus
                        .setBackgroundColor(Color.rgb(251, 246, 241))
                        .setError(it.toErrorMessage())
                        .setButtonText(R.string.retry)
                        .setImage(R.drawable.image_network_error)
                }
            }
        }
    }

    /**
     * Switches country within the current site when it supports the code, otherwise records the
     * code and publishes the first loaded site that supports it, or null if none does.
     */
    fun selectCountry(comp: CountryItem) {
        val country = comp.countryCode
        // Does nothing when the current site is not among the loaded sites, for example before any
        // refresh has finished.
        val curSite = sites.firstOrNull { it.site_code == SiteHolder.currentSite.site_code }?: return
        Logger.tree.d("new:${country} old:${curSite.curSelectCountry} support_countries:${curSite.support_countries}")
        if (curSite.support_countries.contains(country)) {
            //更新当前国家
            MultiSitesMgr.switchCountry(country)
            updateSelectedCountry(country)
        } else {
            //switch site
            _selectedCountry = comp.countryCode
            selectedSite.value = sites.firstOrNull {
                it.support_countries.contains(country)
            }
        }
    }

    fun clearSelection() {
        _selectedCountry = ""
        selectedSite.value = null
    }

    /**
     * Rebuilds every row with isSelected true only where the code equals countryCode; rows that
     * are not CountryItem, such as the retry row, are dropped.
     */
    fun updateSelectedCountry(countryCode: String) {
        val list = countries.value ?: return
        val convertedComponents = list.mapNotNull { component ->
            when (component) {
                is CountryItem -> {
                    CountryItem(
                        component.countryCode,
                        component.countryName,
                        countryCode == component.countryCode
                    )
                }
                else -> null
            }
        }

        countries.value = ArrayList<Component2>().apply {
            addAll(convertedComponents)
        }
    }

    /**
     * Country row of view type 2300 whose id is its country code; equality covers all three
     * fields, so rows that differ only in isSelected are not equal.
     */
    class CountryItem(
        val countryCode: String,
        val countryName: String,
        val isSelected: Boolean
    ) : Component2(2300) {
        init {
            id = countryCode
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CountryItem) return false

            if (countryCode != other.countryCode) return false
            if (countryName != other.countryName) return false
            if (isSelected != other.isSelected) return false

            return true
        }

        override fun hashCode(): Int {
            var result = countryCode.hashCode()
            result = 31 * result + countryName.hashCode()
            result = 31 * result + isSelected.hashCode()
            return result
        }

        override fun toString(): String {
            return "SiteCountryComponent(countryCode=$countryCode, countryName=$countryName, isSelect=$isSelected)"
        }
    }
}

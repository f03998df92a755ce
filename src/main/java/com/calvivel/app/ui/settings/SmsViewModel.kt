/*
 * Backs a screen for editing an SMS phone number. It builds a country list, publishes the chosen
 * country through LiveData, checks numbers and sends the number to the backend, reporting progress
 * through a PageState. The country list is filled at construction from libphonenumber's supported
 * regions, or from a bundled JSON asset if the library cannot be created. selectCountry runs once
 * the list is filled and again from setArgs, so whichever comes later decides the selection.
 */
package com.calvivel.app.ui.settings

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.util.getCountryName
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.base.BaseRepository
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.ui.common.PageState
import com.google.gson.reflect.TypeToken
import logging.Logger
import io.michaelrocks.libphonenumber.android.Phonenumber
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale
import kotlinx.coroutines.launch
import app.analytics2.toErrorMessage

class SmsViewModel(private val application: Application) : ViewModelBase(application) {

    private var phoneNumberUtil: PhoneNumberUtil? = null
    private var args: EditSmsDialogFragmentArgs? = null

    private val countryList = ArrayList<Backend.CountryInfoBean>()
    private val countryLiveData = MutableLiveData<Backend.CountryInfoBean>()

    private val smsState = PageState()
    private var smsReq: Backend.SmsReq = Backend.SmsReq()


    init {
        initCountryList()
    }

    /**
     * Returns an empty list if parsing yields null. If anything throws, it logs the error and
     * returns whatever was collected so far.
     */
    private suspend fun getLocalCountryConfig(): List<Backend.CountryInfoBean> {
        val sources = ArrayList<Backend.CountryInfoBean>()
        try {
            BloomApp.instance.assets.open("country_list_config.json").use { inputStream ->
                BaseRepository.loadConfigFromAssert(inputStream, CountryListTypeToken())
                    .responseNull()?.also { sources.addAll(it) } ?: return emptyList()
            }
        } catch (throwable: Throwable) {
            Logger.tree.warn("getLocalCountryConfig failed $throwable")
        }
        return sources
    }

    private fun buildCountryImageUrl(countryCode: String) = "https://shop.example/cdn/shop/files/$countryCode.png"

    private fun initCountryList() {
        try {
            // Throwing here sends a missing library into the asset fallback below.
            val util = getPhoneNumberUtil() ?: throw Exception()

            val sources = util.supportedRegions.map { countryCode ->
                val lowerCode = countryCode.lowercase(Locale.getDefault())
                val imageUrl = buildCountryImageUrl(lowerCode)
                val name = countryCode.getCountryName()
                // The dialling code comes from the region, so "US" gets 1.
                Backend.CountryInfoBean(imageUrl, name, countryCode, util.getCountryCodeForRegion(countryCode))
            }
            countryList.addAll(sources)
            selectCountry()
        } catch (exception: Exception) {
            Logger.tree.warn("init PhoneNumberUtil failed,use local default config")
            // Fall back to the bundled country list when libphonenumber is unavailable
            viewModelScope.launch {
                countryList.addAll(getLocalCountryConfig())
                selectCountry()
            }
        }
    }

    fun getCountryList() = countryList

    /**
     * Returns -1 for a null or empty code, a missing library or an exception. An unknown region
     * gets libphonenumber's own result, which is 0.
     */
    fun getCountryCode(countryCode: String?): Int {
        if (countryCode.isNullOrEmpty()) return -1
        val util = getPhoneNumberUtil() ?: return -1
        return runCatching { util.getCountryCodeForRegion(countryCode) }.getOrDefault(-1)
    }

    /**
     * Removes the international prefix: "+44 20 7946 0958" with "GB" gives "2079460958". If there
     * is no library or parsing fails, it returns the input unchanged.
     */
    fun parseNationalNumber(number: String, countryCode: String): String {
        if (number.isEmpty()) return ""
        val util = getPhoneNumberUtil() ?: return number
        return runCatching { util.parse(number, countryCode).nationalNumber.toString() }.getOrDefault(number)
    }

    /**
     * Created on first use and cached. If creation fails the field stays null, so the next call
     * tries again.
     */
    fun getPhoneNumberUtil(): PhoneNumberUtil? {
        if (phoneNumberUtil == null) {
            phoneNumberUtil = runCatching { PhoneNumberUtil.createInstance(application) }.getOrNull()
        }
        return phoneNumberUtil
    }

    fun getCountryLiveData() = countryLiveData

    fun getSmsReq() = this.smsReq

    fun getSmsState() = this.smsState

    /**
     * Returns false until a country has been selected. It also returns false while the cached
     * library field is still null.
     */
    fun isValidNumber(num: String): Boolean {
        val areaCode = countryLiveData.value ?: return false
        val phoneNumber = Phonenumber.PhoneNumber().apply {
            countryCode = areaCode.area_code
            nationalNumber = num.toLong()
        }
        return phoneNumberUtil?.isValidNumber(phoneNumber) ?: false
    }

    fun setArgs(args: EditSmsDialogFragmentArgs) {
        this.args = args
        selectCountry()
    }

    /**
     * The target is the explicit code, otherwise the args' code, otherwise the device locale. It
     * does nothing if the list is empty or no country matches.
     */
    fun selectCountry(countryCode: String? = null) {
        if (countryList.isEmpty()) {
            return
        }
        val targetCode = countryCode ?: this.args?.countryCode ?: Locale.getDefault().country
        val item = countryList.firstOrNull { it.country_code.equals(targetCode, ignoreCase = true) } ?: return

        // The dialling code is refreshed on every selection and becomes -1 when the library is
        // missing.
        item.area_code = getCountryCode(targetCode)

        // Computed once per country as the digit count of an example mobile number, so a 10-digit
        // US example gives 10. It defaults to 15 when the library is missing or throws.
        if (item.number_max_length == null) {
            item.number_max_length = runCatching {
                val phoneNumber = getPhoneNumberUtil()?.getExampleNumberForType(targetCode, PhoneNumberUtil.PhoneNumberType.MOBILE)
                getPhoneNumberUtil()?.getNationalSignificantNumber(phoneNumber)?.length ?: 15
            }.getOrDefault(15)
        }

        countryLiveData.value = item
    }

    fun setSmsReq(req: Backend.SmsReq) {
        this.smsReq = req
    }

    /**
     * The request is stored before the call, so getSmsReq holds the last attempt. A 200 response
     * ends in the empty state. Any other code or exception shows a message.
     */
    fun submitNumber(req: Backend.SmsReq = Backend.SmsReq()) {
        viewModelScope.launch {
            try {
                setSmsReq(req)
                smsState.showContent()
                Logger.tree.debug("submitNumber req:$req")
                val res = BloomBackendRepository.modifyPhoneNumber(req)
                if (res.code == 200) {
                    Logger.tree.debug("submitNumber success!")
                    smsState.showEmpty()
                } else {
                    Logger.tree.warn("submitNumber failed! ${res.msg ?: ""}")
                    smsState.showMessage(res.msg ?: BloomApp.instance.getString(R.string.loading_failed_tips))
                }
            } catch (throwable: Throwable) {
                Logger.tree.error(throwable, "submitNumber failed! ${throwable.message}")
                smsState.showMessage(throwable.toErrorMessage())
            }
        }
    }

    /**
     * A named subclass keeps the generic list type available to Gson at runtime.
     */
    private class CountryListTypeToken : TypeToken<Backend.BloomResult<List<Backend.CountryInfoBean>>>()

}

/*
 * Loads a customer's saved addresses page by page into an observable component list, saves new or
 * edited addresses, and maps province names to short values from a bundled JSON resource. refresh
 * fetches the first page and stores the next-page cursor in endCursor; loadMoreData uses that
 * cursor and sets it to null once no pages remain. The loading and load-more components live
 * inside that list and call back into refresh and loadMoreData on retry. Save results and user
 * actions go out through shared flows emitted from viewModelScope. setAddressNode, and for edits
 * setAddressId, must be called before addAddress or updateAddress.
 */
package com.calvivel.app.ui.me.address

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.blankj.utilcode.util.GsonUtils
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.DividerComponent
import com.calvivel.app.common.viewholder.LoadingComponent
import com.calvivel.app.common.viewholder.LoadingStatusComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.AddressNode
import com.calvivel.app.repository.vo.CountryBean
import com.calvivel.app.repository.vo.UserAddressNode
import app.analytics2.toErrorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger
import java.io.BufferedReader
import java.io.InputStreamReader

class AddressViewModel : ViewModelBase() {

    /**
     * 地址参数
     */
    private var addressNode: AddressNode? = null

    /**
     * 设置默认地址
     */
    var isDataLoaded = false

    /**
     * Holds the whole list the screen shows: either the loading component alone, or a divider and
     * an AddressComponent per address followed by loadMore.
     */
    val items = MutableLiveData<ArrayList<Component2>>()
    private var countryBean: CountryBean? = null
    /**
     * Cursor for the next page; null means there is no further page or no list has loaded yet, and
     * loadMoreData then does nothing.
     */
    private var endCursor: String? = null
    /**
     * These are MutableSharedFlow instances with no replay, so a value emitted while nothing
     * collects is dropped; emit suspends, hence every emit here runs inside a launched coroutine.
     */
    val modifyAddressFlow = MutableSharedFlow<UserAddressNode?>()
    val saveResultFlow = MutableSharedFlow<Boolean>()
    val deleteFlow = MutableSharedFlow<String>()
    val setDefaultFlow = MutableSharedFlow<String>()
    val defaultFlow = MutableSharedFlow<String>()
    val loadingFlow = MutableSharedFlow<String>()
    val loadingComponent = object : LoadingStatusComponent(1) {
        override fun retry() {
            refresh()
        }

        override fun onNavigate(controller: NavController) {
            // Emits null to modifyAddressFlow, the same value emitModifyAddress sends with no
            // argument.
            emitModifyAddress()
        }
    }
    private val loadMore = object : LoadingComponent(2) {
        override fun retry() {
            loadMoreData()
        }
    }
    private var addressId = ""
    /**
     * Only these country names are resolved by resolveProvince; any other country yields an empty
     * string.
     */
    private val countryNames =
        arrayListOf("United States", "United Kingdom", "Canada", "Germany", "Australia", "France", "Ireland", "Italy", "Netherlands", "Spain")

    fun setAddressId(id: String) {
        addressId = id
    }

    fun setAddressNode(node: AddressNode) {
        addressNode = node
    }

    /**
     * Reloads only when the loading component's status is not empty. It then shows that component
     * alone before refreshing.
     */
    fun reset() {
        if (loadingComponent.loadingStatus.isEmpty()) {
            return
        }
        items.value = arrayListOf(loadingComponent)
        refresh()
    }

    fun refresh(strategy: FetchStrategy = FetchStrategy.NETWORK_FIRST) {
        viewModelScope.launch {
            try {
                loadingComponent.loadingStatus.showLoading()
                // Clearing the cursor first means a failed or empty load leaves loadMoreData
                // disabled until a later refresh succeeds.
                endCursor = null
                val customer = ShopifyRetrofitRepository.queryAddressList(
                    AccountMgr.getCustomerAccountStore().token,
                    null, strategy
                )
                if (customer == null || customer.addresses == null ||
                    customer.addresses.nodes.isNullOrEmpty()
                ) {
                    // No addresses: the loading component becomes the empty state, and its
                    // navigate callback emits a null address.
                    loadingComponent.loadingStatus.showNetworkErrorRes(R.string.empty_data)
                        .setSubtitleRes(R.string.add_address)
                        .setCountValue(Color.rgb(251, 246, 241))
                        .setImageResId(R.drawable.icon_no_address)
                    items.value = arrayListOf(loadingComponent)
                    return@launch
                }
                val itemList = ArrayList<Component2>()
                val defaultAddressId = customer.defaultAddressId
                customer.addresses.nodes.forEach {
                    itemList.add(
                        DividerComponent(
                            BloomApp.instance.resources.getColor(
                                R.color.band_skin_tone_light_color
                            )
                        )
                    )
                    // An address is default only on an exact id match with a non-empty
                    // defaultAddressId. For example, defaultAddressId "" marks none of the
                    // addresses as default.
                    it.isDefault = defaultAddressId.isNotEmpty() && defaultAddressId == it.id
                    itemList.add(AddressComponent(it))
                }
                // loadMore always stays last so loadMoreData can remove it and re-append it after
                // new rows.
                itemList.add(loadMore)

                endCursor = if (!customer.addresses.pageInfo.hasNextPage) {
                    loadMore.loadingStatus.showEndOfList()
                    null
                } else {
                    loadMore.loadingStatus.showEmpty()
                    customer.addresses.pageInfo.endCursor
                }
                items.value = itemList
                loadingComponent.loadingStatus.showEmpty()
            } catch (tr: Throwable) {
                Logger.tree.error(tr, "refresh collection products failed!$strategy ${tr.message}")
                // With CACHE_ONLY a failure leaves the status as it is instead of showing the
                // network error and retry state.
                if (strategy != FetchStrategy.CACHE_ONLY) {
                    loadingComponent.loadingStatus.showMessage(tr.toErrorMessage())
                        .setSubtitleRes(R.string.retry)
                        .setCountValue(Color.rgb(251, 246, 241))
                        .setImageResId(R.drawable.image_network_error)
                }
            }
        }
    }

    //更新地址
    fun updateAddress() {
        // Both the id and the node are required; the node is checked again inside the coroutine
        // because the field can change before the coroutine runs, and the later !! relies on that
        // check.
        if (addressId.isEmpty() || addressNode == null) {
            return
        }
        viewModelScope.launch {
            try {
                if (addressNode == null) {
                    return@launch
                }
                Logger.tree.debug("uiName update：\n$addressNode")
                val ret =
                    ShopifyRetrofitRepository.updateAddress(
                        AccountMgr.getCustomerAccountStore().token,
                        addressId, addressNode!!, FetchStrategy.NETWORK_ONLY
                    )
                // For updates a non-empty returned string counts as failure and an empty one as
                // success.
                if (ret.isNotEmpty()) {
                    saveResultFlow.emit(false)
                    return@launch
                }
                if (!isDataLoaded) {
                    saveResultFlow.emit(true)
                    return@launch
                }
                // The save only reports true if setting the default returns a non-null, non-empty
                // id.
                val id = ShopifyRetrofitRepository.setDefaultAddress(
                    addressId,
                    AccountMgr.getCustomerAccountStore().token,
                    FetchStrategy.NETWORK_ONLY
                )
                saveResultFlow.emit(!id.isNullOrEmpty())
            } catch (tr: Throwable) {
                Logger.tree.error(tr, "Shopify updateAddress failed! $tr")
                saveResultFlow.emit(false)
            }
        }
    }

    //新增地址
    fun addAddress() {
        if (addressNode == null) {
            return
        }
        viewModelScope.launch {
            try {
                if (addressNode == null) {
                    return@launch
                }
                Logger.tree.debug("uiName add：\n$addressNode")
                val ret = ShopifyRetrofitRepository.addAddress(
                    AccountMgr.getCustomerAccountStore().token,
                    addressNode!!, FetchStrategy.NETWORK_ONLY
                )
                // For adds the returned string is the new address id: empty means failure,
                // otherwise it is passed on to setDefaultAddress.
                if (ret.isEmpty()) {
                    saveResultFlow.emit(false)
                    return@launch
                }
                if (!isDataLoaded) {
                    saveResultFlow.emit(true)
                    return@launch
                }
                val id = ShopifyRetrofitRepository.setDefaultAddress(
                    ret,
                    AccountMgr.getCustomerAccountStore().token,
                    FetchStrategy.NETWORK_ONLY
                )
                saveResultFlow.emit(!id.isNullOrEmpty())
            } catch (tr: Throwable) {
                Logger.tree.error(tr, "Shopify add address Failed!tr:$tr")
                saveResultFlow.emit(false)
            }
        }
    }

    //省份字段的展示名
    fun resolveProvince(curCountryName: String, setProName: String): String {
        // Returns "" unless readCityList has already filled countryBean, so a call made before the
        // parse finishes, or after a failed parse, gets an empty value.
        if (curCountryName.isEmpty() || setProName.isEmpty() || countryBean == null) {
            return ""
        }
        val content = countryNames.find { it == curCountryName }
        // True when the country is not in countryNames, where find returns null, or when the match
        // is empty.
        if (content?.isEmpty() != false) {
            return ""
        }
        val proMap = HashMap<String, String>()
        val country = countryBean?.getCountryList(curCountryName)
        if (country.isNullOrEmpty()) {
            return ""
        }
        // Each entry maps its first element to its second; entries shorter than two are skipped,
        // and a later duplicate key overwrites an earlier one. With an entry ["X", "Y"],
        // setProName "X" returns "Y", and an unknown name returns "".
        country.forEach { it2 ->
            if (it2.size >= 2) {
                proMap[it2[0]] = it2[1]
            }
        }
        val shortName = proMap[setProName]
        return shortName ?: ""
    }

    fun loadMoreData() {
        // Skips when the footer status is content or network error, or when there is no next-page
        // cursor.
        if (loadMore.loadingStatus.isContent() || loadMore.loadingStatus.isNetworkError() || endCursor == null
        ) {
            Logger.tree.debug("loadMoreData address skip")
            return
        }
        viewModelScope.launch {
            try {
                // Reads the cursor again inside the coroutine, since refresh may have cleared it
                // after the check above.
                val cursor = endCursor ?: return@launch
                Logger.tree.debug("loadMoreData address start")
                loadMore.loadingStatus.showLoading()
                val customer = ShopifyRetrofitRepository.queryAddressList(
                    AccountMgr.getCustomerAccountStore().token,
                    cursor, FetchStrategy.NETWORK_ONLY
                )
                val collection = customer?.addresses?.nodes
                if (customer == null || customer.addresses == null || collection.isNullOrEmpty()) {
                    loadMore.loadingStatus.showEndOfList()
                } else {
                    val defaultAddressId = customer.defaultAddressId
                    val itemList = ArrayList<Component2>()
                    // Copies the current list, which refresh must already have set, and removes
                    // the footer by equality so the new rows go before it.
                    itemList.addAll(items.value!!)
                    itemList.remove(loadMore)
                    customer.addresses.nodes.forEach {
                        itemList.add(
                            DividerComponent(
                                BloomApp.instance.resources.getColor(
                                    R.color.band_skin_tone_light_color
                                )
                            )
                        )
                        it.isDefault =
                            defaultAddressId.isNotEmpty() && defaultAddressId == it.id
                        itemList.add(AddressComponent(it))
                    }
                    itemList.add(loadMore)
                    items.value = itemList
                    endCursor = if (!customer.addresses.pageInfo.hasNextPage) {
                        loadMore.loadingStatus.showEndOfList()
                        null
                    } else {
                        loadMore.loadingStatus.showEmpty()
                        customer.addresses.pageInfo.endCursor
                    }
                }
                Logger.tree.debug("loadMoreData address end:$cursor")
            } catch (tr: Throwable) {
                Logger.tree.error(tr, "loadMoreData address failed! ${tr.message}")
                // The retry callback on loadMore calls this method again.
                loadMore.loadingStatus.showError()
            }
        }
    }

    //读取城市信息
    fun readCityList() {
        // Parses the city resource once on the IO dispatcher; any read or parse error is swallowed
        // by runCatching, leaving countryBean null.
        viewModelScope.launch(Dispatchers.IO) {
            if (countryBean == null) {
                kotlin.runCatching {
                    val city = BloomApp.instance.resources.openRawResource(R.raw.city)
                    val builder = StringBuilder()
                    BufferedReader(InputStreamReader(city)).use { reader ->
                        var line: String? = null
                        // Lines are appended without separators, so the JSON is parsed as one
                        // joined string.
                        while (reader.readLine().also { line = it } != null) {
                            builder.append(line)
                        }
                    }
                    val type = CountryListTypeToken().type
                    countryBean = GsonUtils.fromJson(builder.toString(), type)
                }
            }
        }
    }

    /**
     * Equality and hash depend only on addressInfo, so two components wrapping equal addresses
     * count as the same item.
     */
    class AddressComponent(val addressInfo: UserAddressNode) : Component2(500) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AddressComponent) return false

            if (addressInfo != other.addressInfo) return false

            return true
        }

        override fun hashCode(): Int {
            return addressInfo.hashCode()
        }

        override fun toString(): String {
            return "AddressComponent(addressInfo=$addressInfo)"
        }


    }

    fun emitModifyAddress(addressNode: UserAddressNode? = null) {
        viewModelScope.launch {
            modifyAddressFlow.emit(addressNode)
        }
    }

    fun emitDelete(id: String) {
        viewModelScope.launch {
            deleteFlow.emit(id)
        }
    }

    fun emitDefault(id: String) {
        viewModelScope.launch {
            defaultFlow.emit(id)
        }
    }

    fun setDefaultAddress(setId: String) {
        // The id-specific work runs in a closure object given this view model; it is cancelled
        // with viewModelScope like the other launches.
        viewModelScope.launch(block = AddressViewModelSetDefaultAddressClosure(setId, this))
    }

    fun deleteAddress(id: String) {
        viewModelScope.launch(block = AddressViewModelDeleteAddressClosure(id, this))
    }

    fun hasAddresses(): Boolean {
        // True only when the list exists and holds at least one AddressComponent; a list holding
        // only the loading component, dividers or loadMore gives false.
        return items.value.isNullOrEmpty().not() && items.value?.filterIsInstance(AddressComponent::class.java).isNullOrEmpty().not()
    }
}

/*
 * Builds the Me screen list from the backend menu config, per-key badge counts, member and reward
 * data, and "you may also like" product pages. Each input change ends in buildItems, which
 * rebuilds the whole list and publishes it through menuItems. refreshMeConfig loads the menu and
 * starts a throttled count refresh, while setYmalConfig turns recommendations on; their paging is
 * gated by loadMoreItem's status. A forever observer on the account's user data resets
 * recommendations whenever the user changes, and onCleared removes it.
 */
package com.calvivel.app.ui.me

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.source.YMALDataSource
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.DividerComponent
import com.calvivel.app.common.viewholder.LoadingComponent
import com.calvivel.app.common.viewholder.ProductComponent
import com.calvivel.app.common.viewholder.SimpleTitleComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.byteplus.RequestExtra
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.YMALRecommendConfig
import app.analytics2.toErrorMessage
import kotlinx.coroutines.launch
import logging.Logger
import java.util.concurrent.TimeUnit

class MeViewModel : ViewModelBase() {

    private val menuItems = MutableLiveData<List<Component2>>()

    /**
     * Menu entries with a non-empty android_url, which stay empty until the first successful load;
     * while empty, the list shows refreshItem instead.
     */
    private val configItems = arrayListOf<Backend.MeConfigItem>()

    /**
     * Setting an equal value is ignored; any other value rebuilds the list, and userBlock below
     * follows the same rule.
     */
    var rewards : List<Backend.RewardTipInfo>? = null
        set(value) {
            if (field == value) return
            field = value
            buildItems()
        }
    var userBlock : MemberInfo? = null
        set(value) {
            if (field == value) return
            field = value
            buildItems()
        }

    var isRefreshing = false
    var isCountLoaded = false
    /**
     * Badge counts keyed by menu item key; a key that is missing here shows no badge.
     */
    private val tipCounts : HashMap<String, Int> = HashMap()
    // 上次获取 tip 数量的时间
    var lastCountTime = 0L

    private var ymalSource : YMALDataSource? = null
    private var ymalConfig : YMALRecommendConfig? = null
    /**
     * Recommended products that accumulate across pages until the user changes.
     */
    private val ymalProducts = arrayListOf<Product>()

    /**
     * Drops the products and the data source so the next build requests page one again for the new
     * user.
     */
    private val userObserver = Observer<Any?> {
        ymalProducts.clear()
        ymalSource = null
        buildItems()
    }

    init {
        // The observer is not bound to a lifecycle, so onCleared has to remove it.
        AccountMgr.getBloomAccountStore().userLiveData.observeForever(userObserver)
    }

    override fun onCleared() {
        AccountMgr.getBloomAccountStore().userLiveData.removeObserver(userObserver)
        super.onCleared()
    }

    val items: MutableLiveData<List<Component2>>
        get() = menuItems

    private fun buildItems() {
        val items = arrayListOf<Component2>()
        items.add(LoginStatusComponent(userBlock, rewards, AccountMgr.getUserInfo()?.first_name ?: ""))

        if (configItems.isEmpty()) {
            items.add(refreshItem)
            items.add(DividerComponent(0))
            items.add(DividerComponent(BloomApp.instance.resources.getColor(R.color.band_skin_tone_light_color)))
        } else {
            // Groups are runs of consecutive items with the same style, and position restarts at 0
            // in each group. For styles A, A, B the positions are 0, 1, 0, with an empty divider
            // before A and an empty divider, a colour band and another empty divider between A and
            // B.
            var lastStyle : String? = null
            var position = 0
            configItems.forEach {
                if (lastStyle != it.style) {
                    items.add(DividerComponent(0))
                    if (lastStyle != null) {
                        items.add(DividerComponent(BloomApp.instance.resources.getColor(R.color.band_skin_tone_light_color)))
                        items.add(DividerComponent(0))
                        position = 0
                    }
                    lastStyle = it.style
                }
                items.add(ConfigItemComponent(it, tipCounts[it.key] ?: 0, position++))
            }
            items.add(DividerComponent(0))
            items.add(DividerComponent(BloomApp.instance.resources.getColor(R.color.band_skin_tone_light_color)))
        }

        // A local copy lets the nullable property be smart-cast.
        val ymalConfig = ymalConfig
        if (ymalConfig?.enable == true) {
            if (ymalProducts.isEmpty()) {
                // After a network error no loader is added and no request is started.
                if (!loadMoreItem.loadingStatus.isNetworkError()) {
                    items.add(loadMoreItem)
                    // A successful request calls buildItems again, and by then the product list is
                    // no longer empty, so this branch does not repeat.
                    requestYMALData()
                }
            } else {
                run {
                    items.add(
                        DividerComponent(
                            BloomApp.instance.resources.getColor(
                                R.color.white
                            )
                        )
                    )
                    items.add(SimpleTitleComponent(BloomApp.instance.getString(R.string.detail_you_may_like)))
                    items.addAll(ymalProducts.map {
                        ProductComponent(it)
                    })
                    items.add(loadMoreItem)
                }
            }
        }

        // Setting value directly means this must run on the main thread.
        menuItems.value = items
    }

    private val refreshItem = object : LoadingComponent(2) {
        override fun retry() {
            refreshMeConfig()
        }
    }

    private val loadMoreItem = object : LoadingComponent(2) {
        override fun retry() {
            requestYMALData()
        }
    }

    fun setYmalConfig(ymalConfig: Map<String, YMALRecommendConfig>?) {
        // When there is no "me" entry, a disabled config is used, so recommendations disappear
        // from the list.
        this.ymalConfig = ymalConfig?.get("me") ?: YMALRecommendConfig(false, false, "")
        buildItems()
    }


    fun refreshMeConfig() {
        // Rebuilding first shows the placeholder, or the current menu, before the network call.
        buildItems()

        refreshUserCountInfo()

        viewModelScope.launch {
            try {
                // The status is content while a request runs and empty after it succeeds;
                // requestYMALData also reads content as "busy" on its own loader.
                refreshItem.loadingStatus.showContent()
                val result = BloomBackendRepository.meConfigItems(HttpCachePolicy.FetchStrategy.NETWORK_FIRST)

                // A null body throws here and is reported on refreshItem by the catch.
                val data = result.data!!
                val filterList = data.filter { item -> item.android_url.isNotEmpty() }
                configItems.clear()
                configItems.addAll(filterList)

                refreshItem.loadingStatus.showEmpty()
                buildItems()
            } catch (e: Throwable) {
                // The previous configItems stay as they were, and only the placeholder's message
                // changes.
                refreshItem.loadingStatus.showMessage(e.toErrorMessage())
                Logger.error(e, "refreshMeConfig error $e")
            }
        }
    }

    fun refreshUserCountInfo() {
        // Logging out clears the badges and resets the timestamp, so the next logged-in call
        // fetches at once.
        if (!AccountMgr.isBloomLoggedIn()) {
            tipCounts.clear()
            lastCountTime = 0
            buildItems()
            return
        }


        if (!AccountMgr.isBloomLoggedIn()) return

        // Fetches at most once a minute: a last fetch at 100000 ms and a call at 130000 ms gives
        // 30000 < 60000, so the call is skipped.
        if ((System.currentTimeMillis() - lastCountTime) < TimeUnit.MINUTES.toMillis(1)) {
            return
        }

        viewModelScope.launch {
            try {
                val userCountResult = BloomBackendRepository.meUserCountInfo()
                val data : Backend.MeUserCountResp? = userCountResult.data
                val cardInfo = data?.card_info
                // A null card_info leaves both the counts and the timestamp unchanged, so the next
                // call tries again.
                if (cardInfo != null) {
                    tipCounts.clear()
                    // 更新tip数据
                    cardInfo.keySet().forEach { key ->
                        val meItemTipBase = cardInfo.get(key)
                        // Values that are not primitives are skipped.
                        if (meItemTipBase.isJsonPrimitive) {
                            tipCounts[key] = meItemTipBase.asInt
                        }
                    }
                    buildItems()
                    // The timestamp is set only after a successful update, so failed fetches are
                    // not throttled.
                    lastCountTime = System.currentTimeMillis()
                }
            } catch (e: Throwable) {
                Logger.error(e, "refreshUserCountInfo error $e")
            }
        }
    }


    fun requestYMALData() {
        val ymalConfig = ymalConfig
        if (ymalConfig?.isEnable() != true) return
        // The source is created once and kept across pages until userObserver clears it.
        if (ymalSource == null) {
            val mapHandle = ymalConfig.fallback_handle
            ymalSource = YMALDataSource("me", RequestExtra(), ymalConfig, mapHandle, "Northwind\$##\$个人页\$##\$You May Also Like")
        }
        // Prevents overlapping requests and stops further requests after a network error until the
        // status changes.
        if (loadMoreItem.loadingStatus.isContent() || loadMoreItem.loadingStatus.isNetworkError()) return
        viewModelScope.launch {
            Logger.info("requestYMALData start")
            loadMoreItem.loadingStatus.showContent()
            try {
                val result = ymalSource!!.loadMore()
                // Only Product results are kept; other result types are dropped.
                ymalProducts.addAll(result.products.filterIsInstance<Product>())
                if (result.hadMoreData) {
                    loadMoreItem.loadingStatus.showEmpty()
                } else {
                    loadMoreItem.loadingStatus.showError()
                }
                buildItems()
            } catch (e: Throwable) {
                loadMoreItem.loadingStatus.showMessage(e.toErrorMessage())
                Logger.error(e, "requestYMALData error $e")
            }
        }
    }
}

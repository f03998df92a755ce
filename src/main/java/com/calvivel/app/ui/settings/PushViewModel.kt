/*
 * Loads push-notification setting groups from the backend, flattens them into a list of setting
 * rows with a divider after each group, and publishes that list through itemsLiveData. Two pieces
 * of shared state drive the rows: pushSettingGroups, filled by the config request started in init,
 * and pushSceneMap, a scene-key-to-status map. pushSceneMap is seeded from navigation arguments
 * and then from the subscription request, and each step rebuilds the list. Toggling works in a
 * loop: the current selections are inverted, sent to the server, mirrored back into pushSceneMap,
 * and then written onto the existing row objects.
 */
package com.calvivel.app.ui.settings

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController

import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.DividerComponent
import com.calvivel.app.common.viewholder.LoadingStatusComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.ui.common.PageState

import com.google.gson.reflect.TypeToken

import logging.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import app.analytics2.toErrorMessage

class PushViewModel : ViewModelBase() {

    var initialized = false

    /**
     * The retry button reloads the push config, and navigation is a no-op.
     */
    val loadingState = object : LoadingStatusComponent(1) {
        override fun retry() {
            loadPushConfig()
        }

        override fun onNavigate(navController: NavController) {
        }
    }

    val pushState = PageState()
    val itemsLiveData = MutableLiveData<List<Component2>>()
    /**
     * Maps a scene key to a status. buildItemList shows a non-master row only when its entry
     * equals 1, and shows every row while the map is empty.
     */
    private val pushSceneMap = HashMap<String, Int>()

    /**
     * Holds one inner list per group. buildItemList appends one divider after each group.
     */
    private val pushSettingGroups = ArrayList<List<Backend.PushInfoBean>>()

    /**
     * A MutableSharedFlow created with no replay or buffer. Its emit suspends until every current
     * collector has the value, and a value emitted with no collectors is dropped.
     */
    val setStatusFlow = MutableSharedFlow<Boolean?>()

    init {
        loadPushConfig()
    }

    /**
     * Rebuilds rows from scratch, so any visibility changes from updateCheckStatus are replaced.
     * For example, two groups of 3 and 2 known-style entries give 3 rows, an 8dp divider, 2 rows
     * and a 33dp divider.
     */
    private fun buildItemList() {
        val dataList = pushSettingGroups
        val isNotLogin = !AccountMgr.isBloomLoggedIn()
        val isOpenNotif = NotificationManagerCompat.from(BloomApp.instance.applicationContext).areNotificationsEnabled()

        val newList = arrayListOf<Component2>()

        val map = pushSceneMap
        for (i in dataList.indices) {
            val size = dataList[i].size
            for (j in 0 until size) {
                val dData = dataList[i][j]
                // An entry with an unknown style produces no row, but its group still gets a
                // divider.
                val item = when (dData.style) {
                    "first_category" -> {
                        // The all_push entry gets 600 and 16 instead of 500 and 14, false as the
                        // second argument, and false as the third unless its key is null or empty.
                        FirstCategoryComponent(
                            dData.image_url ?: "",
                            dData.key != "all_push",
                            dData.key.isNullOrEmpty(),
                            if (dData.key == "all_push") 600 else 500,
                            if (dData.key == "all_push") 16 else 14
                        )
                    }
                    "second_category" -> {
                        SedCategoryComponent()
                    }
                    else -> {
                        null
                    }
                }?.apply {
                    isSelected = dData.accented ?: false
                    title = dData.title ?: ""
                    summary = dData.subtitle ?: ""
                    subTitle = dData.key ?: ""
                    setVisible(if (dData.key == "all_push") {
                        isOpenNotif
                    } else {
                        // Once the map is non-empty, a key missing from it yields null, which is
                        // not 1, so that row is hidden. For example, with {"news":1}, the key
                        // "promo" is hidden.
                        if (map.isNotEmpty()) {
                            map[dData.key] == 1
                        } else {
                            true
                        }
                    })
                    // Every row gets the same flag, which is true when the user is logged out or
                    // system notifications are off.
                    setChecked(isNotLogin || !isOpenNotif)
                }
                if (item != null) {
                    newList.add(item)
                }
            }
            val dividerComponent = DividerComponent(
                BloomApp.instance.resources.getColor(R.color.theme_bg_color),
                if (i == dataList.lastIndex) {
                    ScreenUtils.dp2px2(33f)
                } else {
                    ScreenUtils.dp2px2(8f)
                }
            )
            newList.add(dividerComponent)
        }
        itemsLiveData.value = newList
    }

    /**
     * A null result or an empty push_setting is thrown as an exception, so the error state with a
     * retry action is shown instead of an empty list.
     */
    private fun loadPushConfig() {
        viewModelScope.launch {
            try {
                loadingState.loadingStatus.showContent()
                val result = BloomBackendRepository.getPushConfig(FetchStrategy.NETWORK_FIRST)
                val pushSetting = result?.push_setting
                if (pushSetting.isNullOrEmpty()) {
                    throw Exception(BloomApp.instance.getString(R.string.loading_failed_tips))
                }

                loadingState.loadingStatus.showEmpty()
                pushSettingGroups.addAll(pushSetting)
                buildItemList()
            } catch (e: Throwable) {
                Logger.warn(e, "getPushConfig error $e")
                loadingState.loadingStatus.showError(e.toErrorMessage())
                    .setImageResId(R.drawable.image_network_error)
                    .setSubtitleRes(R.string.retry)
            }
        }
    }

    // 仅在 modifyServerPushStatus 中调用
    private fun updateCheckStatus(map: HashMap<String, Boolean>) {
        // Returns early when no list has been published yet. The cast holds because every list set
        // here is built with arrayListOf.
        val rawList = itemsLiveData.value as ArrayList<Component2>? ?: return
        val isNotLogin = !AccountMgr.isBloomLoggedIn()
        val isOpenNotif = NotificationManagerCompat.from(BloomApp.instance.applicationContext).areNotificationsEnabled()
        Logger.debug("updateCheckStatus isNotLogin:$isNotLogin isOpenNotif:$isOpenNotif")
        val newList = arrayListOf<Component2>()
        // Rows are mutated in place and then copied into a new list, so LiveData receives a new
        // instance holding the same components.
        rawList.map { item ->
            if (item is BaseSettingItem && item.subTitle.isNotEmpty()) {
                item.setChecked(isNotLogin || !isOpenNotif)
                item.setVisible(if (item.subTitle == "all_push") {
                    isOpenNotif
                } else {
                    // Keys present in the map take their value, with null treated as true. All
                    // other rows keep their current visibility.
                    val oldSet = map.keys.contains(item.subTitle)
                    if (oldSet) {
                        val newStatus = map[item.subTitle] ?: true
                        newStatus
                    } else {
                        item.isVisible()
                    }
                })
            }
            item
        }.let { newList.addAll(it) }

        itemsLiveData.value = newList
    }

    fun rebuildItems() {
        buildItemList()
    }

    fun clickSetNotif(setStatus: Boolean?) {
        viewModelScope.launch {
            setStatusFlow.emit(setStatus)
        }
    }

    /**
     * Inverts each keyed row's selection, skipping the master switch. For example, news selected
     * and promo unselected give {news:false, promo:true}, which modifyServerPushStatus sends as
     * news=1 and promo=0.
     */
    fun invertPushStatus() {
        val rawList = itemsLiveData.value as ArrayList<Component2>? ?: return
        val newList = rawList.filter { item ->  // 过滤掉没有 key 的控件和总开关
            item is BaseSettingItem &&
                item.subTitle.isNotEmpty()
                && item.subTitle != "all_push"
        }

        val statusMap = HashMap<String, Boolean>()
        newList.forEach {
            if (it is BaseSettingItem) {
                statusMap[it.subTitle] = !it.isSelected
            }
        }
        modifyServerPushStatus(statusMap)
    }

    fun isAllPushEnabled(): Boolean {
        // Defaults to true when no list exists or there is no all_push row. Otherwise it returns
        // that row's visibility, which buildItemList ties to the system notification setting.
        val rawList = itemsLiveData.value as ArrayList<Component2>? ?: return true
        val item = rawList.firstOrNull { item ->
            item is FirstCategoryComponent &&
                item.subTitle.isNotEmpty()
                && item.subTitle == "all_push"
        } ?: return true

        return (item as FirstCategoryComponent).isVisible()
    }

    /**
     * 获取订阅信息
     */
    fun getSubscribeInfo() {
        viewModelScope.launch {
            try {
                loadingState.loadingStatus.showContent()
                val result = BloomBackendRepository.getCustomerSubscribe(FetchStrategy.NETWORK_FIRST)
                val scenes = result.push?.scenes
                // Empty scenes count as a failure, so pushSceneMap is not cleared and any values
                // from handleArgs survive.
                if (scenes.isNullOrEmpty()) {
                    throw Exception("data is empty")
                }
                pushSceneMap.clear()
                pushSceneMap.putAll(scenes)
                loadingState.loadingStatus.showEmpty()
                buildItemList()
            } catch (e: Throwable) {
                Logger.warn(e, "getSubscribeInfo error $e")
                // On failure the list is not rebuilt, and the loading state still shows as empty
                // rather than as an error.
                loadingState.loadingStatus.showEmpty()
            }
        }
    }

    /**
     * 修改推送状态请求
     */
    fun modifyServerPushStatus(oldSetMap: HashMap<String, Boolean>) {
        viewModelScope.launch {
            try {
                pushState.showContent()
                val scenesSubscribeMap = HashMap<String, Int>()
                oldSetMap.forEach {
                    // true becomes 0 and false becomes 1, which is the reverse of the boolean.
                    scenesSubscribeMap[it.key] = if (it.value) {
                        0 // 关闭
                    } else {
                        1 // 开启
                    }
                }
                val request = Backend.UserSubscribeReq(push = Backend.Push(scenes = scenesSubscribeMap))
                Logger.debug("setPushScene req: $request")
                when (BloomBackendRepository.setCustomerSubscribe(request).code) {
                    200 -> {
                        Logger.debug("setPushScene success: $request")
                        pushState.showEmpty()
                        // Only keys already in pushSceneMap are overwritten. Keys that exist only
                        // in the request are not added.
                        pushSceneMap.forEach {
                            if (scenesSubscribeMap.keys.contains(it.key)) {
                                pushSceneMap[it.key] = scenesSubscribeMap[it.key] ?: it.value
                            }
                        }
                        // Negating the map restores the sent polarity, so a key sent as 1 becomes
                        // visible, matching the rule in buildItemList.
                        val newSet = HashMap<String, Boolean>()
                        oldSetMap.forEach {
                            newSet[it.key] = !it.value
                        }
                        updateCheckStatus(newSet)
                    }
                    else -> {
                        // For any non-200 code, the message is shown and the map is passed to
                        // updateCheckStatus without negation.
                        pushState.showMessageRes()
                        updateCheckStatus(oldSetMap)
                    }
                }
            } catch (e: Throwable) {
                // After an exception the rows and pushSceneMap are left untouched.
                Logger.error(e, "setPushScene failed! ${e.message}")
                pushState.showMessage(e.toErrorMessage())
            }
        }
    }

    /**
     * 处理跳转参数，映射成 map
     */
    fun handleArgs(args: PushSettingFragmentArgs) {
        // Invalid or null JSON yields null, so nothing is merged. Valid entries are merged over
        // existing ones without clearing first.
        val map = runCatching {
            GsonUtils.gson.fromJson<HashMap<String, Int>>(args.sceneMap, object : TypeToken<HashMap<String, Int>>() {}.type)
        }.getOrNull()
        pushSceneMap.putAll(map ?: emptyMap())
        Logger.debug("args:$args \nsize:${itemsLiveData.value?.size} \npushSceneMap:$pushSceneMap")
        getSubscribeInfo()
    }

    companion object
}

/*
 * Holds the selected tab index and the tab items, and builds time-limited tab icons from a
 * HomeIconBean. Inside the bean's window, each tab's two bitmaps are loaded concurrently into a
 * StateListDrawable, and the results are published only if all loads succeed. Before the window
 * opens, the image files are only fetched ahead. Otherwise tabItems becomes empty.
 */
package com.calvivel.app.ui

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.StateListDrawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvivel.app.common.util.ImageLoader
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.vo.HomeIconBean
import com.calvivel.app.repository.vo.TabItemBean
import logging.Logger
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class HomeTabViewModel: ViewModelBase() {
    /**
     * Last bean applied, compared with equals, so a repeat call with an equal bean does nothing,
     * including a first call with null.
     */
    private var iconBean: HomeIconBean? = null

    val selectedTab = MutableLiveData<Int>()
    val tabItems = MutableLiveData<List<TabItemBean>>()

    fun selectTab(tab: Int) {
        selectedTab.value = tab
    }

    fun updateIconData(bean: HomeIconBean?) {
        if (iconBean == bean) return
        iconBean = bean
        Logger.info("updateIconData $bean")

        // Times are compared in epoch seconds: with start_time 1000 and end_time 2000, now 1500
        // preloads, now 900 only downloads, and now 2500 falls through to the empty list.
        if (bean != null &&
            System.currentTimeMillis() / 1000 <= bean.end_time
        ) {
            if (System.currentTimeMillis() / 1000 >= bean.start_time) {
                // 在时间内，直接预加载
                viewModelScope.launch {
                    Logger.info("preloadHomeIcon start")
                    // Drawables are set on these copies rather than on the items held by the bean.
                    val items = listOf(
                        bean.home.copy(),
                        bean.category.copy(),
                        bean.cart.copy(),
                        bean.me.copy()
                    )
                    val itemsDeferred = items.map {
                        async {
                            // If either bitmap fails, the item is returned without a drawable
                            // being set here, and the check after awaitAll counts that as failure.
                            val icon =
                                ImageLoader.loadBitmap(it.icon, 1F)
                                    ?: return@async it
                            val selectedIcon =
                                ImageLoader.loadBitmap(it.selectedIcon, 1F)
                                    ?: return@async it
                            val drawable = StateListDrawable()
                            // A negated attribute means the state must be absent, so this bitmap
                            // shows when the tab is enabled but not selected.
                            drawable.addState(
                                intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_selected),
                                BitmapDrawable(icon)
                            )
                            drawable.addState(
                                intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected),
                                BitmapDrawable(selectedIcon)
                            )
                            it.drawable = drawable
                            it
                        }
                    }
                    val results = itemsDeferred.awaitAll()
                    if (iconBean != bean) return@launch
                    // A single failed tab stops publishing, so tabItems keeps its previous value.
                    if (results.any { it.drawable == null }) {
                        Logger.info("preloadHomeIcon failed?")
                        return@launch
                    }
                    tabItems.value = items
                }
                // Returning here keeps the empty list below from being posted while the preload
                // runs.
                return
            } else  {
                // 还没到时间，需要先预加载图片
                viewModelScope.launch {
                    // 单纯下载，不修改drawable等信息
                    Logger.info("downloadIcons start")
                    listOf(
                        bean.home.icon,
                        bean.home.selectedIcon,
                        bean.category.icon,
                        bean.category.selectedIcon,
                        bean.cart.icon,
                        bean.cart.selectedIcon,
                        bean.me.icon,
                        bean.me.selectedIcon
                    ).forEach {
                        ImageLoader.loadFile(it, 1F)
                    }
                    Logger.info("downloadIcons done")
                }
            }
        }

        // Reached when the bean is null, has expired, or has not started yet.
        tabItems.value = emptyList()
    }
}

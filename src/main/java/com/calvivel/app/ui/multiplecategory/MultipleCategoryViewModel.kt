/*
 * Builds and holds the state of a two-level category screen. loadCategories fetches tabs from the
 * repository, turns each tab's second-level menus into LevelSecondInfoBean rows, flattens all
 * their children into one third-level list, and publishes the result as a map keyed by tab title.
 * _selectedTitles remembers the chosen second-level title of each tab across reloads.
 * selectSecondItem and selectTabItem change that selection from either level, re-check the rows
 * and emit selectedItem, while findThirdItemIndex maps a second-level choice to its section in the
 * flat list.
 */
package com.calvivel.app.ui.multiplecategory

import android.graphics.Color
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.viewholder.LoadingStatusComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Component
import com.calvivel.app.ui.common.PageState
import app.analytics2.toErrorMessage
import kotlinx.coroutines.launch
import logging.Logger

class MultipleCategoryViewModel : ViewModelBase() {

    /**
     * 选中Tab标题与选中二级标签
     */
    private val _selectedTitles: HashMap<String, String> = HashMap()

    val stateHelper = PageState()

    /**
     * Retrying re-runs loadCategories with the default NETWORK_FIRST strategy, whatever strategy
     * the failed load used.
     */
    val retryAction = object : LoadingStatusComponent(1, stateHelper) {
        override fun retry() {
            loadCategories()
        }
    }

    /**
     * Receives a new bean rather than one of the list's rows, carrying the selected title, tab,
     * row position and isScroll, which is true only when the selection came from a third-level
     * position.
     */
    val selectedItem = MutableLiveData<LevelSecondInfoBean>()

    // true while the category list is not scrolling
    val tabs = MutableLiveData<Boolean>()

    /**
     * Keyed by tab title and replaced as a whole on each successful load; it becomes an empty map
     * when no tab has second-level menus.
     */
    val categories = MutableLiveData<Map<String, AllCategoryInfoBean>>()

    /**
     * Handles a chosen second-level row: it records the row as the tab's selection, checks only
     * the matching rows and emits selectedItem with isScroll false.
     */
    fun selectSecondItem(secondItem: LevelSecondInfoBean) {
        val parent = secondItem.parentTitle
        val allCategories = categories.value
        // The size check requires every loaded tab to have a recorded selection, which
        // loadCategories provides by storing a title for each tab it builds.
        if (_selectedTitles.isEmpty() || allCategories.isNullOrEmpty() || _selectedTitles.size != allCategories.size) {
            return
        }

        val selected = _selectedTitles[parent]
        // Choosing the row that is already selected returns early, so no duplicate selectedItem
        // event is emitted.
        if (!selected.isNullOrEmpty() && selected == secondItem.levelSecondTitle) {
            return
        }

        // The selection is stored before the row list is checked, so it is kept even when the tab
        // has no rows.
        _selectedTitles[parent] = secondItem.levelSecondTitle

        val levelSecondItems =
            allCategories[parent]?.levelSecondItems
        if (levelSecondItems.isNullOrEmpty()) {
            return
        }

        var index = -1
        // If titles repeat, every matching row is checked and index ends at the last match; if
        // nothing matches, index stays -1.
        levelSecondItems.forEachIndexed { i, bean ->
            val checked = bean.levelSecondTitle == secondItem.levelSecondTitle
            if (checked) {
                index = i
            }
            bean.checked.set(checked)
        }

        selectedItem.value = LevelSecondInfoBean(
            levelSecondTitle = secondItem.levelSecondTitle,
            parentTitle = parent,
            isScroll = false,
            level2ndCheckedPos = index
        )
    }

    /**
     * Returns the position in the tab's flat third-level list where the given second-level title's
     * section starts, or -1 when data is missing or no child belongs to it; with third items [M0
     * title, M0 image, M1 text], M1 gives 2.
     */
    fun findThirdItemIndex(bean: LevelSecondInfoBean): Int {
        val tab = bean.parentTitle
        val second = bean.levelSecondTitle
        val all = categories.value ?: return -1
        val allCategoryInfo = all[tab] ?: return -1
        if (allCategoryInfo.levelThirdItems.isEmpty()) return -1
        return allCategoryInfo.levelThirdItems.indexOfFirst { it.parentName == second }
    }

    /**
     * Runs in viewModelScope, so the work is cancelled with the ViewModel; any throwable from
     * fetching or mapping reaches the catch below.
     */
    fun loadCategories(strategy: HttpCachePolicy.FetchStrategy = HttpCachePolicy.FetchStrategy.NETWORK_FIRST) {
        viewModelScope.launch {
            try {
                stateHelper.showLoading()
                val home = BloomBackendRepository.categories(strategy)
                // Tabs without second-level menus are dropped entirely.
                val categories = home.mapNotNull {
                    val childs = it.childs
                    if (childs.isNullOrEmpty()) {
                        return@mapNotNull null
                    }
                    // third level items of all second level menus of this tab
                    val levelThirdItems = mutableListOf<CategoryBaseComponent>()
                    // Each menu's children are appended to the shared levelThirdItems in menu
                    // order and tagged with parentName, their own index and the menu's
                    // parentIndex; menus M0 [title, image_column_2] and M1 [text] yield M0 items
                    // with index 0 and 1 and parentIndex 0, then an M1 item with index 0 and
                    // parentIndex 1, and children of other styles are skipped but still use up an
                    // index.
                    val levelSecondItems = childs.mapIndexed { index, menu ->
                        menu.childs?.mapIndexedNotNull { i1, item ->
                            when (item.style) {
                                "title" -> CategoryTitleItem(item.more_enable ?: false).apply {
                                    title = item.title.orEmpty()
                                    link = item.link ?: ""
                                    parentName = menu.title.orEmpty()
                                    style = item.style
                                    paddings = item.margins
                                    this.index = i1
                                    parentIndex = index
                                }
                                "image_column_2" -> {
                                    CategoryVertComponent(
                                        titleEnable = item.title_enable ?: false,
                                        tagTitle = item.tag_title ?: "",
                                        tagTitleColor = item.tag_title_color ?: "",
                                        tagBgColor = item.tag_bg_color ?: ""
                                    ).apply {
                                        title = item.title.orEmpty()
                                        link = item.link ?: ""
                                        // A missing or empty image URL becomes an empty string
                                        // without going through formatCdnResource.
                                        mediaUrl =
                                            item.image_url.takeIf { !it.isNullOrEmpty() }
                                                ?.let {
                                                    Component.formatCdnResource(
                                                        it
                                                    )
                                                }
                                                ?: ""
                                        imageSize = Component.parseUrlImageSize(mediaUrl)
                                        this.index = i1
                                        parentIndex = index
                                        parentName = menu.title.orEmpty()
                                        style = item.style
                                        paddings = item.margins
                                    }
                                }
                                "image_full_screen" -> CategoryItem(item.title_enable ?: false).apply {
                                    title = item.title.orEmpty()
                                    mediaUrl =
                                        item.image_url.takeIf { !it.isNullOrEmpty() }
                                            ?.let { Component.formatCdnResource(it) }
                                            ?: ""
                                    imageSize = Component.parseUrlImageSize(mediaUrl)
                                    link = item.link.orEmpty()
                                    parentName = menu.title.orEmpty()
                                    style = item.style
                                    paddings = item.margins
                                    this.index = i1
                                    parentIndex = index
                                }
                                "text" -> CategoryTextComponent("").apply {
                                    title = item.title ?: ""
                                    parentName = menu.title ?: ""
                                    style = item.style
                                    paddings = item.margins
                                    this.index = i1
                                    parentIndex = index
                                }
                                else -> null
                            }
                        }?.let { items -> levelThirdItems.addAll(items) }

                        // A selection kept from an earlier load wins; if it matches no menu title,
                        // no row of this tab is checked.
                        val hasCache = _selectedTitles[it.title]
                        val firstCheck = if (!hasCache.isNullOrEmpty()) {
                            hasCache == menu.title
                        } else {
                            // Without a kept selection the first menu is checked and recorded, as
                            // an empty string when its title is null.
                            if (index == 0) _selectedTitles[it.title] = menu.title ?: ""
                            index == 0
                        }
                        LevelSecondInfoBean(
                            levelSecondTitle = menu.title ?: "",
                            parentTitle = it.title,
                            checked = ObservableField(firstCheck)
                        )
                    }
                    AllCategoryInfoBean(
                        tab = it.title,
                        levelSecondItems = levelSecondItems,
                        levelThirdItems = levelThirdItems
                    )
                }

                val categoryList = mutableListOf<AllCategoryInfoBean>()
                if (categories.isEmpty()) {
                    stateHelper.showEmptyMessage(BloomApp.instance.getString(R.string.empty_data)).setImageResId(R.drawable.icon_data_empty)
                } else {
                    stateHelper.showContent()
                    categoryList.addAll(categories)
                }

                // The local categories list shadows the LiveData, hence the qualified name;
                // associateBy keeps the last tab when tab titles repeat.
                this@MultipleCategoryViewModel.categories.value = categoryList.associateBy { it.tab }
                Logger.tree.d("refresh category data success")
            } catch (e: Throwable) {
                Logger.tree.e(e, "refresh category data failed!$strategy ${e.message}")
                // A CACHE_ONLY failure is only logged, and the page stays in the state that
                // showLoading set.
                if (strategy != HttpCachePolicy.FetchStrategy.CACHE_ONLY) {
                    stateHelper.showMessage(e.toErrorMessage())
                        .setSubtitleRes(R.string.retry)
                        .setCountValue(Color.rgb(251, 246, 241))
                        .setImageResId(R.drawable.image_network_error)
                }
            }
        }
    }

    /**
     * Reloads when the page is in any state other than content or holds no data.
     */
    fun refreshIfEmpty() {
        if (!stateHelper.isContent() || categories.value.isNullOrEmpty()) {
            loadCategories()
        }
    }

    /**
     * Handles a third-level position: the menu that owns the item at selectedSecondItem becomes
     * the tab's selection, the rows are re-checked and selectedItem is emitted with isScroll true.
     * It does nothing when the position is out of range or already lies in the selected section.
     */
    fun selectTabItem(tabName: String, selectedSecondItem: Int) {
        val selected = _selectedTitles[tabName]
        if (selected.isNullOrEmpty()) {
            return
        }
        val allCategories = categories.value ?: return
        val title = allCategories[tabName] ?: return
        if (title.levelThirdItems.isEmpty()) return
        val item = title.levelThirdItems.getOrNull(selectedSecondItem) ?: return
        val parentName = item.parentName ?: return
        if (selected == parentName) {
            return
        }

        _selectedTitles[tabName] = parentName

        if (title.levelSecondItems.isEmpty()) return
        var index = -1
        title.levelSecondItems.forEachIndexed { i, bean ->
            val checked = bean.levelSecondTitle == parentName
            if (checked) {
                index = i
            }
            bean.checked.set(checked)
        }

        selectedItem.value = LevelSecondInfoBean(
            levelSecondTitle = parentName,
            parentTitle = tabName,
            isScroll = true,
            level2ndCheckedPos = index
        )
    }

}

/*
 * Holds the state of a paged wishlist screen: a list of display components built from a repository
 * over the local wishlist database, with a refresh status component and a trailing load-more
 * component. refresh() syncs and loads the first page of 10, and loadMoreData() appends further
 * pages using a cursor. Deletions rebuild the list from the items that remain. Every list change
 * assigns displayItems and then publishes it through itemsLive. Per-product LiveData in
 * productStates reports whether a product is in the wishlist, and the view model observes account
 * user info from init until onCleared.
 */
package com.calvivel.app.ui.me.wishlist

import android.app.Application
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.LoadingComponent
import com.calvivel.app.common.viewholder.LoadingStatusComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.cart.CartDatabase
import com.calvivel.app.repository.vo.UserInfoBean
import com.calvivel.app.repository.vo.WishlistItem
import com.calvivel.app.repository.wishlist.WishlistDbSource
import com.calvivel.app.repository.wishlist.WishlistRepositoryImpl
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import logging.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.analytics2.toErrorMessage

/**
 * Acts as an Observer of nullable user info; each change is forwarded to onUserInfoChanged, which
 * runs a closure in viewModelScope.
 */
class WishlistViewModel(context: Application) : ViewModelBase(context), Observer<UserInfoBean?> {
    /**
     * Usually holds the same ArrayList instance as displayItems; selectAll is the exception and
     * publishes a copy.
     */
    val itemsLive = MutableLiveData<ArrayList<Component2>>()

    private val application = context

    /**
     * A null cursor means there is no next page, and loadMoreData skips on null. refresh sets it
     * to 0, then to endCursor or null.
     */
    private var cursor: Long? = null

    private var displayItems: ArrayList<Component2> = arrayListOf()

    val events = MutableSharedFlow<Any>()

    /**
     * Each newly loaded item gets this value through changeCheckState, so pages loaded after
     * selectAll(true) arrive already checked.
     */
    var isAllSelected = false
        private set

    val cartDialogEvents = MutableSharedFlow<WishlistItem>()

    val navigationFlow = MutableSharedFlow<Boolean>()

    private var selectedProId: String? = null

    fun setSelectedProId(proId: String?) {
        selectedProId = proId
    }

    fun selectedItemId() = selectedProId

    val selectAllState = MutableLiveData<Boolean>(false)

    var keyword: String? = null

    /**
     * The add, delete and query paths update only product ids already registered through
     * productStateOf and skip all others.
     */
    private val productStates = HashMap<String, MutableLiveData<Boolean>>()

    fun productStateOf(productId: String): LiveData<Boolean> {
        var data = productStates.get(productId)
        if (data == null) {
            data = MutableLiveData()
            productStates[productId] = data
        }
        return data
    }

    fun loadMoreData() {
        // Each request sets its status to content when it starts, so isContent works as an
        // in-flight guard for both refresh and load-more. An error status or a null cursor also
        // blocks the request.
        if (loadMore.loadingStatus.isContent() || loadMore.loadingStatus.isNetworkError() || refreshComponent.loadingStatus.isContent() || refreshComponent.loadingStatus.isNetworkError() || cursor == null) {
            Logger.d("loadMoreData wishlist skip")
            return
        }
        viewModelScope.launch {
            try {
                // The cursor is read again inside the coroutine because it may have been cleared
                // after the check above.
                val curCursor = cursor ?: return@launch
                Logger.d("loadMoreData start curCursor:cursor")
                loadMore.loadingStatus.showContent()
                val wishlistRes = repository.getListByPage(curCursor, pageSize = 10)
                // An empty page marks the end of the list but leaves the cursor unchanged.
                if (wishlistRes.wishlist.isEmpty()) {
                    loadMore.loadingStatus.showEndOfList()
                    return@launch
                }
                val newDataList = arrayListOf<WishlistItem>()
                // The published list is copied rather than mutated; the non-null assertion assumes
                // a list has already been published.
                val all = itemsLive.value!!
                val curList = ArrayList(all)
                // The load-more component is moved to stay last; for example, [A, B, loadMore]
                // plus page [C] becomes [A, B, C, loadMore].
                curList.remove(loadMore)
                curList.addAll(wishlistRes.wishlist.map {
                    it.changeCheckState(isAllSelected)
                    newDataList.add(it)
                    WishlistComponent(it)
                })
                curList.add(loadMore)
                displayItems = curList
                itemsLive.value = displayItems
                // When hasNextPage is true, the next request starts from endCursor and load-more
                // goes idle. Otherwise the cursor becomes null and the end-of-list status is
                // shown.
                cursor = if (wishlistRes.hasNextPage) {
                    loadMore.loadingStatus.showEmpty()
                    wishlistRes.endCursor
                } else {
                    loadMore.loadingStatus.showEndOfList()
                    null
                }
                Logger.d("loadMoreData end curCursor:$cursor")
            } catch (throwable: Throwable) {
                Logger.e(throwable, "refresh loadMoreData address failed! ${throwable.message}")
                // After a failure, loadMore.retry() can call loadMoreData again.
                loadMore.loadingStatus.showLoadMoreError()
            }
        }
    }

    fun onUserInfoChanged(it: UserInfoBean?) {
        viewModelScope.launch(block = WishlistViewModelOnChangedClosure(it, this@WishlistViewModel))
    }

    /**
     * Returns to a single loading refresh component and clears the selection and cursor. Until
     * refresh sets a cursor, loadMoreData skips.
     */
    fun reset() {
        displayItems = arrayListOf(refreshComponent)
        itemsLive.value = displayItems
        refreshComponent.loadingStatus.showLoading()
        isAllSelected = false
        cursor = null
    }

    /**
     * Returns true only when a stored item exists and is not flagged deleted. A missing item gives
     * false.
     */
    suspend fun queryProCollectionState(proId: String): Boolean {
        return repository.findWishItem(proId)?.let {
            !it.deleted
        } ?: false
    }

    /**
     * Does nothing for products that have no LiveData from productStateOf.
     */
    fun queryProductCollectionState(productId: String) {
        viewModelScope.launch {
            val data = productStates[productId] ?: return@launch
            data.value = queryProCollectionState(productId)
        }
    }

    /**
     * The first page is read only after syncWishlist returns. If the sync throws, the catch shows
     * the error state and no page is read.
     */
    fun refresh() {
        viewModelScope.launch {
            try {
                refreshComponent.loadingStatus.showContent()
                cursor = 0L
                Logger.d("refresh start curCursor:$cursor")
                repository.syncWishlist()
                val wishlistRes = repository.getListByPage(0L, pageSize = 10)
                // A null or empty first page turns the refresh component into the empty-wishlist
                // state, and that component becomes the whole list.
                if (wishlistRes.wishlist.isNullOrEmpty()) {
                    refreshComponent.loadingStatus.showNetworkErrorRes(R.string.not_have_wishlist).setCountValue(
                        Color.rgb(
                            0xFB, 0xf6, 0xf1
                        )
                    ).setSubtitleRes(R.string.build_wishlist).setImageResId(R.drawable.icon_wishlist_empty)
                    displayItems = arrayListOf(refreshComponent)
                    itemsLive.value = displayItems
                    return@launch
                }
                // The first page replaces the whole list, refresh component included, and loadMore
                // is appended at the end.
                displayItems = arrayListOf<Component2>().apply {
                    addAll(wishlistRes.wishlist!!.map {
                        it.changeCheckState(isAllSelected)
                        WishlistComponent(it)
                    })
                    add(loadMore)
                }
                itemsLive.value = displayItems
                cursor = if (wishlistRes.hasNextPage) {
                    loadMore.loadingStatus.showEmpty()
                    wishlistRes.endCursor
                } else {
                    loadMore.loadingStatus.showEndOfList()
                    null
                }
                Logger.d("refresh end curCursor: $cursor---hasNextPage:${wishlistRes.hasNextPage}")
                // start() checks for this empty status to avoid reloading a list that already
                // loaded.
                refreshComponent.loadingStatus.showEmpty()
            } catch (throwable: Throwable) {
                Logger.e(throwable, "refresh wishlist failed! ${throwable.message}")
                // The error state shows the throwable's message. Retrying on the refresh component
                // calls refresh() again.
                refreshComponent.loadingStatus.showMessage(throwable.toErrorMessage()).setSubtitleRes(R.string.retry)
                    .setCountValue(Color.rgb(0xFB, 0xf6, 0xf1)).setImageResId(R.drawable.image_network_error)
            }
        }
    }

    /**
     * Changes the check state of the loaded items in place and then publishes a new ArrayList, so
     * observers receive a different list instance.
     */
    fun selectAll(select: Boolean) {
        isAllSelected = select
        viewModelScope.launch {
            displayItems.filterIsInstance<WishlistComponent>().forEach {
                it.info.changeCheckState(select)
            }
            val curList = ArrayList(displayItems)
            itemsLive.value = curList
        }
    }

    fun showCartDialog(item: WishlistItem) {
        viewModelScope.launch {
            cartDialogEvents.emit(item)
        }
    }

    /**
     * Resets the select-all UI and notifies the repository when logged in. It reloads unless the
     * last refresh left the status empty; for example, coming back after a successful load skips
     * the reload.
     */
    fun start() {
        selectAllState.value = false
        if (AccountMgr.isBloomLoggedIn) {
            viewModelScope.launch {
                repository.loginStateChanged()
            }
        }
        if (!refreshComponent.loadingStatus.isEmpty()) {
            displayItems = arrayListOf(refreshComponent)
            itemsLive.value = displayItems
            refresh()
        }

    }

    fun syncWishlist() {
        viewModelScope.launch {
            try {
                repository.syncWishlist()
            } catch (t: Throwable) {
                Logger.w(t, "syncWishlist Failed!")
            }
        }
    }

    override fun onChanged(value: UserInfoBean?) {
        onUserInfoChanged(value)
    }

    /**
     * Removes the forever-observer registered in init. Without this, the account store would keep
     * a reference to this view model after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        AccountMgr.getBloomAccountStore().userLiveData.removeObserver(this)
    }

    /**
     * Setting the refresh status to loading means start(), which skips reloading only on an empty
     * status, will fetch the list again.
     */
    fun addToWishItem(item: WishlistItem) {
        Logger.i("addToWishItem ${itemsLive.hasObservers()} ${itemsLive.hasActiveObservers()}")
        viewModelScope.launch {
            repository.addWishItem(item)
            refreshComponent.loadingStatus.showLoading()
            // 标记收藏状态
            val data = productStates[item.proId] ?: return@launch
            data.value = queryProCollectionState(item.proId)
        }
    }

    /**
     * Works like addToWishItem for a batch: one repository call, then one state update per
     * registered product.
     */
    fun addToWishItems(items: List<WishlistItem>) {
        viewModelScope.launch {
            repository.addWishItems(items)
            refreshComponent.loadingStatus.showLoading()
            // 标记收藏状态
            for (item: WishlistItem in items) {
                val data = productStates[item.proId] ?: continue
                data.value = queryProCollectionState(item.proId)
            }
        }
    }

    /**
     * Returns true only if the published list contains at least one wishlist component. The
     * refresh and load-more components do not count.
     */
    fun hasWishlistItems(): Boolean {
        val items = itemsLive.value
        if (items.isNullOrEmpty()) return false
        return items.filterIsInstance<WishlistComponent>().isNotEmpty()
    }

    fun deleteSelectedWishItem() {
        viewModelScope.launch {
            // A null check status counts as unchecked. Each removal is reported before the delete,
            // and nothing happens when no item is checked.
            val list =
                displayItems.filter { it is WishlistComponent && it.info.checkStatusField.get() ?: false }
                    .map {
                        (it as WishlistComponent).info
                    }
            if (list.isEmpty()) return@launch
            list.forEach {
                ECommerceReporterFacade.reportWishlistRemove(it, "收藏列表", "收藏列表")
            }
            performDeleteWishItem(list)
        }
    }

    fun deleteWishlistByProductId(proId: String) {
        viewModelScope.launch {
            // If no item is stored for proId, nothing is deleted.
            val wishItem = repository.findWishItem(proId) ?: return@launch
            performDeleteWishItem(arrayListOf(wishItem))
        }
    }

    fun enableSelectAll() {
        selectAllState.value = true
    }

    fun disableSelectAll() {
        selectAllState.value = false
    }

    /**
     * Searches only the pages loaded so far.
     */
    fun findItemInList(proId: String): WishlistItem? {
        return displayItems.filterIsInstance<WishlistComponent>().find { it.info.proId == proId }?.info
    }

    /**
     * 执行删除操作的公共逻辑
     */
    private suspend fun performDeleteWishItem(list: List<WishlistItem>) {
            // Only the items the repository returns as deleted are removed from the list; for
            // example, deleting B from [A, B, C, loadMore] gives [A, C, loadMore]. The cursor is
            // left unchanged.
            val deletedList = repository.removeWishItems(list)
            val removeIds = deletedList.map {
                it.id
            }
            val onlyWishlist = displayItems.filterIsInstance<WishlistComponent>()
            val onlyItems = onlyWishlist.filter {
                !removeIds.contains(it.info.id)
            }
            // 标记收藏状态
            for (item: WishlistItem in deletedList) {
                val data = productStates[item.proId] ?: continue
                data.value = queryProCollectionState(item.proId)
            }
            // When no wishlist items remain, the list collapses to the refresh component in the
            // empty-wishlist state.
            if (onlyItems.isEmpty()) {
                refreshComponent.loadingStatus.showNetworkErrorRes(R.string.not_have_wishlist).setCountValue(
                    Color.rgb(
                        0xFB, 0xf6, 0xf1
                    )
                ).setSubtitleRes(R.string.build_wishlist).setImageResId(R.drawable.icon_wishlist_empty)
                displayItems = arrayListOf(refreshComponent)
                itemsLive.value = displayItems
                return
            }
            displayItems = ArrayList<Component2>(onlyItems).apply {
                add(loadMore)
            }
            itemsLive.value = displayItems
    }

    /**
     * Retrying reloads through refresh(). onNavigate runs a closure in viewModelScope.
     */
    val refreshComponent = object : LoadingStatusComponent(1) {
        override fun retry() {
            refresh()
        }

        override fun onNavigate(controller: NavController) {
            viewModelScope.launch(block = WishlistViewModelRefreshComponentActionWhenEmptyClosure1x1(this@WishlistViewModel))
        }
    }

    /**
     * Retrying calls loadMoreData, which still applies its skip conditions.
     */
    private val loadMore = object : LoadingComponent(2) {
        override fun retry() {
            loadMoreData()
        }
    }

    /**
     * Declared before init, so the repository and both components exist before the observer is
     * registered.
     */
    internal val repository: WishlistRepositoryImpl =
        WishlistRepositoryImpl(WishlistDbSource(CartDatabase.getDatabase().wishlistDao))

    /**
     * observeForever may deliver the current value immediately, so registering last ensures every
     * property is initialized before onChanged runs.
     */
    init {
        AccountMgr.getBloomAccountStore().userLiveData.observeForever(this)
    }

    companion object
}

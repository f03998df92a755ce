/*
 * Backs the cart screen: it keeps an in-memory copy of the local cart lines, turns them into a
 * flat list of display components, and exposes LiveData and shared flows that the screen observes
 * for selection, totals, toasts and dialogs. Most user actions launch a coroutine that changes the
 * local repository and then runs performQueryCartDataFromLocal. That method reloads the lines,
 * recomputes quantity and selection, rebuilds displayItems and re-arms the delayed server sync
 * according to whether any line is unsynced. Uploads go through syncCartToServer, which acts only
 * while needSync is set and clears it only after success. From construction until onCleared the
 * view model observes the backend uid, so a login change reloads or syncs the cart; an empty cart
 * gets "you may like" recommendations shown under the empty state.
 */
package com.calvivel.app.ui.cart

import android.app.Application
import android.graphics.Color
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.source.YMALDataSource
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.viewholder.DividerComponent
import com.calvivel.app.common.viewholder.LoadingComponent
import com.calvivel.app.common.viewholder.LoadingStatusComponent
import com.calvivel.app.common.viewholder.ProductComponent
import com.calvivel.app.common.viewholder.SimpleTitleComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.byteplus.RequestExtra
import com.calvivel.app.repository.cart.CartLocalRepository
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.riseai.GiftInfoResp
import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.vo.CartConfig
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.repository.vo.CartItem
import com.calvivel.app.repository.vo.CheckoutVo
import com.calvivel.app.repository.vo.ProdVariant
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.ProductVariantBean
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.cart.coupon.CouponDiscountInfo
import com.calvivel.app.ui.cart.giftcard.GiftCardSelectedAmount
import com.calvivel.app.ui.common.PageState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.analytics2.toErrorMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import com.calvivel.app.ui.cart.coupon.CouponListFragment
import com.calvivel.app.ui.cart.giftcard.GiftCardListFragment
import kotlinx.coroutines.launch
import logging.Logger
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.util.concurrent.TimeUnit

/**
 * Implements Observer<String> so it can register itself on the backend uid LiveData in init;
 * onChanged runs for each uid value and does extra sync work only when the uid is non-empty.
 */
class CartViewModel(private val context: Application) : ViewModelBase(),
    Observer<String> {
    /**
     * Replaced wholesale on each local reload and holds only lines whose variant has a non-empty
     * productId; checkAddCart, findCartInfoById and requestYMALData read it.
     */
    val cartInfos = ArrayList<CartInfo>()
    /**
     * Wall-clock millis of the last successful refreshCartInfos; onViewResumed compares it against
     * a three-hour window.
     */
    internal var lastRefreshTime: Long = 0L
    /**
     * Filled with the productIds of every loaded line regardless of isSelected, and only
     * reassigned when the set actually differs.
     */
    val selectedIds = MutableLiveData<Set<String>>()
    val selectedIdsLive: MutableLiveData<Set<String>>
        get() = selectedIds

    /**
     * Mixed list of components; many methods find the current lines by filtering it for
     * CartInfoComponent instead of reading cartInfos, so in edit mode they see the copies made by
     * enterEditMode.
     */
    private val displayItems = MutableLiveData<List<Any>>()
    val displayItemsLive: MutableLiveData<List<Any>>
        get() = displayItems
    /**
     * True only while refreshCartProductVariant runs its sync, refresh and reload steps.
     */
    val refreshingLive = MutableLiveData<Boolean>()

    private val cartStatusHolder = PageState()
    val statusHolder: PageState
        get() = cartStatusHolder

    /**
     * Shown alone as the whole list before data loads and when the cart and recommendations are
     * both empty; its retry does nothing.
     */
    val emptyComponent = object : LoadingStatusComponent(6) {
        override fun retry() {
        }

        override fun onNavigate(controller: NavController) {
            viewModelScope.launch(block = CartViewModelRefreshComponentActionWhenEmptyClosure1x1(this@CartViewModel))
        }
    }

    /**
     * Sum of quantities over lines for which selectedAvailable() holds, e.g. passing lines of 2
     * and 3 plus a non-passing line of 5 give 5.
     */
    private val totalQuantity = MutableLiveData(0)
    val totalQuantityLive: MutableLiveData<Int>
        get() = totalQuantity
    /**
     * Same LiveData instance as totalQuantityLive, so both names always show the same number.
     */
    val cartNum: MutableLiveData<Int>
        get() = totalQuantity
    internal val cartEvents = MutableSharedFlow<Boolean>()
    val cartEventsFlow: SharedFlow<Boolean> = cartEvents
    /**
     * Emitted by modifyCartItemQuantity when the stored quantity was capped.
     */
    internal val toastEvents = MutableSharedFlow<String>()
    val toastEventsFlow: SharedFlow<String> = toastEvents

    fun refreshCartVariants() {
        refreshCartProductVariant()
    }

    /**
     * Reads two query parameters. A non-empty calvivel_sync_key is stored in syncKey and merged at
     * once when a backend uid exists; otherwise onChanged merges it after login. A checkout_url
     * equal to "/checkout" is replaced by checkoutVo's webUrl when checkoutVo is set, with the
     * link rebuilt through OkHttp's HttpUrl so other parameters stay. Any other link is returned
     * unchanged. toHttpUrl throws for strings that are not http or https URLs.
     */
    fun processDeeplink(link: Uri): Uri {
        var cartLink = link
        val mapSyncKey = link.getQueryParameter("calvivel_sync_key")
        if (mapSyncKey != null && mapSyncKey.isNotEmpty()) {
            syncKey = mapSyncKey
            if (AccountMgr.getCurBackendUid().isNotEmpty()) {
                performCartSyncWithWebUser()
            }
        }
        val urlString = link.getQueryParameter("checkout_url")
        val cVo = checkoutVo
        if (urlString != null && urlString.isNotEmpty() && urlString == "/checkout" && cVo != null) {
            //cart 地址不对,需要修正
            Logger.tree.i("processDeeplink fixed Checkout URL ${cVo.webUrl}")
            cartLink = Uri.parse(
                link.toString().toHttpUrl().newBuilder()
                    .setQueryParameter("checkout_url", cVo.webUrl).build().toString()
            )
        }
        return cartLink
    }

    /**
     * Shared singleton, so changes made here are the same data other screens read through
     * CartLocalRepository.
     */
    internal val localRepository = CartLocalRepository.instance
    /**
     * Starts true so the first resume refreshes; set again when a line has an active variant but
     * no productId, and cleared only after refreshCartInfos succeeds.
     */
    internal var needRefreshCart = true
    /**
     * Consumed once: performCartSyncWithWebUser clears it after the web-key request returns.
     */
    internal var syncKey = ""
    private var checkoutVo: CheckoutVo? = null
    var checkoutUrl = ""

    /**
     * True while in edit mode; it starts false and branches test == false, so a null value would
     * count as neither mode.
     */
    val selectAllEditLive = MutableLiveData(false)
    /**
     * Tri-state: null after entering or leaving edit mode; selectAllCartItems treats null like
     * false, so the next tap selects all.
     */
    val selectAllLive = MutableLiveData<Boolean?>()

    internal val wishlistEvents = MutableSharedFlow<CartInfo>()
    val wishlistEventsFlow: SharedFlow<CartInfo>
        get() = wishlistEvents
    val deleteDialogEvents = MutableSharedFlow<CartInfo>()
    /**
     * Carries the number of lines a confirmation is for; deleteConfirmFlow clears pendingDelete
     * when it passes through.
     */
    val sedConfirmEvents = MutableSharedFlow<Int>()
    val wishlistResultEvents = MutableSharedFlow<AllOperateBean>()

    /**
     * True asks for the coupon list and false for the gift card list, through insertFragmentFlow.
     */
    val discountDialogEvents = MutableSharedFlow<Boolean>()
    val giftCardLive = MutableLiveData(GiftCardSelectedAmount())

    /**
     * Created lazily by requestYMALData and dropped on every login change, so paging restarts for
     * the new user.
     */
    internal var ymalDataSource: YMALDataSource? = null
    /**
     * Accumulates every loaded page of recommendations; only onChanged clears it.
     */
    internal val ymalProducts = ArrayList<Product>()
    val couponItems = MutableLiveData<List<CartItemViewModel>>()
    /**
     * Footer row appended after recommendations by requestYMALData; its loadingStatus also acts as
     * the guard against overlapping loads.
     */
    internal val ymalComponent = object : LoadingComponent(2) {
        override fun retry() {
            requestYMALData()
        }
    }

    /**
     * Controls whether refreshDisplayItems appends recommendations; onViewResumed resets it, and
     * it is set only on paths where the cart has no lines.
     */
    internal var showYmal = false

    /**
     * Builds the list in order: available lines; then, outside edit mode, a divider and a title
     * with the unavailable count; then the unavailable lines; then, outside edit mode, divider,
     * discount and divider; then recommendations when showYmal is set. Example: three lines with
     * one unavailable, not editing, gives 2 lines, divider, title(1), 1 line, divider, discount,
     * divider = 8 items.
     */
    private fun refreshDisplayItems() {
        val fixedDisplayItems = ArrayList<Any>()
        val unavailableProducts = ArrayList<CartInfo>()

        for (cartInfo in cartInfos) {
            if (!cartInfo.available()) {
                unavailableProducts.add(cartInfo)
            }
        }

        // Set subtraction keeps the available lines in cartInfos order.
        val availableProducts = cartInfos - unavailableProducts.toSet()

        fixedDisplayItems.addAll(availableProducts.map { cartInfo ->
            CartInfoComponent(cartInfo)
        })
        if (unavailableProducts.isNotEmpty()) {
            // In edit mode the unavailable lines follow the available ones with no header, so both
            // can be selected together.
            if (selectAllEditLive.value == false) {
                //非编辑状态显示不可用
                fixedDisplayItems.add(
                    DividerComponent(
                        BloomApp.context.resources.getColor(R.color.band_skin_tone_light_color),
                        ScreenUtils.dp(8)
                    )
                )
                fixedDisplayItems.add(
                    CartTitleComponent(
                        BloomApp.context.resources.getString(R.string.unable_buy_pros),
                        unavailableProducts.size, true, ScreenUtils.dp(8)
                    )
                )
            }
            fixedDisplayItems.addAll(unavailableProducts.map { cartInfo ->
                CartInfoComponent(cartInfo)
            })
        }
        // Leaving out the discount block in edit mode makes indexOfBeanMarker return -1 there.
        if (selectAllEditLive.value == false) {
            fixedDisplayItems.add(
                DividerComponent(
                    BloomApp.context.resources.getColor(R.color.band_skin_tone_light_color),
                    ScreenUtils.dp(8)
                )
            )
            fixedDisplayItems.add(CartDiscountComponent())
            fixedDisplayItems.add(
                DividerComponent(
                    BloomApp.context.resources.getColor(R.color.band_skin_tone_light_color),
                    ScreenUtils.dp(8)
                )
            )
        }
        // Unlike requestYMALData, this path does not append ymalComponent, so no footer loader
        // shows after the products.
        if (showYmal) {
            emptyComponent.refreshComponentHeight.set(ScreenUtils.dp(300))
            fixedDisplayItems.add(DividerComponent(BloomApp.context.resources.getColor(R.color.white)))
            fixedDisplayItems.add(
                SimpleTitleComponent(
                    BloomApp.context.getString(R.string.detail_you_may_like)
                )
            )
            fixedDisplayItems.addAll(ymalProducts.map { ProductComponent(it) })
        }

        // LiveData.value must be set on the main thread; all callers run on it or in
        // viewModelScope coroutines, which use the main dispatcher.
        displayItems.value = fixedDisplayItems
    }

    /**
     * Marks local changes that still need uploading; a failed sync leaves it set so a later pause
     * or timer retries.
     */
    internal var needSync = false
    private var delaySyncJob: Job? = null

    /**
     * Debounces uploads: each call cancels any pending timer and, when enable is true, starts a
     * fresh 10-second one, so several edits within that window cause one sync. Passing false also
     * clears needSync, which drops the pending-work mark.
     */
    internal fun startDelaySyncCartTask(enable: Boolean) {
        needSync = enable
        delaySyncJob?.cancel()
        delaySyncJob = null
        if (needSync) {
            Logger.tree.i("delaySyncToServerTask start")
            delaySyncJob = viewModelScope.launch {
                // Cancelling the job makes delay throw CancellationException, which is caught here
                // so the cancelled timer exits without syncing.
                try {
                    delay(10 * 1000L)
                } catch (_: Throwable) {
                    Logger.tree.i("delaySyncToServerTask cancel?")
                    return@launch
                }
                // syncCartToServer cancels this very job, but it does its work in a new
                // viewModelScope coroutine, so the upload still runs.
                syncCartToServer()
            }
        }
    }

    /**
     * Forces an upload even when nothing was pending, e.g. after a web-key merge changed server
     * data.
     */
    fun markSyncPendingAndSync() {
        needSync = true
        syncCartToServer()
    }

    /**
     * Uploads only if needSync is set; onPagePause calls it.
     */
    fun syncCartNow() {
        syncCartToServer()
    }

    /**
     * Refreshes from the server when flagged or when the last success is over three hours old,
     * e.g. lastRefreshTime 0 always exceeds the window.
     */
    fun onViewResumed() {
        showYmal = false

        Logger.tree.i(" viewResumed $needRefreshCart $lastRefreshTime")
        if (needRefreshCart || System.currentTimeMillis() - lastRefreshTime > TimeUnit.HOURS.toMillis(
                3
            )
        ) {
            refreshCartProductVariant()
        }

    }

    /**
     * Does nothing when there is no list yet or it holds no cart lines, such as in the empty
     * state.
     */
    fun querySelectedCartItems(needLoadMore: Boolean) {
        val oldItems= displayItems.value ?: return
        val cartComponent = oldItems.filterIsInstance(CartInfoComponent::class.java)
        if (cartComponent.isEmpty()) {
            return
        }
        viewModelScope.launch(
            block = CartViewModelQuerySelectedCartItemsClosure(cartComponent, this@CartViewModel, needLoadMore)
        )
    }

    /**
     * Returns early when nothing is pending. When the server sync reports changes, local data is
     * reloaded; needSync is cleared only after the sync call returns without throwing.
     */
    internal fun syncCartToServer() {
        if (!needSync) {
            return
        }
        delaySyncJob?.cancel()
        delaySyncJob = null
        Logger.tree.i("syncCartToServer")
        viewModelScope.launch {
            try {
                val changed = localRepository.syncCartWithServer()
                if (changed) {
                    queryCartDataFromLocal()
                }
                Logger.tree.i("syncCartToServer $changed")

                needSync = false //必须成功了才清除
            } catch (t: Throwable) {
                Logger.tree.e(t, "syncCartToServer Error ")
            }
        }

    }

    /**
     * Set equality compares contents, so observers are not notified again for an unchanged set.
     */
    private fun setSelectedIds(ids: Set<String>) {
        if (selectedIds.value != ids) {
            selectedIds.value = ids
        }
    }

    /**
     * Needs both a non-empty syncKey and a backend token, and checks both again inside the
     * coroutine. syncKey is cleared once the request returns, whatever the code, so a non-200
     * result is not retried. A thrown error leaves the key for the next login change.
     */
    internal fun performCartSyncWithWebUser() {
        if (syncKey.isEmpty()) {
            return
        }

        viewModelScope.launch {
            try {
                // 只在 有用户 登录状态下才执行.
                if (AccountMgr.getBackendToken().isEmpty() || syncKey.isEmpty()) {
                    return@launch
                }

                Logger.tree.i("performCartSyncWithWebUser $syncKey")
                val r = BloomBackendRepository.syncCartListWithWebKey(syncKey)
                syncKey = ""

                // Only a 200 response forces an upload of the merged cart.
                if (r.code == 200) {
                    markSyncPendingAndSync()
                }
            } catch (t: Throwable) {
                Logger.tree.i(t, "performCartSyncWithWebUser ")
            }
        }
    }

    /**
     * Central reload that nearly every action ends with. Errors are logged and swallowed, leaving
     * the previous list and LiveData values in place.
     */
    internal suspend fun performQueryCartDataFromLocal() {
        try {
            val config = GlobalConfigMgr.getCartConfig()
            val carts = localRepository.clearCarts()
            //根据活动标签设置活动开启状态
            carts.forEach {
                // A line's buy-more flag is off when the quantity-discount config lists one of its
                // product tags as non-active.
                it.buyMoreActived = !it.isBuyMoreNonActive(config)
            }
            // True when any line has synced false; startDelaySyncCartTask below uses it both to
            // set needSync and to arm or cancel the timer, so a reload with every line synced
            // cancels a pending delayed upload.
            val needSyncBlock = null != carts.firstOrNull { !it.cart.synced }
            totalQuantity.value = carts.filter { it.selectedAvailable() }.sumOf { it.cart.quantity }

            // Lines without a productId are left out of cartInfos and the list, but they still
            // count toward totalQuantity and needSyncBlock above.
            val cartProductVars = carts.filter { it.variant.productId.isNotEmpty() }

            // An active variant that lacks a productId means product data is stale, so the next
            // resume refreshes it.
            if (carts.firstOrNull { it.variant.actived && it.variant.productId.isEmpty() } != null) {
                needRefreshCart = true
            }

            Logger.tree.i("performQueryCartDataFromLocal needRefreshCart $needRefreshCart")
            Logger.tree.i("performQueryCartDataFromLocal carts ${carts.map { it.cart }}")
            Logger.tree.i("performQueryCartDataFromLocal handles ${carts.map { it.variant.sku }}")
            Logger.tree.i("performQueryCartDataFromLocal ids ${carts.map { it.variant.productId }}")


            cartInfos.clear()
            cartInfos.addAll(cartProductVars)

            setSelectedIds(cartProductVars.map { it.variant.productId }.toSet())
            // Empty cart: with no recommendations cached, emptyComponent is shown alone and a load
            // starts if the cart recommendation config is enabled; with cached ones, the empty
            // state is shown above them and showYmal is set.
            if (cartProductVars.isEmpty()) {
                emptyComponent.loadingStatus.showNetworkErrorRes(R.string.cart_your_bag_is_empty)
                    .setCountValue(Color.rgb(251, 246, 241))
                    .setImageResId(R.drawable.cart_empty_icon)
                if(ymalProducts.isEmpty()){//没有任何的可推荐产品
                    displayItems.value = listOf(emptyComponent)
                    val ymalRecommendConfig= GlobalConfigMgr.getYmalRecommendConfig("cart")
                    if(ymalRecommendConfig!=null&&ymalRecommendConfig.isEnable()){
                        requestYMALData()
                    }
                }else{
                    val fixedDisplayItems = ArrayList<Any>()
                    emptyComponent.refreshComponentHeight.set(ScreenUtils.dp(300))
                    showYmal = true
                    fixedDisplayItems.add(emptyComponent)
                    fixedDisplayItems.add(DividerComponent(BloomApp.context.resources.getColor(R.color.white)))
                    fixedDisplayItems.add(
                        SimpleTitleComponent(
                            BloomApp.context.getString(R.string.detail_you_may_like)
                        )
                    )
                    fixedDisplayItems.addAll(ymalProducts.map { ProductComponent(it) })
                    displayItems.value = fixedDisplayItems
                }
            }else{
                FirebaseCrashlytics.getInstance().setCustomKey("CartInfoCount",cartProductVars.size)
                //如果是不可用状态则更新为不可选中
                if(selectAllEditLive.value==false&&cartProductVars.any { !it.available() }){
                    localRepository.updateSelectedItems(cartProductVars.filter { !it.available() },false)
                }
                refreshDisplayItems()
                emptyComponent.loadingStatus.showEmpty()
            }
            // Runs after the list is built, so a removal path that calls
            // startDelaySyncCartTask(true) afterwards re-arms the timer this call may have
            // cancelled.
            startDelaySyncCartTask(needSyncBlock)
        } catch (t: Throwable) {
            Logger.tree.e(t, "query Carts Error ")
        }
    }

    /**
     * Fire-and-forget wrapper; removeCartItem and removeCartItems call the suspend version
     * directly because they need the reload done before they re-arm the sync timer.
     */
    internal fun queryCartDataFromLocal() {
        viewModelScope.launch {
            performQueryCartDataFromLocal()
        }
    }

    /**
     * Runs three steps in order: upload, refresh product data, then reload. A failure in the first
     * two is only logged, so the reload always runs and the screen shows whatever is local.
     * lastRefreshTime moves only when the refresh succeeds, so a failed refresh is tried again on
     * the next resume.
     */
    private fun refreshCartProductVariant() {
        viewModelScope.launch {
            refreshingLive.value = true
            try {
                localRepository.syncCartWithServer()
                needSync = false
            } catch (tSync: Throwable) {
                Logger.tree.w(tSync, "syncCartWithServer Failed ")
            }

            try {
                localRepository.refreshCartInfos()
                needRefreshCart = false
                lastRefreshTime = System.currentTimeMillis()
                Logger.tree.i("refreshCartProductVariant ${cartInfos.map { it.cart }}")
            } catch (t: Throwable) {
                Logger.tree.e(t, "refreshCartProductVariant Error ")
            }

            performQueryCartDataFromLocal()
            refreshingLive.value = false
        }
    }

    /**
     * Behaves the same as queryCartDataFromLocal; onCashExceeded uses it.
     */
    fun refreshCartDataFromLocal() {
        viewModelScope.launch {
            performQueryCartDataFromLocal()
        }
    }


    /**
     * The repository returns the quantity it stored, which can be lower than the request. A
     * shortfall that equals the variant's quantityAvailable shows the stock toast, and a result of
     * 99 for a request above 99 shows the limit toast. Example: a request of 120 returning 99
     * shows only the limit toast, or both toasts when quantityAvailable is also 99.
     */
    fun modifyCartItemQuantity(info: CartInfo, quantity: Int) {
        viewModelScope.launch {
            try {
                val newQuantity = localRepository.updateCartQuantity(info, quantity)

                if (newQuantity < quantity) {
                    //自动修正了
                    if (newQuantity == info.variant.quantityAvailable) {
                        val exceededStockString =
                            BloomApp.context
                                .getString(R.string.cart_item_exceeded_stock)

                        toastEvents.emit(exceededStockString)
                    }
                }
                if (newQuantity == 99 && quantity > 99) {
                    val quantityTooLargeString =
                        BloomApp.context
                            .getString(R.string.cart_item_quantity_too_large, 99)

                    toastEvents.emit(quantityTooLargeString)
                }

                if (newQuantity == info.cart.quantity) {
                    info.cart.quantity = quantity
                }
                queryCartDataFromLocal()
            } catch (t: Throwable) {
                Logger.tree.e(t, "removeCartItem ${info.cart} Error ")
            }
        }
    }

    /**
     * Drives statusHolder through showContent, then showEmpty and a reload on a true result, a
     * stock message on false, or a failure message when the call throws.
     */
    fun modifyCartItemSku(info: CartInfo) {
        viewModelScope.launch {
            try {
                statusHolder.showContent()
                val status = localRepository.deleteCartItem(info)
                if (status) {
                    queryCartDataFromLocal()
                    statusHolder.showEmpty()
                } else {
                    val errorString =
                        BloomApp.context.resources.getString(R.string.cart_item_exceeded_stock)
                    statusHolder.showMessage(errorString)
                }
            } catch (t: Throwable) {
                val errorString =
                    BloomApp.context.resources.getString(R.string.updated_cart_sku_failed)
                statusHolder.showMessage(errorString)
                Logger.tree.e(t, "modifyCartItemSku ${info.cart} Error ")
            }
        }
    }

    /**
     * Reloads with the suspend call first, so the later startDelaySyncCartTask(true) re-arms the
     * upload after the reload's own timer decision.
     */
    fun removeCartItem(info: CartInfo) {
        viewModelScope.launch {
            try {
                localRepository.updateCartRecord(info)
                performQueryCartDataFromLocal()
                startDelaySyncCartTask(true)
            } catch (t: Throwable) {
                Logger.tree.e(t, "removeCartItem ${info.cart} Error ")
            }
        }
    }

    /**
     * Deletes the currently displayed unavailable lines only when their count equals the number
     * confirmed, e.g. a dialog shown for 2 after one line became available finds 1 and deletes
     * nothing.
     */
    fun removeUnavailableItems(available: Int) {
        val oldItems = displayItems.value
        val carts = oldItems?.filterIsInstance(CartInfoComponent::class.java)
            ?.filter { !it.cartInfo.available() }
            ?.map { it.cartInfo }
        if (carts == null || carts.isEmpty()) return
        if (carts.size != available) return
        removeCartItems(carts, "delete_remove_unavailable")
    }

    fun showDeleteDialog(cartInfo: CartInfo) {
        viewModelScope.launch {
            deleteDialogEvents.emit(cartInfo)
        }
    }

    /**
     * Returns 0 when one more can be added, 1 when the line already holds 99, and 2 when the limit
     * is reached. The limit is quantityAvailable only for variants not available for sale,
     * otherwise 99. Example: count 3 with quantityAvailable 3 and not for sale gives 2; a for-sale
     * line at 98 gives 0.
     */
    fun checkAddCart(variant: ProdVariant, productVarId: String): Int {
        val cartInfo = cartInfos.find { it.cart.productVarId == productVarId }
        val count = cartInfo?.cart?.quantity ?: 0
        if (count >= 99) {
            // 最大数量
            return 1
        }
        val qa = if (!variant.availableForSale) {
            variant.quantityAvailable
        } else {
            99
        }
        if (qa <= count) {
            // 库存超出限制
            return 2
        }
        return 0
    }

    fun showSedConfirmDialog(deleteNum: Int){
        viewModelScope.launch {
            sedConfirmEvents.emit(deleteNum)
        }
    }

    /**
     * Takes the selected lines from the displayed components, so in edit mode it works on the
     * copies made by enterEditMode.
     */
    fun deleteSelectedItems(deleteType:String) {
        val oldItems = displayItems.value
        val cartItem = oldItems?.filterIsInstance(CartInfoComponent::class.java) ?: return
        if (cartItem.isEmpty()) return
        val carts = cartItem.filter { it.cartInfo.cart.isSelected }.map { it.cartInfo }
        removeCartItems(carts, deleteType)
    }

    /**
     * Tags each line with the delete reason before the repository update and reports one cart
     * event per line with that reason, then reloads and arms the upload timer. An empty list still
     * reloads and arms the timer.
     */
    private fun removeCartItems(info: List<CartInfo>, deleteType:String) {
        viewModelScope.launch {
            try {
                localRepository.updateCarts(info.onEach { cartInfo -> cartInfo.cart.deletedType = deleteType })
                info.forEach {
                    ECommerceReporterFacade.reportCartView(it, mapOf("reason" to deleteType))
                }
                performQueryCartDataFromLocal()
                startDelaySyncCartTask(true)
            } catch (t: Throwable) {
                Logger.tree.e(t, "removeCartItem $info Error ")
            }
        }
    }

    fun addProToWishlist(item: CartInfo) {
        viewModelScope.launch {
            wishlistEvents.emit(item)
        }
    }

    /**
     * False before any list exists, for an empty list, and in the empty or recommendation-only
     * states.
     */
    fun hasCartInfoComponents(): Boolean {
        if (displayItems.value.isNullOrEmpty()) {
            return false
        }
        val oldItems = displayItems.value ?: return false
        return oldItems.filterIsInstance(CartInfoComponent::class.java).isNotEmpty()
    }

    /**
     * Searches only cartInfos, so it returns null for lines without a productId as well as unknown
     * ids.
     */
    fun findCartInfoById(id: Int): CartInfo? {
        return cartInfos.firstOrNull { it.cart.id == id }
    }

    /**
     * The check makes gift cards require giftInfo and other products forbid it; a null product
     * never passes, since null equals neither true nor false. A failed check throws
     * IllegalStateException, which the catch below turns into the add_to_cart_failed message. The
     * new line starts at quantity 1 with the current email, site code and timestamp.
     */
    fun addCart(productVariant: ProdVariant, giftInfo: GiftInfoResp? = null) {
        viewModelScope.launch {
            try {
                statusHolder.showContent()
                val product = productVariant.product
                check(product?.isGiftCard == (giftInfo != null)) {
                    "Check Failed! Product is ${product?.isGiftCard} But giftInfo $giftInfo"
                }

                val item = CartInfo(
                    CartItem(
                        productVarId = productVariant.id,
                        quantity = 1,
                        email = AccountMgr.getEmailOrEmpty(),
                        site_code = SiteHolder.currentSite.site_code,
                        addTimeStamp = System.currentTimeMillis(),
                        giftInfo = giftInfo
                    ),
                    ProductVariantBean(productVariant, productVariant.product)
                )
                localRepository.removeCartInfo(item)

                queryCartDataFromLocal()
                statusHolder.showEmpty()
            } catch (t: Throwable) {
                Logger.tree.e(t, "addCart $productVariant Error ")
                statusHolder.showMessageRes(R.string.add_to_cart_failed)
            }
        }
    }

    fun addToCart(productVariant: ProdVariant) = addCart(productVariant)

    fun addCartOptional(productVariant: ProdVariant) = addCart(productVariant)

    fun addGiftCard(productVariant: ProdVariant, giftInfo: GiftInfoResp) = addCart(productVariant, giftInfo)

    fun toggleCartItemSelected(info: CartInfo, isSelected: Boolean) {
        viewModelScope.launch {
            try {
                localRepository.updateSelected(info, isSelected)

                queryCartDataFromLocal()
            } catch (t: Throwable) {
                Logger.tree.e(t, "toggleCartItemSelected ${info.cart} Error ")
            }
        }
    }

    /**
     * Flips selectAllLive (null or false becomes true, true becomes false) and applies it to
     * eligible lines: every displayed line in edit mode, otherwise only available ones.
     */
    fun selectAllCartItems() {
        val oldItems = displayItems.value
        val cartItem = oldItems?.filterIsInstance(CartInfoComponent::class.java) ?: return
        val maybeCartItem = cartItem
            .filter {
                selectAllEditLive.value == true || it.cartInfo.available()
            }
        selectAllLive.value = selectAllLive.value == null || !selectAllLive.value!!

        Logger.tree.d("selectedAllCartItem:${selectAllLive.value}  isEdit:${selectAllEditLive.value} size:${maybeCartItem.size}")
        viewModelScope.launch {
            try {
                localRepository.updateSelectedItems(maybeCartItem.map { it.cartInfo }, selectAllLive.value!!)
                queryCartDataFromLocal()
            } catch (t: Throwable) {
                Logger.tree.e(t, "modifyCartSelectedStatus  Error ")
            }
        }
    }

    /**
     * Index of the discount component in the current list, or -1 in edit mode, in the empty states
     * or before data loads.
     */
    fun indexOfBeanMarker(): Int {
        val oldItems= displayItems.value ?: return -1
        for((index,item) in oldItems.withIndex()){
            if(item is CartDiscountComponent){
                return index
            }
        }
        return -1
    }

    fun getSelectedCartInfos(): List<CartInfo> {
        val oldItems= displayItems.value ?:return ArrayList()
        val cartItem = oldItems.filterIsInstance(CartInfoComponent::class.java)
        if (cartItem.isEmpty()) {
            return ArrayList()
        }
        return cartItem.filter { it.cartInfo.cart.isSelected }.map { it.cartInfo }
    }

    /**
     * True only when a config exists, quantity discount is on, the variant has tags, and one of
     * the config's non-active tags is among them. As a member extension it can be called only
     * inside this class.
     */
    fun CartInfo.isBuyMoreNonActive(config: CartConfig?):Boolean{
        if (config == null) {return false}
        if(!config.isQuantityDiscount()){return false}
        if(variant.productTags == null){return false}
        config.buy_more_non_active_tag.forEach {
            if(variant.productTags!!.contains(it)){
                return true
            }
        }
        return false
    }

    /**
     * Sets the edit flags first, then replaces the list with components around copies of each
     * line, dropping dividers, titles, the discount row and recommendations. With no list yet, the
     * flags change but the list does not.
     */
    fun enterEditMode(){//进入编辑模式
        ECommerceReporterFacade.sensorReporter.reportEvent("CartEditClick", HashMap<String, Any>())
        selectAllEditLive.value = true
        selectAllLive.value = null
        val oldItems = displayItems.value
        val cartItem = oldItems?.filterIsInstance(CartInfoComponent::class.java) ?: return
        val modifyList = ArrayList<Any>()
        modifyList.addAll(cartItem.map { CartInfoComponent(it.cartInfo.copy()) })
        displayItems.value = modifyList
    }

    fun updateGiftCardInfo(it: GiftCardSelectedAmount) {
        giftCardLive.value = it
    }

    /**
     * The needSync parameter hides the field of the same name and only decides whether to reload;
     * the reload rebuilds the full non-edit list. doneType is sent with the report event.
     */
    fun finishEdit(needSync: Boolean = true, doneType: Int) {
        selectAllEditLive.value = false
        selectAllLive.value = null
        if (needSync) queryCartDataFromLocal()
        val reporter = ECommerceReporterFacade.sensorReporter
        val args = HashMap<String, Any>()
        args.put("done_type", doneType)
        reporter.reportEvent("CartEditDoneClick", args)
    }

    //刷新全选状态，和本地数据库比较，注意这里异步方法
    fun updateSelectAllStatus() {
        val oldItems = displayItems.value ?: return
        val cartItem = oldItems.filterIsInstance(CartInfoComponent::class.java)
        val maybeCartItem = cartItem
            .filter {
                selectAllEditLive.value == true || it.cartInfo.available()
            }
        viewModelScope.launch {
            try {
                val actualLiveItem = localRepository.getSelectedItems()

                val actualSize = if (selectAllEditLive.value == true) actualLiveItem.size else
                    actualLiveItem.filter { it.available() }.size

                Logger.tree.d("SelectAll isEdit:${selectAllEditLive.value}" +
                    " actual:$actualSize canSelect:${maybeCartItem.size}")
                selectAllLive.value = maybeCartItem.size == actualSize && actualSize != 0
            } catch (t: Throwable) {
                Logger.tree.e(t, "updateSelectAllStatus Error ")
            }
        }
    }

    /**
     * The map argument is not read. A reload happens only when recommendations are enabled and
     * both the cart and the cached recommendations are empty, letting the empty branch start a
     * load.
     */
    fun updateYMALConfig(map: Map<*, *>?) {
        val ymalRecommendConfig = GlobalConfigMgr.getYmalRecommendConfig("cart")
        if (ymalRecommendConfig != null && ymalRecommendConfig.enable && cartInfos.isEmpty() && ymalProducts.isEmpty()) {
            viewModelScope.launch {
                performQueryCartDataFromLocal()
            }
        }
    }

    /**
     * Drops cached recommendations and their source so the next empty state fetches for the new
     * user. updateUserId reports whether the stored user changed, which triggers a reload and
     * clears coupons. A non-empty uid forces an upload and the pending web-key merge.
     */
    override fun onChanged(uid: String) {
        Logger.tree.i("LoginChanged? $uid")
        ymalProducts.clear()
        ymalDataSource=null
        viewModelScope.launch {
            val switchedUser = localRepository.updateUserId()
            if (switchedUser) {
                queryCartDataFromLocal()
                couponItems.value = emptyList()
            }
            if (uid.isNotEmpty()) {
                //登陆成功要请求一次;
                needSync = true
                syncCartToServer()
                performCartSyncWithWebUser()
            }
        }
    }

    /**
     * observeForever has no lifecycle owner, so onCleared must remove this observer to stop the
     * ViewModel from staying registered after it is cleared.
     */
    init {
        resetCheckoutUrl()

        displayItems.value = listOf(emptyComponent)
        AccountMgr.backendUidLive.observeForever(this)
    }

    override fun onCleared() {
        AccountMgr.backendUidLive.removeObserver(this)
        super.onCleared()
    }

    /**
     * Calls checkCheckoutItems(true) on the repository and then reloads; failures are only logged.
     */
    private fun resetCheckoutUrl() {
        viewModelScope.launch {
            try {
                localRepository.checkCheckoutItems(true)
                queryCartDataFromLocal()
            } catch (t: Throwable) {
                Logger.tree.e(t, "checkoutResult Error ")
            }
        }
    }

    private var fromPage = ""
    /**
     * The single line waiting for delete confirmation; set when deleteConfirmFlow passes a
     * deleteDialogEvents item and cleared by a sedConfirmEvents item or by confirmDelete.
     */
    private var pendingDelete: CartInfo? = null
    private val scrollToTopEvents = MutableSharedFlow<Unit>()
    private val closeInsertFragmentEvents = MutableSharedFlow<String>()

    fun setFromPage(page: String) {
        fromPage = page
    }

    fun onPagePause() = syncCartNow()

    fun onCartItemsUpdated() = updateSelectAllStatus()

    // The summary found items that the storefront can no longer sell as asked: read the lines again.
    fun onCashExceeded() = refreshCartDataFromLocal()

    fun scrollToTopFlow(): SharedFlow<Unit> = scrollToTopEvents

    fun closeInsertFragmentFlow(): SharedFlow<String> = closeInsertFragmentEvents

    /**
     * Each discount dialog request makes a new fragment instance, the coupon list for true and the
     * gift card list for false.
     */
    fun insertFragmentFlow(): Flow<CartInsertFragment> = discountDialogEvents.map { isCoupons ->
        if (isCoupons) CouponListFragment.createInstance() else GiftCardListFragment.newInstance()
    }

    // Batch operations on the selection: false moves them to the wishlist, true deletes them.
    fun moveToWishlistFlow(): Flow<Int> = wishlistResultEvents.filter { !it.isDelete }.map { it.count }

    // (count, isBatch): a batch delete of the selection, a long-pressed line, or the unavailable group.
    fun deleteConfirmFlow(): Flow<Pair<Int, Boolean>> = merge(
        wishlistResultEvents.filter { it.isDelete }.map { it.count to true },
        deleteDialogEvents.map { pendingDelete = it; 1 to false },
        sedConfirmEvents.map { pendingDelete = null; it to false }
    )

    /**
     * Consumes pendingDelete once: when set, only that line is deleted with reason
     * "delete_long_tap"; otherwise count is taken as the expected number of unavailable lines.
     * pendingDelete is set only while deleteConfirmFlow is collected, because the mapping runs on
     * collection.
     */
    fun confirmDelete(count: Int) {
        val info = pendingDelete
        pendingDelete = null
        if (info != null) removeCartItems(listOf(info), "delete_long_tap") else removeUnavailableItems(count)
    }

    fun setDiscountDialogFlow(isCoupons: Boolean) {
        viewModelScope.launch {
            discountDialogEvents.emit(isCoupons)
        }
    }

    fun reportGiftCardClick() {
        val reporter = ECommerceReporterFacade.sensorReporter
        val args = HashMap<String, Any>()
        // Sends 1 when the applied amount exceeds 0.001 and 0 otherwise, with a null amount
        // counted as 0.
        args.put("is_apply_giftcard", if ((giftCardLive.value?.amount ?: 0.0) > 0.001f) 1 else 0)
        reporter.reportEvent("CartGiftCardModuleClick", args)
    }

    /**
     * Returns without a cart recommendation config or when it is disabled, and creates the data
     * source once per user. Each successful call appends the next page, rebuilds the list when
     * showYmal is set, and ends with the footer marked as having more data or none.
     */
    fun requestYMALData(){
        //请求YMAL数据
        val ymalRecommendConfig= GlobalConfigMgr.getYmalRecommendConfig("cart")?:return
        if(!ymalRecommendConfig.isEnable()){
            return
        }
        if(ymalDataSource==null){
            ymalDataSource= YMALDataSource("cart",
                RequestExtra(),
                ymalRecommendConfig,ymalRecommendConfig.fallback_handle,
                "Storefront\$##\$购物车\$##\$You May Also Like")
        }
        // showContent is set at the start of each load, so a second call during a load returns
        // here; it also returns after an error once some products exist.
        if(ymalComponent.loadingStatus.isContent()||(ymalComponent.loadingStatus.isNetworkError()
                && ymalProducts.isNotEmpty())){
            return
        }
        viewModelScope.launch {
            Logger.tree.i("requestYMALData start")
            ymalComponent.loadingStatus.showContent()
            try {
                val data=ymalDataSource!!.loadMore()
                // Only Product instances from the page are kept and appended to earlier pages.
                ymalProducts.addAll(data.products.filterIsInstance<Product>())
                // showEmpty puts the footer back to idle so the next call can load another page;
                // showNoMoreData marks the last page.
                if(data.hadMoreData){
                    ymalComponent.loadingStatus.showEmpty()
                }else{
                    ymalComponent.loadingStatus.showNoMoreData()
                }
                // With lines in the cart the products are cached but not shown, until a later
                // empty state uses them.
                if(cartInfos.isEmpty()&&ymalProducts.isNotEmpty()){
                    //没有CartInfo,显示推荐
                    showYmal = true
                }
                if(showYmal){
                    val fixedDisplayItems = ArrayList<Any>()
                    emptyComponent.refreshComponentHeight.set(ScreenUtils.dp(300))
                    fixedDisplayItems.add(emptyComponent)
                    fixedDisplayItems.add(DividerComponent(BloomApp.context.resources.getColor(R.color.white)))
                    fixedDisplayItems.add(SimpleTitleComponent(
                        BloomApp.context.getString(R.string.detail_you_may_like)
                    ))
                    fixedDisplayItems.addAll(ymalProducts.map { ProductComponent(it) })
                    fixedDisplayItems.add(ymalComponent)
                    displayItems.value = fixedDisplayItems
                }
            } catch (t: Throwable) {
                // The error is shown on the footer row, so the list keeps any products already
                // loaded.
                ymalComponent.loadingStatus.showMessage(t.toErrorMessage())
                Logger.tree.w(t, "requestYMALData error $t")
            }
        }
    }

    /**
     * Replaces the list with enabled coupons first, then gift cards that have an applied card;
     * each entry fills one slot and leaves the other null.
     */
    fun updateCouponsAndGiftCards(
        coupons: List<CouponDiscountInfo>,
        giftCards: List<Backend.GiftCardItem>
    ) {
        val models = arrayListOf<CartItemViewModel>()
        coupons.filter { it.isEnabled }.forEach { coupon ->
            models.add(CartItemViewModel(null, coupon))
        }
        giftCards.filter { it.appliedGiftCard != null }.forEach { card ->
            models.add(CartItemViewModel(card, null))
        }
        couponItems.value = models
    }
}

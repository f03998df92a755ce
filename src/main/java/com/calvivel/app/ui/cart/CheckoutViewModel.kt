/*
 * Runs checkout for the cart screen. Checkout or cart data comes from CartLocalRepository, and its
 * page URL goes out on shared flows for the UI to open. When the checkout sheet reports cancel,
 * error or completion, the result is recorded and reported. After a confirmed order, status 3 is
 * emitted, and at most one follow-up screen is chosen. The `checkout` and `cart` fields hold the
 * one in progress: checkoutFinish clears `cart`, and queryCheckoutState clears `checkout`.
 */
package com.calvivel.app.ui.cart

import android.app.Application
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.calvivel.app.BloomApp
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.config.FirebaseConfig
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.util.NotificationSettingsUtil
import com.calvivel.app.common.util.extractOrderId
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.cart.CartApiSource
import com.calvivel.app.repository.cart.CartLocalRepository
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.repository.vo.CartVo
import com.calvivel.app.repository.vo.CheckoutVo
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.cart.coupon.CouponDiscountInfo
import com.calvivel.app.ui.common.PageState
import com.shopify.checkoutsheetkit.CheckoutException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import logging.Logger
import app.navigation.AppNavDirections
import com.shopify.checkoutsheetkit.lifecycleevents.OrderDetails

class CheckoutViewModel(context: Application) : ViewModelBase(), Observer<Any> {
    private val application: Application = context

    val loadingController = PageState()
    override fun onChanged(value: Any) {
        onValueChanged(value as String)
    }

    open fun onValueChanged(value: String) {

    }

    var checkout: CheckoutVo? = null
    var cart: CartVo? = null
    var currentValue: String = ""

    /**
     * With no replay and no buffer, emit waits until every current collector has taken the URL,
     * and a URL emitted while nothing collects is dropped.
     */
    internal val webUrlEvents = MutableSharedFlow<String>()
    val webUrlFlow: SharedFlow<String> = webUrlEvents

    internal val cartLocalRepository: CartLocalRepository = CartLocalRepository.instance

    /**
     * Replay of one means a late collector still gets the latest status, so resetPayValidStatus
     * overwrites it with 1 to keep an old 3 or 4 from being replayed.
     */
    internal val payValidStatusEvents = MutableSharedFlow<Int>(1)
    val payValidStatusFlow: SharedFlow<Int> = payValidStatusEvents

    /**
     * Also replays the last value; resetPayNavigation replaces it with null so a collector that
     * resubscribes does not navigate again.
     */
    internal val payNavigationEvents = MutableSharedFlow<NavDirections?>(1)
    val payNavigationFlow: SharedFlow<NavDirections?> = payNavigationEvents

    internal val checkoutCartUrlEvents = MutableSharedFlow<String?>()
    val checkoutCartUrlFlow: SharedFlow<String?> = checkoutCartUrlEvents

    /** The checkout page to open; null once its order is settled, to close it. */
    internal suspend fun emitCheckoutCartUrl(url: String?) = checkoutCartUrlEvents.emit(url)

    fun reportCheckoutCarts(
        cartInfos: List<CartInfo>,
        couponInfos: List<CouponDiscountInfo>,
        giftcards: List<String>,
        purchaseAmount: Double = 0.0
    ) {
        // Only selected, available items are reported, and the gift cards are joined with ";", so
        // ["A","B"] becomes "A;B".
        val selectedItems = cartInfos.filter { it.selectedAvailable() }
        ECommerceReporterFacade.sensorReporter.reportCartItems(currentValue, selectedItems)
        ECommerceReporterFacade.sensorReporter.reportCartCoupons(
            currentValue, couponInfos,
            selectedItems, giftcards.joinToString(";"), purchaseAmount
        )
    }

    // The sheet closes once the order is confirmed.
    fun dismissCheckoutFlow(): Flow<Int> = payValidStatusFlow.filter { it == 3 }

    fun resetPayNavigation() {
        viewModelScope.launch {
            payNavigationEvents.emit(null)
        }
    }

    fun resetPayValidStatus() {
        viewModelScope.launch {
            payValidStatusEvents.emit(1)
        }
    }

    /**
     * Holds the Deferred started by startLoopQueryCheckoutState so that queryCheckoutState can
     * cancel it before running its own query.
     */
    internal var queryJob: Deferred<*>? = null

    /**
     * The background work is scheduled at once, but queryJob is assigned inside a launched
     * coroutine, so it can still be null briefly after this returns.
     */
    fun startLoopQueryCheckoutState() {
        DelayQueryCheckoutStateWork.schedule(application)
        viewModelScope.launch {
            queryJob = async(block = CheckoutViewModelStartLoopQueryCheckoutStateClosure1x1(this@CheckoutViewModel))
        }
    }

    fun tryCheckoutAfterLoginResult(
        cartInfos: List<CartInfo>,
        couponInfos: List<CouponDiscountInfo>,
        giftcards: List<String>
    ) {
        // Taking `cart` before the launch hands the coroutine the value at call time, even if
        // checkoutFinish sets the field to null meanwhile.
        val oldCart = cart
        viewModelScope.launch(
            block = CheckoutViewModelTryCheckoutAfterLoginResultClosure(
                oldCart, this, cartInfos, couponInfos, giftcards
            )
        )
    }

    fun onCancel() {
        // A cancel sends "Cancel" as both code and message and emits no status.
        checkoutFinish(null, "Cancel", "Cancel")
    }

    fun onCheckoutError(error: CheckoutException) {
        // The result is recorded first, then status 4 is emitted for collectors.
        checkoutFinish(null, error.errorCode, error.errorDescription)
        viewModelScope.launch {
            payValidStatusEvents.emit(4)
        }
    }

    fun onCheckoutComplete(orderDetails: OrderDetails) {
        // The order result is recorded before the success status and navigation.
        checkoutFinish(orderDetails, null, null)
        checkoutSuccess()
    }

    fun checkoutCart(
        cartInfos: List<CartInfo>,
        couponInfos: List<CouponDiscountInfo>,
        giftcards: List<String>
    ) {
        // Reporting happens before the coroutine starts, with purchaseAmount left at 0.0. The
        // coupon objects are then reduced to their codes.
        reportCheckoutCarts(cartInfos, couponInfos, giftcards)
        val couponCodes = couponInfos.map { it.couponCode }
        viewModelScope.launch(
            block = CheckoutViewModelCheckoutCartClosure(cartInfos, this, couponCodes, giftcards)
        )
    }

    internal suspend fun performCheckout(
        cartInfos: List<CartInfo>,
        couponInfos: List<String>,
        giftcards: List<String>
    ) {
        val checkoutVo = cartLocalRepository.checkoutCarts(
            cartInfos, couponInfos, giftcards
        )
        // `checkout` is stored before the URL is emitted, so queryCheckoutState can find it once
        // the page returns.
        checkout = checkoutVo
        Logger.i("checkoutCart By Checkout:$checkoutVo")
        checkoutVo.checkoutCoupon = couponInfos.toMutableList()
        ECommerceReporterFacade.reportCheckoutStart(checkoutVo, null)
        webUrlEvents.emit(checkoutVo.webUrl)
    }

    internal suspend fun performCheckoutByCart(
        cartInfos: List<CartInfo>,
        couponInfos: List<String>,
        giftcards: List<String>
    ) {
        val cartVo = cartLocalRepository.checkoutByCarts(
            cartInfos,
            couponInfos,
            giftcards
        )
        ECommerceReporterFacade.reportCheckoutStart(null, cartVo)
        Logger.i("checkoutCart By Cart:$cartVo")
        // The emit can suspend until collectors take the URL, so `cart` is set only after that.
        checkoutCartUrlEvents.emit(cartVo.checkoutUrl)
        cart = cartVo
    }

    internal suspend fun performLoopQueryCheckoutState(
        checkoutId: String,
        delayMs: Long,
        maxRetries: Int
    ): CheckoutVo? {
        // Makes at most maxRetries queries and waits only between them. For example, maxRetries 3
        // with delayMs 2000 gives up to three queries and two waits of 4000 ms in total. A thrown
        // query counts as an attempt. The first result with a non-null order is returned,
        // otherwise null, and maxRetries 0 returns null at once.
        repeat(maxRetries) { attempt ->
            val result = runCatching { CartApiSource.queryCheckoutInfo(checkoutId) }.getOrNull()
            Logger.i("loopQueryCheckoutState ${result?.id} ${result?.completedAt} ${result?.order}")
            if (result?.order != null) return result
            if (attempt + 1 < maxRetries) {
                delay(delayMs)
            }
        }
        return null
    }

    private fun checkoutFinish(orderDetails: OrderDetails?, code: String?, msg: String?) {
        // Acts only while a cart is held. The coroutine keeps its own reference, and `cart` is
        // cleared right away, so a second call records nothing.
        cart?.let {
            Logger.i(
                "checkoutFinish ${it.id} -> Order ${orderDetails?.orderId} ErrorCode:$code ErrorMsg:$msg"
            )
            viewModelScope.launch {
                // Nothing is reported when the repository says the result was not stored.
                val success = cartLocalRepository.checkoutResult(it.id, orderDetails?.orderId, null)
                if (success) {
                    // The error map is built only when there is no order, and a null code or
                    // message becomes "".
                    val el = if (orderDetails == null) {
                        mapOf(
                            "error_msg" to (msg ?: ""),
                            "code" to (code ?: "")
                        )
                    } else {
                        null
                    }
                    val orderId = orderDetails?.orderId?.extractOrderId()
                    ECommerceReporterFacade.reportCheckout(orderId, null, it, el)
                }
            }
            cart = null
        }
    }

    internal fun checkoutSuccess() {
        viewModelScope.launch {
            // Status 3 is emitted first, which also ends dismissCheckoutFlow's filter. After that,
            // at most one navigation is emitted.
            payValidStatusEvents.emit(3)
            Logger.d("checkoutSuccess start")
            if (
                FirebaseConfig.getBoolean("show_score_dialog") &&
                MmkvDef.isShowAppScore
            ) {
                // The local flag is cleared before navigating, so the score screen shows at most
                // once while the flag stays false.
                MmkvDef.setShowAppScore(false)
                payNavigationEvents.emit(AppNavDirections.actionToAppScore())
                Logger.d("checkoutSuccess pay finish show AppScore")
            } else {
                if (!NotificationSettingsUtil.isNotificationEnabled(BloomApp.instance)) {
                    // With notifications off, the prompt opens with -1, gated by the "push"
                    // record, which is written before the emit.
                    if (MmkvDef.shouldShowNotificationPermissionDialog("push")) {
                        MmkvDef.recordNotificationPermissionDialogShown("push")
                        payNavigationEvents.emit(AppNavDirections.actionToRequestNotificationPermission(-1, "支付完成页"))
                        Logger.d("checkoutSuccess pay finish show NotificationPermissionDialog")
                    }
                } else {
                    try {
                        val subscribe =
                            BloomBackendRepository.getCustomerSubscribe(FetchStrategy.NETWORK_FIRST)
                        // With notifications on, the subscription is fetched network-first, and
                        // the prompt opens with 1 only if the "order" scene is 0 and
                        // "push-setting" still allows it. A failed fetch is only logged.
                        if (subscribe.push?.scenes?.get("order") == 0
                            && MmkvDef.shouldShowNotificationPermissionDialog("push-setting")
                        ) {
                            MmkvDef.recordNotificationPermissionDialogShown("push-setting")
                            payNavigationEvents.emit(AppNavDirections.actionToRequestNotificationPermission(1, "支付完成页"))
                            Logger.d("checkoutSuccess pay finish show Push Setting")
                        }
                    } catch (ex: Throwable) {
                        Logger.w(ex, "getCustomerSubscribe Failed!")
                    }
                }
            }
        }
    }

    fun queryCheckoutState() {
        // Returns at once with no checkout. The launched coroutine then takes its own snapshot,
        // since the field can change while it is suspended.
        if (checkout == null) return
        queryJob?.cancel()
        viewModelScope.launch {
            val currentCheckout = checkout ?: return@launch
            Logger.i("queryCheckoutState $currentCheckout Start ")
            loadingController.showLoading()
            runCatching {
                // Falls back to the locally stored order when the remote query fails
                val checkoutVo = runCatching {
                    CartApiSource.queryCheckoutInfo(currentCheckout.id)
                }.getOrNull() ?: run {
                    val orderInfo = cartLocalRepository.findLatestOrderInfoByCheckoutId(
                        arrayListOf(currentCheckout.id)
                    ).firstOrNull()
                    currentCheckout.copy(
                        order = orderInfo?.order
                    )
                }
                val orderId = checkoutVo.order?.id
                val success = cartLocalRepository.checkoutResult(
                    currentCheckout.id,
                    orderId,
                    checkoutVo.order?.processedAt?.time
                )
                // The checkout is reported only when checkoutResult returns true, while the
                // success or failure status below is emitted either way.
                if (success) {
                    val realOrderId = checkoutVo.order?.id?.extractOrderId()
                    ECommerceReporterFacade.reportCheckout(realOrderId, checkoutVo, null, null)
                }
                val name = checkoutVo.order?.name
                if (name != null && name.isNotEmpty()) {
                    checkoutSuccess()
                } else {
                    payValidStatusEvents.emit(4)
                }
                Logger.i("queryCheckoutState $currentCheckout Finish ")
                // Clears the field only if no newer checkout replaced it during the query.
                if (checkout == currentCheckout) {
                    checkout = null
                }
            }.onFailure {
                Logger.e(it, "queryCheckoutState checkoutCart Error ")
            }
            // Placed after runCatching, so the loading state is hidden even when the block fails.
            loadingController.hideLoading()
        }
    }
}

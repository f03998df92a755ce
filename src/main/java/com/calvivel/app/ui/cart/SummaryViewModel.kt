/*
 * Keeps a running order summary for the selected cart lines, coupons and gift cards, and publishes
 * it through summaryLiveData. Each input change goes through refreshSummary, which takes a new
 * request id. It first publishes a locally estimated model synchronously, then launches a
 * coroutine that builds a second model on Dispatchers.Default. Only a result whose id still equals
 * the counter is published; it rewrites the applied and live coupon and gift card lists and
 * signals gift card or coupon failures. When the backend uid changes and the user is no longer
 * logged in, all coupon and gift card state is cleared and the summary is recalculated.
 */
package com.calvivel.app.ui.cart

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.repository.vo.CartLineItemVo
import com.calvivel.app.repository.vo.CartMutationRespVo
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.cart.coupon.CouponDiscountInfo
import com.calvivel.app.ui.common.PageState
import logging.Logger
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.analytics2.toErrorMessage

/**
 * Implements Observer<String> so it can watch the backend uid itself; init registers it with
 * observeForever, because a ViewModel has no lifecycle owner, and onCleared removes it.
 */
class SummaryViewModel(context: Application) : ViewModelBase(context), Observer<String> {
    /**
     * Holds only the lines kept by updateCartTotal. While it is null, the local estimate yields
     * zero quantity and zero amounts.
     */
    private var cartInfos: List<CartInfo>? = null
    /**
     * Read by hasUserErrors and reset to null on logout; nothing else in this class assigns it.
     */
    internal var lastResp: CartMutationRespVo? = null

    private val application = context

    val couponInfos = arrayListOf<CouponDiscountInfo>()

    val summaryLiveData = MutableLiveData<CartItemModel>()
    /**
     * Incremented once per refreshSummary, so both models of one refresh share an id. For example,
     * refreshes 5 and 6 in quick succession: when 5 finishes, 5 != 6 and its model is dropped.
     */
    private val requestCounter = AtomicInteger()

    val giftCards = arrayListOf<Backend.GiftCardItem>()
    val loadState = PageState()

    val appliedCoupons = arrayListOf<CouponDiscountInfo>()
    val appliedGiftCards = arrayListOf<Backend.GiftCardItem>()
    private val giftCardAppliedLiveData = MutableLiveData<Boolean>()
    private val couponErrorLiveData = MutableLiveData<String>()
    val giftCardApplied: MutableLiveData<Boolean>
        get() = giftCardAppliedLiveData

    val couponError: MutableLiveData<String>
        get() = couponErrorLiveData

    private var summaryJob: Job? = null

    init {
        AccountMgr.backendUidLive.observeForever(this)
        AccountMgr.getLoggedInLive().observeForever(ObserverAdapter(SummaryViewModelClosure))
    }

    override fun onCleared() {
        AccountMgr.backendUidLive.removeObserver(this)
        super.onCleared()
    }

    private val showSummaryEvents = MutableSharedFlow<Unit>()
    fun showSummaryFlow(): SharedFlow<Unit> = showSummaryEvents

    fun hasUserErrors() = lastResp?.userErrors?.isNotEmpty() ?: false

    /**
     * Every uid emission lands here, but state is cleared only when the account is not logged in;
     * a logged-in change only logs.
     */
    override fun onChanged(uid: String) {
        Logger.info("LoginChanged? $uid")

        if (!AccountMgr.isBloomLoggedIn) {
            giftCards.clear()
            couponInfos.clear()
            appliedGiftCards.clear()
            appliedCoupons.clear()
            lastResp = null
            refreshSummary()
        }
    }

    /**
     * Cards are matched by code. Passing the very instance already stored returns without
     * recalculating; an equal but different instance replaces it and recalculates.
     */
    fun addOrReplaceGiftCard(giftCardInfo: Backend.GiftCardItem) {
        //相同序列号的应该替换
        val idx = giftCards.indexOfFirst {
            it.code == giftCardInfo.code
        }

        if (idx >= 0) {
            if (giftCardInfo === giftCards.getOrNull(idx)) return

            giftCards[idx] = giftCardInfo
        } else {
            giftCards += giftCardInfo
        }
        refreshSummary()
    }

    fun removeGiftCard(giftCardInfo: Backend.GiftCardItem) {
        Logger.info("removeGiftCard ${giftCards.map { it.code }} Remove:${giftCardInfo.code}")

        // Which cards match is decided by the closure built around the given card. Recalculation
        // runs even when nothing was removed.
        giftCards.removeIf(SummaryViewModelRemoveGiftCardClosure2(giftCardInfo))
        refreshSummary()
    }

    /**
     * The parameter is ignored; the check reads summaryLiveData directly and is true only for a
     * model flagged pending that belongs to the latest request id.
     */
    private fun isSummaryPending(currentSummary: CartItemModel?): Boolean {
        return summaryLiveData.value?.isPending == true && summaryLiveData.value?.reqId == requestCounter.get()
    }

    /**
     * 如果当前是没有进行的计算，
     * 可以调用这个方法来触发重新计算
     */
    fun recalcIfIdle() {
        // Reuses the current id without incrementing it, so the rerun's result is still accepted.
        // Nothing happens before any summary has been published.
        summaryLiveData.value?.let {
            if (!isSummaryPending(it)) {
                if (summaryJob == null || !summaryJob!!.isActive) {
                    calcShopifySummary(requestCounter.get(), cartInfos, couponInfos, giftCards)
                }
            }
        }
    }

    fun updateCartTotal(
        cartInfos: List<CartInfo>?,
        couponInfos: List<CouponDiscountInfo>,
        giftCardInfo: Backend.GiftCardItem? = null
    ) {
        // Only selected, available lines with a positive quantity count; quantity 0 lines are
        // dropped here.
        val selectedCartInfos = cartInfos?.filter {
            it.selectedAvailable() && it.cart.quantity > 0
        }

        // True when no card is passed or its code is already present, so an existing code is never
        // appended twice.
        val giftCardSame = giftCardInfo == null || giftCards.any { it.code == giftCardInfo.code }
        val couponInfoSame = this.couponInfos == couponInfos

        Logger.info("updateCartTotalPrice ${requestCounter.get()} couponInfos:$couponInfos giftCardInfo:$giftCardInfo")
        val currentSummary = summaryLiveData.value
        // The call is skipped only while a job is active or the latest model is pending. Once a
        // calculation has finished, identical input still starts a new refresh.
        if (selectedCartInfos == this.cartInfos &&
            couponInfoSame && giftCardSame &&
            (
                (summaryJob?.isActive == true) || (
                        currentSummary != null &&
                                isSummaryPending(currentSummary)
                        )

                )
        ) {
            Logger.info("Ignore updateCartTotalPrice ${requestCounter.get()} $couponInfos $giftCardInfo")
            return
        }
        giftCardInfo?.let {
            if (!giftCardSame) {
                giftCards += it
            }
        }

        // The list is refilled in place because couponInfos is a public val that callers may hold.
        if (!couponInfoSame) {
            //优惠券变化要在这里处理
            this.couponInfos.clear()
            this.couponInfos += couponInfos
        }


        Logger.info("updateCartTotalPrice ${selectedCartInfos?.map { it.cart.id }} CouponInfo:${this.couponInfos} $giftCards")
        this.cartInfos = selectedCartInfos
        refreshSummary()
    }

    private fun refreshSummary() {

        val reqId = requestCounter.incrementAndGet()
        Logger.info("calcSummaryInfo ${cartInfos?.map { it.cart.id }} CouponInfo:${couponInfos.map { it.couponCode }} ${giftCards.map { it.code }}")
        calcLocalSummary(reqId)
        calcShopifySummary(reqId, cartInfos, couponInfos, giftCards)
    }

    /**
     * Example: two lines of quantity 2, with compare price 20 and discount 5 per unit, give
     * comparePrice 80, discount 20 and payAmt 60.
     */
    private fun calcLocalSummary(reqId: Int) {
        val infos = cartInfos
        val comparePrice = infos?.fold(0.0, { sum, element ->
            sum + element.cart.quantity * element.variant.fixComparePrice()
        }) ?: 0.0
        val discount = infos?.fold(0.0, { sum, element ->
            sum + element.cart.quantity * element.variant.fixDiscount()

        }) ?: 0.0

        val payAmt = comparePrice - discount

        // 取第一张类型为 2、1、4 的优惠券
        val bestCoupon = couponInfos.firstOrNull {
            listOf(2, 1, 4).contains(it.type)
        }
        var couponDiscount = 0.0
        if (bestCoupon != null && listOf(2, 1, 4).contains(bestCoupon.type) ) {
            // 必须要比 payAmt小
            couponDiscount = minOf(payAmt, bestCoupon!!.discount)
        }

        val freeShipping = couponInfos.find { it.type == 3 }

        val newAmt = payAmt - couponDiscount
        val cartConfig = GlobalConfigMgr.getCartConfig()
        // 金额为 0 或达到免运费门槛时运费为 0，否则有免运费券时按 6.99 计算
        var shippingFee: Double? = if (newAmt == 0.0 ||
            cartConfig != null && cartConfig.free_shipping_tips_enabled && newAmt >= cartConfig.free_shipping_money
        ) {
            0.0
        } else if (freeShipping != null) {
            6.99
        } else {
            null
        }
        // With a type 3 coupon this equals shippingFee, otherwise 0.0. That makes the !! below
        // non-throwing, and shippingDiscount is always 0.0 or null: 6.99 - 6.99 = 0.0.
        val freeShippingDiscount: Double? = if (freeShipping != null) shippingFee else 0.0

        val shippingDiscount: Double? = shippingFee?.let { it -> it - freeShippingDiscount!! }

        // A null shippingDiscount adds nothing, so a null fee never turns the total into null.
        val totalAmount = newAmt + (shippingDiscount ?: 0.0)


        val quantity = infos?.fold(0) { sum, element ->
            sum + element.cart.quantity
        } ?: 0
        // Line items carry only quantity, variant id and the converted variant; the other
        // constructor fields stay null.
        val lineItems = infos?.map {
            val lineItem = CartLineItemVo(null, it.cart.quantity, it.variant.variantId, null)
            lineItem.variant = it.variant.toProVariant()

            return@map lineItem
        }?.toMutableList() ?: arrayListOf()


        // Example: card balances 20 and 30 sum to 50; with totalAmount 40 the gift card deduction
        // is 40.
        val bottomAppliedGiftCard = giftCards.sumOf {
            it.rest.toDouble()
        }

        //calculate how much gift card to be deducted
        val refundOfGiftCards = minOf(bottomAppliedGiftCard, totalAmount)

        // Folds the free shipping discount into the coupon figure, for example 10 + 6.99 = 16.99.
        var appliedCoupon = couponDiscount + (freeShippingDiscount ?: 0.0)

        val model = CartItemModel(
            quantity, comparePrice,
            newAmt, discount, appliedCoupon,
            shippingFee, shippingDiscount, freeShippingDiscount,
            refundOfGiftCards, totalAmount, lineItems, reqId, false,
            freeShipping != null
        )
        Logger.info("calcSummaryInfoByLocal $model")
        // setValue requires the main thread, and the local model is published before the async
        // calculation is launched.
        summaryLiveData.value = model
    }

    /**
     * The work runs on Dispatchers.Default inside a closure that receives this view model and the
     * copied inputs.
     */
    private suspend fun computeSummary(
        cartInfos: List<CartInfo>?,
        couponInfos: List<CouponDiscountInfo>,
        giftCards: List<Backend.GiftCardItem>,
        reqId: Int
    ): CartItemModel {
        return withContext(
            Dispatchers.Default,
            SummaryViewModelPerformCalcSummaryClosure2(couponInfos, reqId, this, cartInfos, giftCards)
        )
    }

    /**
     * Rebuilt on every read from the live list.
     */
    val giftCardCodes: List<String>
        get() = giftCards.map { it.code }

    /**
     * The previous job is cancelled before the new one is assigned. The coupon and gift card lists
     * are copied so that later edits to the live lists cannot change the inputs of this run.
     */
    private fun calcShopifySummary(
        reqId: Int, cartInfos: List<CartInfo>?,
        couponInfos: List<CouponDiscountInfo>,
        giftCards: MutableList<Backend.GiftCardItem>
    ) {
        //取消当前的请求
        summaryJob?.cancel()
        //复制参数
        val couponInfosCopy = ArrayList(couponInfos)
        val giftCardsCopy = ArrayList(giftCards)

        summaryJob = viewModelScope.launch {

            try {
                loadState.showContent()
                val model = computeSummary(cartInfos, couponInfosCopy, giftCardsCopy, reqId)

                //如果 reqId 不是最新的，意味着有新请求被提交，那么当前结果需要被丢弃
                if (reqId == requestCounter.get()) {
                    Logger.info("calcSummaryInfoByShopifyCart $model")
                    summaryLiveData.value = model

                    // Every enabled coupon is listed as applied and its discount is overwritten
                    // with the model's total discount.
                    appliedCoupons.clear()
                    val list = couponInfosCopy.filter { it.enabled }
                    appliedCoupons += list
                    list.forEach { coupon ->
                        coupon.discount = model.discount
                    }

                    appliedGiftCards.clear()
                    appliedGiftCards += giftCardsCopy.filter { it.appliedGiftCard != null }

                    // Cards without appliedGiftCard and disabled coupons are removed from the live
                    // lists by equality, so replacements added meanwhile with other instances
                    // stay.
                    val invalidatedGiftCards =
                        giftCardsCopy.filter { it.appliedGiftCard == null }.toSet()
                    this@SummaryViewModel.giftCards.removeAll(invalidatedGiftCards)
                    this@SummaryViewModel.couponInfos.removeAll(couponInfosCopy.filter { !it.enabled }.toSet())

                    val invalidatedGiftCard = invalidatedGiftCards.map { it.code }
                    val appliedGiftCardCodes = giftCardsCopy.map { it.code }.toSet()
                    // Matches coupon codes against the codes of the gift cards used in this run.
                    val appliedCouponsInGiftCardArea = couponInfosCopy.filter {
                        appliedGiftCardCodes.contains(it.couponCode)
                    }
                    val appliedCouponsInCouponArea = couponInfosCopy.filter {
                        !it.enabled && it.applied && invalidatedGiftCard.contains(it.couponCode)
                    }
                    // giftCardApplied turns true only when a disabled but applied coupon's code
                    // belongs to an invalidated card.
                    val failCoupon = appliedCouponsInCouponArea.firstOrNull()
                    val applied = failCoupon != null && failCoupon.applied
                    giftCardAppliedLiveData.value = applied

                    // When no coupon code matches a gift card code, any disabled but applied
                    // coupon posts the generic failure text. Otherwise an event is reported with
                    // the first matching code, and is_apply_successfully is set to the negation of
                    // applied.
                    if (appliedCouponsInGiftCardArea.isEmpty()) {
                        val failedCoupon = couponInfosCopy.find {
                            !it.enabled && it.applied
                        }
                        if (failedCoupon != null) {

                            couponErrorLiveData.value =
                                BloomApp.instance.getString(R.string.cart_coupon_used_failed)
                        }
                    } else {

                        val coupon = appliedCouponsInGiftCardArea.firstOrNull()?.couponCode ?: ""


                        ECommerceReporterFacade.sensorReporter.reportEvent(
                            "CartHandCoupon", HashMap<String, Any>().apply {
                                put("coupon_code", coupon)
                                put("is_apply_successfully", !applied)
                            }
                        )



                    }
                    loadState.showEmpty()

                } else {
                    Logger.info("calcSummaryInfoByShopifyCart drop?  $reqId  Cur:${requestCounter.get()}")
                }
            } catch (e: Throwable) {
                // Cancellation, usually caused by a newer request, is only logged; it never
                // changes loadState.
                if(e is CancellationException){
                    Logger.warn(e,"calcSummaryInfoByShopifyCart Cancelled! $reqId Cur:${requestCounter.get()}")
                }else{
                // Errors change loadState only for the latest request; stale failures are just
                // logged.
                if (reqId == requestCounter.get()) {

                    loadState.showMessage(e.toErrorMessage())
                }
                Logger.error(e, "performCalcSummary Failed! $reqId")
                }
            }
        }

    }
}

/*
 * Turns the cart's coupon data into what the cart screen shows: the applied coupon, a flat list of
 * tips, and a sectioned coupon sheet. refreshCouponList loads coupons into allCoupons. These come
 * from the backend when logged in, and from the cart config. onCartDataChanged then recomputes off
 * the main thread which coupons the selected items fully qualify for, which need more spend or
 * items, and the free-shipping tip. calcCartQuantityAndPrice reads whatever allCoupons holds at
 * that moment, so newly loaded coupons only take effect on the next cart change. Lists shared
 * between the background calculation and the main thread are guarded by locks, and account changes
 * trigger forced reloads.
 */
package com.calvivel.app.ui.cart.coupon

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.NetworkUtils
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.common.PageState
import com.calvivel.app.common.util.IconToast
import logging.Logger
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.analytics2.toErrorMessage

/**
 * Registers itself on the backend uid LiveData, and a separate observer on the login LiveData,
 * with observeForever in init. Both stay active until onCleared removes them.
 */
class CouponListViewModel(context: Application) : ViewModelBase(context), Observer<String> {

    private val application = context

    /**
     * Every loaded coupon, backend and config ones together. It is replaced whole under its own
     * lock and only read as a snapshot copy in calcCartQuantityAndPrice.
     */
    private val allCoupons = ArrayList<CouponDiscountInfo>()

    // 可用的coupon集合
    private val availableCoupons = ArrayList<CouponDiscountInfo>()
    /**
     * Coupons the selection does not yet qualify for: amount types first by remaining amount, then
     * type 4 by remaining count. Like availableCoupons, it is written and read only while holding
     * the view model's own lock.
     */
    private val buyMoreCoupons = ArrayList<CouponDiscountInfo>()

    /**
     * Sectioned list for the coupon sheet, rebuilt by buildCouponComponents and always set on the
     * main thread through viewModelScope.
     */
    private val cartComponents = MutableLiveData<List<Component2>>()

    /**
     * Flat tip list in the fixed order shipping tip, applied coupon, logged-out auto coupon,
     * buy-more tip; see collectDisplayCoupons.
     */
    val couponListLiveData = MutableLiveData<List<CouponDiscountInfo>>()

    fun getCartComponentsLiveData(): MutableLiveData<List<Component2>> {
        return cartComponents
    }

    /**
     * Set to true after each successful reload; nothing here sets it back to false.
     */
    val refreshDoneLiveData = MutableLiveData<Boolean>()

    /**
     * Free-shipping threshold. It stays 69.0 until calcCartQuantityAndPrice finds the tips enabled
     * in the cart config, then takes free_shipping_money when that is above zero.
     */
    private var shippingLimitPrice: Double = 69.0

    // 为 true 时“买更多”券折叠，只显示第一张
    private var showAll = true

    // 选中商品（不含礼品卡）的总价
    private var cartPrice: Double = 0.0

    // 设置最终抵扣的coupon
    val selectedCouponLiveData = MutableLiveData<CouponDiscountInfo?>()

    /**
     * Coupons chosen manually, guarded by locking the list itself. When non-empty, its first entry
     * takes precedence over selectedCouponLiveData as the current coupon in
     * calcCartQuantityAndPrice. It is cleared on logout and whenever a non-null coupon is
     * selected.
     */
    val coupons = arrayListOf<CouponDiscountInfo>()    // 优惠券列表

    /**
     * Emits true each time showCartBuyMorePros runs; as a SharedFlow without replay, only
     * collectors active at that moment see it.
     */
    val buyMoreFlow = MutableSharedFlow<Boolean>()

    private val toastMessageEvents = MutableSharedFlow<String>()
    fun toastMessageFlow(): SharedFlow<String> = toastMessageEvents

    val shippingTipsLiveData = MutableLiveData<CouponDiscountInfo?>()

    /**
     * Copy of the first buy-more coupon carrying shipping-style tip info, recomputed on every cart
     * change.
     */
    private var buyMoreTipCoupon: CouponDiscountInfo? = null
    /**
     * Top usable coupon shown as a promo tip only while logged out and only if it differs from the
     * current coupon; otherwise null.
     */
    private var autoCoupon: CouponDiscountInfo? = null
    /**
     * Latest free-shipping tip; calcCartQuantityAndPrice and updateShippingDiscountTip both
     * overwrite it, so whichever ran last wins.
     */
    private var tempShippingCoupon: CouponDiscountInfo? = null
    /**
     * Selected lines from the previous calculation, gift cards included, compared with the new
     * selection to decide whether the applied coupon can stay.
     */
    private var selectedCartInfos: List<CartInfo>? = null
    /**
     * Subtotal rounded to two places by updateShippingDiscountTip; once set, it replaces cartPrice
     * in the free-shipping check of calcCartQuantityAndPrice.
     */
    private var roundedPrice: Double? = null

    // The saving of the discounts in force besides the codes, as the cart summary last gave it
    private var selectedDiscount: Double? = null

    fun setDiscountSelected(discount: Double?) {
        selectedDiscount = discount
    }

    /**
     * Link label used in shipping and buy-more tips; a non-empty buy_more_link_text from the cart
     * config replaces the default.
     */
    var buyMoreLinkText: String =
        BloomApp.instance.getString(R.string.add)
    private set

    /**
     * Load state of the coupon request: content while loading, empty on success, the error message
     * on failure.
     */
    val tipsState = PageState()

    /**
     * On logout this only drops the manual coupon list; the selection and computed lists wait for
     * the next recompute.
     */
    private val loggedInObserver: Observer<Boolean> = FunctionObserver {
        if (!it) {
            synchronized(coupons) { coupons.clear() }
        }
    }

    init {
        AccountMgr.backendUidLive.observeForever(this)
        AccountMgr.getLoggedInLive().observeForever(loggedInObserver)
    }

    /**
     * Takes the same lock calcCartQuantityAndPrice holds while swapping availableCoupons, so it
     * never sees a half-filled list.
     */
    fun getAvailableCount() = synchronized(this) { availableCoupons.size }

    fun onCartDataChanged(cartInfos: List<CartInfo>) {
        // The list is copied first so later changes by the caller cannot reach the background
        // calculation.
        viewModelScope.launch { calcCartQuantityAndPrice(ArrayList(cartInfos)) }
    }

    /**
     * Runs on Dispatchers.Default over a snapshot of allCoupons. Each run resets availability,
     * recomputes discounts, decides which coupon to apply, splits usable from buy-more coupons and
     * rebuilds the tips. LiveData is therefore updated with postValue or by launching back onto
     * viewModelScope.
     */
    private suspend fun calcCartQuantityAndPrice(cartInfos: List<CartInfo>) =
        withContext(Dispatchers.Default) {
        Logger.i("calcCartQuantityAndPrice Start")
            val couponInfos = arrayListOf<CouponDiscountInfo>()
            synchronized(allCoupons) {
                couponInfos.addAll(allCoupons)
            }
            // The snapshot holds the same objects as allCoupons, so these resets and discount
            // updates change the stored coupons too.
            couponInfos.forEach { couponDiscountInfo ->
                couponDiscountInfo.available = false
                couponDiscountInfo.updateDiscount(cartInfos)
            }
            //计算购物车中选中商品数量和价格
            val cartQuantity = cartInfos.filter { it.selectedAvailable() && !it.variant.isGiftCard() }.size
            var cartPrice = 0.0
            cartInfos.filter { it.selectedAvailable() && !it.variant.isGiftCard() }.forEach {
                cartPrice += it.cart.quantity * it.variant.price.toDouble()
            }
            this@CouponListViewModel.cartPrice = cartPrice
            // A coupon is usable only when it isComplete and the selection is non-empty; sorting
            // by discount descending puts the auto-apply candidate first.
            val canUsedCoupons = couponInfos.filter {
                (cartQuantity > 0 && it.isComplete)
            }.sortedWith(CouponByDiscountDescComparator())
            val autoCouponInfo = canUsedCoupons.firstOrNull()

            var isCanUsedCouponsEqual = false
            // Compared against the previous run before selectedCartInfos is overwritten below;
            // this comparison includes gift-card lines.
            val isCartSelectedEqual = cartInfos.filter {
                it.selectedAvailable()
            } == selectedCartInfos
            synchronized(this@CouponListViewModel) {
                isCanUsedCouponsEqual = availableCoupons == canUsedCoupons
            }
            // A detached copy of the manual list's head, or else of the current selection, so the
            // checks below never act on the shared object.
            val curSetCouponInfo = (synchronized(coupons) { coupons.firstOrNull() } ?: selectedCouponLiveData.value)?.let { source ->
                source.copy().also {
                    it.remainingAmount = source.remainingAmount
                    it.discount = source.discount
                    it.remainingCount = source.remainingCount
                    it.personal = source.personal
                    it.available = source.available
                    it.enabled = source.enabled
                    it.visible = source.visible
                    it.applied = source.applied
                    it.couponInfo = source.couponInfo?.copy()
                }
            }
            Logger.d(
                "curSetCouponInfo type:${curSetCouponInfo?.type} " +
                        "isManualCoupon:${curSetCouponInfo?.applied} isApplicable:${curSetCouponInfo?.enabled} " +
                        "calcDiscountPrice:${curSetCouponInfo?.discount}" +
                        " \n isCartSelectedEqual:${isCartSelectedEqual}" +
                        "  isCanUsedCouponsEqual:$isCanUsedCouponsEqual" +
                        " autoCouponCode:${autoCouponInfo?.couponCode}"
            )
            // Branches are tried in order. An empty selection clears the coupon; an unchanged
            // selection with unchanged usable coupons keeps it. Otherwise an applied, enabled
            // manual coupon is kept, then a logged-in user gets the best usable coupon, else the
            // coupon is cleared.
            if (cartQuantity <= 0) {
                Logger.d("reset coupon,ProductCount is 0，calcDiscountPrice")
                selectedCouponLiveData.postValue(null)
            }
            else if (isCartSelectedEqual && isCanUsedCouponsEqual) {
                Logger.d("skip nothing todo,calcDiscountPrice")
            }
            //手动选择的优惠券
            else if (curSetCouponInfo != null && curSetCouponInfo.applied && curSetCouponInfo.enabled) {
                Logger.d("start use manual coupon,coupon_code:${curSetCouponInfo.couponCode}")
                selectedCouponLiveData.postValue(curSetCouponInfo)
            }
            // 自动应用优惠券
            else if (autoCouponInfo != null && autoCouponInfo.couponCode.isNotEmpty() && AccountMgr.isBloomLoggedIn) {
                Logger.d(
                    "start use auto coupon," +
                            "cur_coupon_code:${curSetCouponInfo?.couponCode} " +
                            "auto_coupon_code:${autoCouponInfo.couponCode}"
                )
                // Marked not applied, so on the next run the manual branch passes it by and the
                // auto branch chooses again.
                autoCouponInfo.applied = false
                selectedCouponLiveData.postValue(autoCouponInfo)
            } else {
                Logger.d("reset coupon,set default,calcDiscountPrice")
                selectedCouponLiveData.postValue(null)
            }
            // Saved only after the decision above, so the next run compares against this
            // selection.
            selectedCartInfos = cartInfos.filter { it.selectedAvailable() }
            // 买更多优惠券
            val wouldUsedCoupons: List<CouponDiscountInfo> = ArrayList<CouponDiscountInfo>().apply {
                couponInfos.filter {
                    (cartQuantity == 0 || !it.isComplete) && getAmountCouponTypes().contains(it.type)
                }.sortedWith(CouponByRemainingAmountComparator()).let(this@apply::addAll)
                couponInfos.filter {
                    (cartQuantity == 0 || !it.isComplete) && it.type == 4
                }.sortedWith(CouponByRemainingCountComparator()).let(this@apply::addAll)
            }
            Logger.i("canUsedCoupons $canUsedCoupons")
            Logger.i("wouldUsedCoupons $wouldUsedCoupons")
            // Swapped under the lock that buildCouponComponents, findAvailableCoupon and the
            // getters take; each buy-more coupon also gets a uiType 5 message here.
            synchronized(this@CouponListViewModel) {
                availableCoupons.clear()
                availableCoupons.addAll(canUsedCoupons)
                buyMoreCoupons.clear()
                wouldUsedCoupons.forEach { item ->
                    item.couponInfo = DiscountMessageInfo(uiType = 5)
                }
                buyMoreCoupons.addAll(wouldUsedCoupons)
            }

            val couponConfig = GlobalConfigMgr.getCartConfig()
            var isFreeShipping = false
            // Example: with tips enabled and free_shipping_money 0, the limit is 69.0, so 70.0
            // qualifies and 50.0 does not. With tips disabled or an empty selection the tip is the
            // not-free kind, and shippingLimitPrice keeps its previous value.
            if (couponConfig?.free_shipping_tips_enabled == true && cartQuantity > 0) {
                isFreeShipping =
                    (if (couponConfig.free_shipping_money > 0) couponConfig.free_shipping_money.toDouble() else 69.0)
                        .also { shippingLimitPrice = it }
                        .let { limit -> (roundedPrice ?: cartPrice) >= limit }
            }

            Logger.d("shippingLimitPrice:${shippingLimitPrice}")
            // Type 0 marks free shipping reached, type 2 not yet; see createShippingTip.
            tempShippingCoupon = createShippingTip(isFreeShipping,).also {
                it.subtotal?.let { subtotal -> it.subtotal = subtotal.toDouble() }
                it.updateDiscount(cartInfos)
            }

            // 未登录时的自动优惠券提示
            autoCoupon = canUsedCoupons.firstOrNull()?.copy()?.let { fastCoupon ->
                val isEqual = curSetCouponInfo != null && fastCoupon.couponCode == curSetCouponInfo.couponCode
                // The copy keeps the promo message and discount off the stored coupon.
                if (!AccountMgr.isBloomLoggedIn && !isEqual) {
                    fastCoupon.couponInfo = DiscountMessageInfo.promoInfo(fastCoupon.type)
                    fastCoupon.updateDiscount(cartInfos)
                    fastCoupon
                } else {
                    null
                }
            }
            // Copying keeps the shipping-style message set below from replacing the uiType 5
            // message on the stored coupon.
            buyMoreTipCoupon = wouldUsedCoupons.firstOrNull()?.let { source ->
                source.copy().also {
                    it.remainingAmount = source.remainingAmount
                    it.discount = source.discount
                    it.remainingCount = source.remainingCount
                    it.personal = source.personal
                    it.available = source.available
                    it.enabled = source.enabled
                    it.visible = source.visible
                    it.couponInfo = source.couponInfo?.copy()
                }
            }?.also {
                it.couponInfo = DiscountMessageInfo.shippingInfo(buyMoreLinkText, it.type)
                it.updateDiscount(cartInfos)
            }

            // LiveData.value must be set on the main thread; this launch moves it there, where
            // collectDisplayCoupons reads the tips assigned above.
            viewModelScope.launch { couponListLiveData.value = collectDisplayCoupons() }
            // Refreshes the tip opened by showCartBuyMorePros against the new cart, using
            // postValue because this still runs on the background dispatcher.
            shippingTipsLiveData.value?.let {
                it.updateDiscount(cartInfos)
                shippingTipsLiveData.postValue(it)
            }
            buildCouponComponents()
        }

    /**
     * Builds the sheet from a locked snapshot of the usable and buy-more lists. Usable coupons
     * split by the personal flag of the best one: that group comes first under its header, and the
     * other group follows under its own header. The buy-more section has one title, plus a fold
     * control for more than one coupon. A footer is always added, so with no coupons the sheet is
     * just the footer.
     */
    private fun buildCouponComponents() {
        val components = ArrayList<Component2>()
        val _availableCoupons = ArrayList<CouponDiscountInfo>()
        val _buyMoreCoupons = ArrayList<CouponDiscountInfo>()
        synchronized(this) {
            _availableCoupons.addAll(availableCoupons)
            _buyMoreCoupons.addAll(buyMoreCoupons)
        }
        if (_availableCoupons.isNotEmpty()) {
            val coupons = ArrayList<CouponDiscountInfo>()
            if (_availableCoupons.first().personal) {
                coupons.addAll(_availableCoupons.filter { it.personal })
            } else {
                coupons.addAll(_availableCoupons.filter { !it.personal })
            }
            components.add(CouponTitleComponent(R.drawable.icon_coupon_ok, _availableCoupons.first().getHeaderTitle()))
            val listComponent = ArrayList<Component2>()
            // Only the top coupon of the first group is marked available; three personal coupons
            // become true, false, false.
            coupons.forEachIndexed { index, cpn ->
                cpn.available = index == 0
                listComponent.add(CouponComponent(cpn))
            }
            components.addAll(listComponent)
            (_availableCoupons - coupons.toSet()).also {
                if (it.isNotEmpty()) {
                    components.add(CouponTitleComponent(R.drawable.icon_coupon_ok, it.first().getHeaderTitle()))
                    components.addAll(it.map(::CouponComponent))
                }
            }
            components.add(CouponDividerComponent())
        }
        if (_buyMoreCoupons.isNotEmpty()) {
            val title =
                BloomApp.instance.getString(R.string.coupon_buy_save_more_tips)
            components.add(CouponTitleComponent(R.drawable.ic_coupon_icon, title))
            // With two or more buy-more coupons and showAll true, only the first is listed;
            // toggleShowAll flips this. A single coupon is always listed without a fold control.
            if (_buyMoreCoupons.size > 1) {
                if (showAll) {
                    components.add(CouponComponent(_buyMoreCoupons.first()))
                } else {
                    components.addAll(_buyMoreCoupons.map(::CouponComponent))
                }
                components.add(CouponFoldComponent(showAll))
            } else {
                components.add(CouponComponent(_buyMoreCoupons.first()))
            }
        }
        components.add(CouponFooterComponent())
        // Launched on viewModelScope so the value is set on the main thread even when called from
        // the background calculation.
        viewModelScope.launch { cartComponents.value = components }
    }

    /**
     * Entries are added in a fixed order, and each is skipped when null, so the result may be
     * empty. The selected coupon appears only if enabled, as a copy with a success message, so the
     * selected object keeps its own message.
     */
    private fun collectDisplayCoupons(): MutableList<CouponDiscountInfo> {
        val displayCoupons = mutableListOf<CouponDiscountInfo>()
        val shippingTips = tempShippingCoupon
        if (shippingTips != null) {
            displayCoupons.add(shippingTips)
        }

        val liveCoupon = selectedCouponLiveData.value?.takeIf { it.enabled }?.let { selected ->
            selected.copy().also {
                it.remainingAmount = selected.remainingAmount
                it.discount = selected.discount
                it.remainingCount = selected.remainingCount
                it.personal = selected.personal
                it.available = selected.available
                it.enabled = selected.enabled
                it.visible = selected.visible
                it.couponInfo = selected.couponInfo?.copy()
            }
        }
        if (liveCoupon != null) {
            liveCoupon.couponInfo = DiscountMessageInfo.successInfo(liveCoupon.type)
            displayCoupons.add(liveCoupon)
        }

        autoCoupon?.let(displayCoupons::add)
        buyMoreTipCoupon?.let(displayCoupons::add)
        return displayCoupons
    }

    /**
     * Built with an empty code and the current shippingLimitPrice as its limit; the not-free
     * message carries buyMoreLinkText.
     */
    private fun createShippingTip(isFreeShipping: Boolean): CouponDiscountInfo {
        return CouponDiscountInfo(
            coupon_code = "",
            type = if (isFreeShipping) 0 else 2,
            limit = shippingLimitPrice
        ).also {
            it.couponInfo = if (isFreeShipping) {
                DiscountMessageInfo.deliveryInfo()
            } else {
                DiscountMessageInfo.deliveryTipInfo(buyMoreLinkText)
            }
        }
    }

    /**
     * Returns a new list: the manual coupons plus the given coupon, by default the current
     * selection, unless an entry shares its code. Manual [A, B] with selection C gives [A, B, C];
     * with selection A, [A, B].
     */
    fun getCouponsWith(info: CouponDiscountInfo? = selectedCouponLiveData.value) =
        ArrayList(coupons).apply {
            val picked = info ?: return@apply
            if (none { it.couponCode == picked.couponCode }) {
                add(picked)
            }
        }

    /**
     * Top usable coupon in discount order, or null when none.
     */
    fun getFirstAvailableCoupon() = synchronized(this) { availableCoupons.firstOrNull() }

    // 检查购物车中有选中的商品，且有可用的优惠券
    fun hasSelectedCartCoupons(): Boolean = synchronized(this) {
        // Both lists come from the last calculation; before the first run selectedCartInfos is
        // null, so this is false.
        !availableCoupons.isNullOrEmpty() && !selectedCartInfos.isNullOrEmpty()
    }

    /**
     * Replaces the manual list and, if the current selection's code is missing from it, clears the
     * selection through selectCoupon. Then it rebuilds the tip list. It sets LiveData.value, so it
     * must run on the main thread.
     */
    fun setCoupons(coupons: List<CouponDiscountInfo>) {
        synchronized(this.coupons) {
            this.coupons.clear()
            this.coupons.addAll(coupons)
        }

        val selected = selectedCouponLiveData.value
        if (selected != null && coupons.none { it.couponCode == selected.couponCode }) {
            selectCoupon(null)
        }
        couponListLiveData.value = collectDisplayCoupons()
    }

    /**
     * Each new backend uid forces a reload, bypassing the tipsState check.
     */
    fun onLoginChanged(uid: String) {
        Logger.i("LoginChanged? $uid")
        refreshCouponList(force = true)
    }

    override fun onChanged(t: String) {
        onLoginChanged(t)
    }

    /**
     * These types sort by remaining amount in the buy-more list and are reported with a $ prefix
     * instead of %.
     */
    fun getAmountCouponTypes(): Set<Int> {
        return setOf(1, 2, 3)
    }

    /**
     * Unless forced, returns early when tipsState.isEmpty() is true. Backend coupons are fetched
     * only when logged in, keeping isValid ones; config discounts are always appended. Any
     * exception in the block is logged and shown through tipsState, and then neither allCoupons
     * nor refreshDoneLiveData changes.
     */
    fun refreshCouponList(force: Boolean = false) {
        if (!force && tipsState.isEmpty()) return
        viewModelScope.launch {
            tipsState.showContent()
            runCatching {
                val allCoupons = ArrayList<CouponDiscountInfo>()
                if (AccountMgr.isBloomLoggedIn) {
                    allCoupons.addAll(
                        BloomBackendRepository.couponList()
                            .filter { it.isValid }
                            .map { coupon -> coupon.toCouponModel() }
                    )
                }
                val config = GlobalConfigMgr.getCartConfig()
                if (config != null) {
                    if (config.buy_more_link_text.isNotEmpty()) {
                        buyMoreLinkText = config.buy_more_link_text
                    }
                    allCoupons.addAll(config.toDiscountModels())
                }
                synchronized(this@CouponListViewModel.allCoupons) {
                    this@CouponListViewModel.allCoupons.clear()
                    this@CouponListViewModel.allCoupons.addAll(allCoupons)
                }
                refreshDoneLiveData.value = true
                tipsState.showEmpty()
            }.onFailure { e ->
                Logger.w(e, "couponList")
                tipsState.showMessage(e.toErrorMessage())
            }
        }
    }

    /**
     * With nothing selected and a logged-in user, applies the top usable coupon; otherwise drops
     * the selection once it is disabled. Both paths go through selectCoupon, so they need a
     * network connection to take effect.
     */
    fun syncSelectedCoupon() {
        if (selectedCouponLiveData.value == null && AccountMgr.isBloomLoggedIn) {
            val first = synchronized(this) {
                availableCoupons.firstOrNull()
            } ?: return
            selectCoupon(first)
            return
        }

        val current = selectedCouponLiveData.value ?: return
        if (!current.enabled) {
            selectCoupon(null)
        }
    }

    /**
     * Removes matches from the manual list. When the removed code is selected, it deselects.
     * Otherwise it re-submits the current selection, which selectCoupon ignores unless that coupon
     * is disabled.
     */
    fun removeCoupon(inputCoupon: CouponDiscountInfo) {
        synchronized(coupons) { coupons.removeIf(CouponListViewModelRemoveCouponClosure(inputCoupon)) }
        // 检查是否是当前选中的优惠券，根据优惠券码判断
        if (selectedCouponLiveData.value?.couponCode == inputCoupon.couponCode) {
            selectCoupon(null)
        } else {
            selectCoupon(selectedCouponLiveData.value)
        }
    }

    /**
     * observeForever is not bound to a lifecycle, so both observers must be removed here or
     * AccountMgr keeps this view model reachable.
     */
    override fun onCleared() {
        super.onCleared()
        AccountMgr.backendUidLive.removeObserver(this)
        AccountMgr.getLoggedInLive().removeObserver(loggedInObserver)
    }

    /**
     * is_apply_coupon is 1 when any coupon is selected, 0 otherwise.
     */
    fun reportCouponModuleClick() {
        ECommerceReporterFacade.sensorReporter.reportEvent("CartCouponsModuleClick",
            HashMap<String, Any>().apply {
                put("is_apply_coupon", if (selectedCouponLiveData.value == null) 0 else 1)
            }
        )
    }

    fun reportCancelCoupon() {
        selectedCouponLiveData.value?.let {
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "CartCancelCoupon",
                HashMap<String, Any>().apply {
                    put("coupon_code", it.couponCode)
                }
            )
        }
    }

    /**
     * Reports first, then stores the tip so later cart changes refresh it, then emits; emit
     * suspends until current collectors take the value.
     */
    fun showCartBuyMorePros(tips: CouponDiscountInfo, from: Int) {
        viewModelScope.launch {
            reportCartAddClick(tips, from)
            shippingTipsLiveData.value = tips
            buyMoreFlow.emit(true)
        }
    }

    /**
     * Rebuilds from the current lists without recomputing coupons.
     */
    fun toggleShowAll() {
        showAll = !showAll
        buildCouponComponents()
    }

    /**
     * Takes the given subtotal, or the last cartPrice when null, and rebuilds the shipping tip.
     * roundedPrice uses HALF_UP to two places, so 68.995 becomes 69.0, and is what the next
     * calculation compares with the limit. This method compares the unrounded value and also needs
     * a non-gift-card line in the last selection.
     */
    fun updateShippingDiscountTip(price: Double?) {
        runCatching {
            val tempPrice = price ?: cartPrice
            roundedPrice = BigDecimal(tempPrice.toString())
                .setScale(2, RoundingMode.HALF_UP)
                .toDouble()

            var isFreeShipping = false
            selectedCartInfos?.let {
                val cartCount = it.filterNot { c -> c.variant.isGiftCard() }
                isFreeShipping = cartCount.isNotEmpty() && tempPrice >= shippingLimitPrice
            }
            val shipping = createShippingTip(isFreeShipping)
            shipping.subtotal = tempPrice
            // BigDecimal built from string forms keeps the difference exact: limit 69.0 minus
            // subtotal 50.1 leaves 18.9. A subtotal above the limit gives a negative value, so
            // 80.0 leaves -11.0.
            val total = BigDecimal(shippingLimitPrice.toString())
            val totalSub = BigDecimal(tempPrice.toString())
            shipping.remainingAmount = total.subtract(totalSub).toDouble()
            tempShippingCoupon = shipping

            Logger.d(
                "updateShippingDiscountTip " +
                        "tempPrice:$tempPrice leftTotalPrice:${shipping.remainingAmount}"
            )

            couponListLiveData.value = collectDisplayCoupons()

            // Only an opened tip whose message has uiType 2 is updated; a missing limit counts as
            // 0, making remainingAmount the negated subtotal.
            shippingTipsLiveData.value?.takeIf {
                it.couponInfo != null && it.couponInfo?.uiType == 2
            }?.also {
                it.subtotal = tempPrice
                val limit = BigDecimal((it.limit ?: 0.0).toString())
                val subtotal = BigDecimal(tempPrice.toString())
                it.remainingAmount = limit.subtract(subtotal).toDouble()
                shippingTipsLiveData.value = it
            }
        }.onFailure { exc ->
            Logger.e(exc, "updateShippingDiscountTip failed")
        }
    }

    /**
     * Returns unchanged when the code matches the current selection and that selection is enabled.
     * Offline, it shows a toast and keeps the old selection. Choosing a coupon clears the manual
     * list. The given object itself is modified: visible tells whether its code matches a usable
     * coupon, and its type is taken from that match. It sets LiveData.value, so it is for the main
     * thread.
     */
    fun selectCoupon(coupon: CouponDiscountInfo?) {
        if (coupon?.couponCode == selectedCouponLiveData.value?.couponCode &&
            selectedCouponLiveData.value?.enabled == true
        ) {
            return
        }
        if (!NetworkUtils.isConnected()) {
            val message = application.getString(R.string.unknown_failed_tips)
            IconToast(application).hideIcon().showText(message)
            return
        }
        if (coupon != null) {
            synchronized(coupons) { coupons.clear() }
        }
        val selected = coupon?.apply {
            val matched = findAvailableCoupon(couponCode)
            visible = matched != null
            if (matched != null) {
                type = matched.type
            }
        }
        selectedCouponLiveData.value = selected
    }

    /**
     * Case-insensitive, so "save10" finds "SAVE10"; an empty code or empty list gives null.
     */
    fun findAvailableCoupon(couponCode: String): CouponDiscountInfo? {
        synchronized(this@CouponListViewModel) {
            if (availableCoupons.isEmpty() || couponCode.isEmpty()) {
                return null
            }
            return availableCoupons.firstOrNull { code ->
                code.couponCode.equals(couponCode, true)
            }
        }
    }

    /**
     * promotion_type is 0 and coupon_source 3 for a tip whose message has uiType 2. Otherwise
     * promotion_type is 1, and coupon_source is 1 for personal coupons and 0 for others.
     * discount_tips truncates off: 15.7 gives "$15" on an amount type and "15%" on other types.
     */
    private fun reportCartAddClick(tips: CouponDiscountInfo, from: Int) {
        ECommerceReporterFacade.sensorReporter.reportEvent("CartAddClick",
            mapOf(
                "source" to from,
                "promotion_type" to if (tips.couponInfo?.uiType == 2) {
                    0
                } else {
                    1
                },
                "coupon_code" to tips.couponCode,
                "coupon_source" to if (tips.couponInfo?.uiType == 2) {
                    3
                } else if (tips.personal) {
                    1
                } else {
                    0
                },
                "coupon_type" to tips.type,
                "web_discount_price" to tips.remainingAmount,
                "quantity" to tips.remainingCount,
                "discount" to tips.discount,
                "discount_tips" to (if (getAmountCouponTypes().contains(tips.type)) "$${tips.off.toInt()}" else "${tips.off.toInt()}%")
            )
        )
    }
}

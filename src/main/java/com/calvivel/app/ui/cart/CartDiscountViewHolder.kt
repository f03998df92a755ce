/*
 * Runs one cart list row that holds the discount section: a coupon summary, a gift-card summary, a
 * code field with clear and apply actions, and a wrapping list of applied coupons and gift cards.
 * bindCart attaches a data-binding callback to the summary load state and LiveData observers tied
 * to the view tree's lifecycle owner. These feed updateSummaryText and updateGiftCardText, which
 * pick a status code and styled span and store them as the binding's summaryItem and cartItem. The
 * section click handlers later read those stored statuses to choose between a web dialog and the
 * discount dialog. onDetach removes the load-state callback that bindCart added.
 */
package com.calvivel.app.ui.cart

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.Observable
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.util.CurrencyFormatter
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.ui.cart.coupon.CouponDiscountInfo
import com.calvivel.app.ui.cart.coupon.CouponListViewModel
import com.calvivel.app.ui.cart.giftcard.GiftCardListViewModel
import com.calvivel.app.ui.cart.giftcard.GiftCardSelectedAmount
import com.calvivel.app.ui.search.FlowLayoutManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.CartBinding
import app.databinding.CartItemBinding
import app.navigation.AppNavDirections
import java.math.BigDecimal
import java.math.RoundingMode

class CartDiscountViewHolder(
    parent: ViewGroup,
    private val cartViewModel: CartViewModel,
    private val couponViewModel: CouponListViewModel,
    private val summaryViewModel: SummaryViewModel,
    private val giftcardViewModel: GiftCardListViewModel
) : BaseViewHolder(R.layout.cart_discount_item, parent) {

    /**
     * Kept so bindCart can look up the lifecycle owner from the view tree; the `!!` calls throw if
     * the parent has no lifecycle owner attached.
     */
    private val container: ViewGroup = parent

    /** Set once the LiveData observers below have been registered for this row. */
    private var observersAdded = false

    /**
     * Every applied row uses CartAppliedItemViewHolder, which gets a back-reference to this holder
     * so its remove button can reach the coupon and summary view models.
     */
    private val discountAdapter = object : ReportingListAdapter<CartItemViewModel>(
        object : DiffUtil.ItemCallback<CartItemViewModel>() {
            // Rows count as the same item when both the coupon and the gift card match, so a row
            // for one coupon and a row for one card stay distinct.
            override fun areItemsTheSame(oldItem: CartItemViewModel, newItem: CartItemViewModel): Boolean {
                return oldItem.coupon == newItem.coupon
                        && oldItem.giftCardItem == newItem.giftCardItem
            }

            override fun areContentsTheSame(oldItem: CartItemViewModel, newItem: CartItemViewModel): Boolean {
                return oldItem == newItem
            }
        }
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return CartAppliedItemViewHolder(parent, this@CartDiscountViewHolder)
        }
    }

    /**
     * While totals load, the calculating text shows only for a logged-in user; a logged-out user
     * falls through to status 0. After success or error the text is rebuilt normally, and any
     * other state leaves it alone.
     */
    private val balanceChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            when {
                summaryViewModel.loadState.isContent() -> {
                    updateSummaryText(AccountMgr.isLoggedIn())
                }
                summaryViewModel.loadState.isEmpty() || summaryViewModel.loadState.isError() -> {
                    updateSummaryText(false)
                }
            }
        }
    }

    init {
        binding<CartBinding>().priceText.setOnClickListener(this::onApplyClick)
        // titleText is the row's tv_giftcard and quantityText its tv_coupons
        binding<CartBinding>().titleText.setOnClickListener(this::onGiftCardSectionClick)
        binding<CartBinding>().quantityText.setOnClickListener(this::onCouponSectionClick)

        // Only the clear icon depends on the text; whitespace-only input counts as empty and hides
        // it.
        binding<CartBinding>().searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                binding<CartBinding>().ivClear.visibility =
                    if (s.toString().trim().isNotEmpty()) View.VISIBLE else View.GONE
            }

        })
        binding<CartBinding>().ivClear.setOnClickListener(this::onClearClick)
        binding<CartBinding>().searchInput.setOnEditorActionListener(this::onEditorAction)

        // Applied items are short chips, so a flow layout wraps them across lines instead of
        // stacking one per row.
        binding<CartBinding>().cartList.layoutManager = FlowLayoutManager()
        binding<CartBinding>().cartList.adapter = discountAdapter
    }

    /**
     * Any data other than CartDiscountComponent throws ClassCastException here.
     */
    override fun bind(data: Any) {
        bindCart(data as CartDiscountComponent)
    }

    /**
     * Pairs with the addOnPropertyChangedCallback in bindCart so a detached row stops reacting to
     * load-state changes.
     */
    override fun onDetach() {
        super.onDetach()
        summaryViewModel.loadState.state.removeOnPropertyChangedCallback(balanceChangedCallback)
    }

    fun bindCart(data: CartDiscountComponent) {
        // A recycled row may still hold earlier input, so the clear icon is synced here as well as
        // in the text watcher.
        val text = binding<CartBinding>().searchInput.text
        binding<CartBinding>().ivClear.visibility =
            if (text.trim().isNotEmpty()) View.VISIBLE else View.GONE

        summaryViewModel.loadState.state.addOnPropertyChangedCallback(balanceChangedCallback)

        if (!observersAdded) {
            observersAdded = true

            // Null gift-card values are skipped, leaving the last rendered gift-card text in place.
            cartViewModel.giftCardLive.observe(container.findViewTreeLifecycleOwner()!!) {
                it ?: return@observe
                updateGiftCardText()
            }

            // When no gift card is applied, editing turns false and the code field is emptied.
            summaryViewModel.giftCardApplied.observe(container.findViewTreeLifecycleOwner()!!) {
                binding<CartBinding>().setEditing(it)
                if (!it) {
                    binding<CartBinding>().searchInput.setText("")
                }
            }

            // After a new list is submitted the flow layout is asked to re-measure, and the coupon
            // summary is rebuilt because the applied coupons may have changed.
            cartViewModel.couponItems.observe(container.findViewTreeLifecycleOwner()!!, Observer {
                discountAdapter.submitList(it)
                binding<CartBinding>().cartList.requestLayout()
                updateSummaryText()
            })
        }

        // Renders both summaries at once, without waiting for the observers to fire.
        updateSummaryText()
        updateGiftCardText()
    }

    // Status codes: 0 logged out, 1 nothing to apply, 2 available count, 3 applied, 4 calculating
    private fun updateSummaryText(refreshing: Boolean = false) {
        // A visible coupon from the list wins; otherwise the view model's current coupon value is
        // used, which may be null.
        val couponDiscountInfo =
            couponViewModel.coupons.find { it.isVisible } ?: couponViewModel.selectedCouponLiveData.value
        // Checks run top to bottom, so refreshing outranks every other case and login outranks
        // selection. Example: logged in, coupons selected, coupon enabled and visible with type 3
        // gives status 3 and the free-shipping text.
        val (status, message) = when {
            refreshing ->
                4 to
                        CartDiscountComponent.buildDisabledSpan(
                            BloomApp.instance.resources.getString(R.string.cart_calculating_summary)
                        )
            !AccountMgr.isLoggedIn() ->
                0 to CartDiscountComponent.buildGetTwentySpan()
            !couponViewModel.hasSelectedCartCoupons() ->
                1 to CartDiscountComponent.buildDisabledSpan()
            // A missing, disabled or hidden coupon shows how many coupons are available instead of
            // an amount.
            couponDiscountInfo == null || !couponDiscountInfo.isEnabled || !couponDiscountInfo.isVisible -> {
                2 to
                        CartDiscountComponent.buildAvailableSpan(couponViewModel.getAvailableCount().toString())
            }
            // The value goes through its string form before rounding, so a discount of 5.005
            // becomes 5.01 under HALF_UP and shows as a minus sign, the currency symbol, a space
            // and 5.01.
            couponDiscountInfo.type == 3 -> 3 to
                    CartDiscountComponent.buildRedBoldSpan(BloomApp.instance.getString(R.string.free_shipping))
            else -> 3 to
                    CartDiscountComponent.buildRedBoldSpan(
                        "-" +
                                CurrencyFormatter.getCurrencySymbol() + " " +
                                BigDecimal(couponDiscountInfo.discount.toString())
                                    .setScale(2, RoundingMode.HALF_UP)
                    )
        }

        // The status stored here is what onCouponSectionClick reads.
        binding<CartBinding>().editedCartItem = DiscountStatusBean(status, message)
    }

    private fun updateGiftCardText() {
        // With no value yet, a default GiftCardSelectedAmount is used and drives the branch
        // choice.
        val giftCardSelectedAmount = cartViewModel.giftCardLive.value ?: GiftCardSelectedAmount()
        val (status, message) = when {
            !AccountMgr.isLoggedIn() ->
                0 to CartDiscountComponent.buildViewSpan()
            // Amounts at or below 0.001 count as nothing applied; an amount of 12.345 is shown
            // with a minus sign as 12.35.
            giftCardSelectedAmount.amount > 0.001 -> 3 to
                    CartDiscountComponent.buildRedBoldSpan(
                        "-" +
                                CurrencyFormatter.getCurrencySymbol() + " " +
                                BigDecimal(giftCardSelectedAmount.amount.toString())
                                    .setScale(2, RoundingMode.HALF_UP)
                    )
            // The card count is shown only when no amount is applied.
            giftCardSelectedAmount.cardNum > 0 -> 2 to
                    CartDiscountComponent.buildAvailableSpan(giftCardSelectedAmount.cardNum.toString())
            else -> 1 to
                    CartDiscountComponent.buildDisabledSpan()
        }

        // The status stored here is what onGiftCardSectionClick reads.
        binding<CartBinding>().cartItem = DiscountStatusBean(status, message)
    }

    /**
     * Every exit path, including the fast-click and empty-code returns, still records the click
     * with the analytics helper.
     */
    private fun onApplyClick(v: View) {
        if (v.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        val code = binding<CartBinding>().searchInput.text.toString().trim()
        if (code.isEmpty()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // A code with no matching coupon still goes to the calculation, as a hidden, enabled
        // coupon of type 0 built from the code.
        val couponDiscountInfo = (couponViewModel.findAvailableCoupon(code)
            ?: CouponDiscountInfo(code, type = 0).apply {
                visible = false
                enabled = true
            }).apply { applied = true } // applied by hand: SummaryViewModel tells the shopper when it fails
        // The same code is also looked up as a gift card, and both results go into one total
        // update.
        val giftCardItem = giftcardViewModel.findGiftCardItem(code)
        val coupons = couponViewModel.getCouponsWith(couponDiscountInfo)
        summaryViewModel.updateCartTotal(cartViewModel.cartInfos, coupons, giftCardItem)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onGiftCardSectionClick(v: View) {
        if (v.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Reads cartItem, the gift-card summary: status 0 opens sign-in, any other status
        // opens the discount dialog with false. If cartItem is unset, only the click is tracked.
        cartViewModel.reportGiftCardClick()
        binding<CartBinding>().cartItem?.let {
            if (it.status == 0) {
                val findViewNavController = v.findViewNavController()
                findViewNavController?.navigate(
                    AppNavDirections.actionToLogin(fromPage = "购物车", fromModule = "优惠券模块")
                )
            } else {
                cartViewModel.setDiscountDialogFlow(false)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onCouponSectionClick(v: View) {
        if (v.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Mirrors onGiftCardSectionClick but reads summaryItem, the coupon summary, and opens the
        // discount dialog with true.
        couponViewModel.reportCouponModuleClick()
        binding<CartBinding>().editedCartItem?.let {
            if (it.status == 0) {
                val findViewNavController = v.findViewNavController()
                findViewNavController?.navigate(
                    AppNavDirections.actionToLogin(fromPage = "购物车", fromModule = "优惠券模块")
                )
            } else {
                cartViewModel.setDiscountDialogFlow(true)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onClearClick(v: View) {
        if (v.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        binding<CartBinding>().searchInput.setText("")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Enter (unspecified action) and Done trigger the apply button through performClick, so the
     * fast-click guard and tracking in onApplyClick still run. Other actions return false and get
     * default handling.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
            binding<CartBinding>().priceText.performClick()
            return true
        }
        return false
    }

    /**
     * A chip for one applied coupon or gift card whose icon removes it.
     */
    class CartAppliedItemViewHolder(
        group: ViewGroup,
        private val holder: CartDiscountViewHolder
    ) : BaseViewHolder(R.layout.cart_applied_coupon_item, group) {
        override fun bind(data: Any) {
            bindItem(data as CartItemViewModel)
        }

        fun bindItem(data: CartItemViewModel) {
            binding<CartItemBinding>().product = data
        }

        init {
            binding<CartItemBinding>().iconView.setOnClickListener(::onRemoveClick)
        }

        /**
         * A row with a coupon is removed through the coupon view model, after reporting the
         * cancel; otherwise its gift card is removed through the summary view model. A row with
         * neither is only tracked.
         */
        private fun onRemoveClick(v: View) {
            val cartItemViewModel = binding<CartItemBinding>().product ?: run {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }

            if (cartItemViewModel.coupon != null) {
                holder.couponViewModel.reportCancelCoupon()
                // Reading the property again with an elvis gives a non-null local for
                // removeCoupon.
                val couponDiscountInfo = cartItemViewModel.coupon ?: run {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                holder.couponViewModel.removeCoupon(couponDiscountInfo)
            } else {
                val giftCardItem = cartItemViewModel.giftCardItem ?: run {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                holder.summaryViewModel.removeGiftCard(giftCardItem)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}

/*
 * Runs the shopping-cart screen: it wires a two-column cart list, a rotating coupon-tip banner, a
 * savings line in the summary bar, edit-mode actions and the checkout button to a set of
 * ViewModels scoped to the host activity. Cart changes flow from CartViewModel into the adapter
 * and CouponListViewModel. The chosen coupon then drives SummaryViewModel, whose load-state
 * callback pushes the computed savings back to the coupon, gift-card and cart models. Panels such
 * as the summary and discount tips are child fragments stacked in one container; while any child
 * exists, a mask is shown and Back hides them. One-off events arrive through flows collected from
 * onCreate and end in dialogs, panels, toasts, navigation or the checkout sheet.
 */
package com.calvivel.app.ui.cart

import android.animation.ObjectAnimator
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.calvivel.app.ui.common.ViewModelFactories
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import banner.BannerViewHolder
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.CurrencyFormatter
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.hideKeyboard
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.util.ImageLoader
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.util.parseColorOrDefault
import com.calvivel.app.common.util.styleToolbarTitle
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.HomeTabFragment
import com.calvivel.app.ui.HomeTabViewModel
import com.calvivel.app.ui.activity.ActivityViewModel
import com.calvivel.app.ui.cart.coupon.CouponDiscountInfo
import com.calvivel.app.ui.cart.coupon.CouponListViewModel
import com.calvivel.app.ui.cart.giftcard.GiftCardListViewModel
import com.calvivel.app.ui.login.AccountViewModel
import com.calvivel.app.ui.me.wishlist.WishlistViewModel
import com.calvivel.app.ui.products.GridSpacingDecoration
import com.calvivel.app.ui.products.ProductSpanSizeLookup
import com.calvivel.app.ui.settings.CommonTitleDialog
import com.shopify.checkoutsheetkit.CheckoutException
import com.shopify.checkoutsheetkit.CheckoutSheetKitDialog
import com.shopify.checkoutsheetkit.Color
import com.shopify.checkoutsheetkit.ColorScheme
import com.shopify.checkoutsheetkit.Colors
import com.shopify.checkoutsheetkit.DefaultCheckoutEventProcessor
import com.shopify.checkoutsheetkit.ShopifyCheckoutSheetKit
import com.shopify.checkoutsheetkit.lifecycleevents.CheckoutCompletedEvent
import app.databinding.CartDiscountTipsBinding2
import app.databinding.CartFragmentBinding2
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.launch
import logging.Logger
import app.navigation.AppNavDirections
import app.ui.tracking.TrackableFragment

class CartFragment : TrackableFragment() {
    /**
     * Every ViewModel here is obtained with the activity as owner, so other fragments of the same
     * activity see the same instances and their state outlives this fragment's view.
     */
    internal val cartViewModel: CartViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )
    internal val wishViewModel: WishlistViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )
    private val accountViewModel: AccountViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )
    private val couponViewModel: CouponListViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )
    private val giftCardViewModel: GiftCardListViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )
    private val summaryViewModel: SummaryViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )
    private val homeTabViewModel: HomeTabViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )
    internal val checkoutViewModel: CheckoutViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )
    private val activityViewModel: ActivityViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )

    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that can run without a view
     * use binding?. while code inside onViewCreated uses binding!!.
     */
    private var binding: CartFragmentBinding2? = null
    /**
     * Kept so slideIndicator can cancel a running pendant slide before it starts the next one, and
     * onDestroyView can cancel the last one.
     */
    private var slideAnimator: ObjectAnimator? = null
    /**
     * Built lazily once per fragment instance and reused when the view is recreated; onDestroyView
     * detaches it from the old RecyclerView.
     */
    private val cartAdapter: CartAdapter by lazy {
        CartAdapter(
            cartViewModel,
            couponViewModel,
            summaryViewModel,
            giftCardViewModel
        )
    }

    /**
     * Four screen heights, fixed when the fragment is constructed; the scroll-to-top button shows
     * once the list has scrolled at least this far (for example 8000 px on a 2000 px tall screen).
     */
    private val bottomScrollOffset = ScreenUtils.screenHeight() * 4
    /**
     * Makes trackCartView report exposure at most once per resume; onPause sets it back to false.
     */
    private var hasReportedView = false
    /**
     * The checkout sheet that is currently presented, so a new presentation or a dismiss event can
     * close the previous one first.
     */
    private var checkoutSheet: CheckoutSheetKitDialog? = null
    /**
     * Banner adapter for the discount-tip carousel; each page is a CouponDiscountInfo and is bound
     * through a data-binding layout.
     */
    private val bannerAdapter = object : com.zhpan.bannerview.BaseBannerAdapter<CouponDiscountInfo>() {
        override fun getLayoutId(viewType: Int): Int {
            return R.layout.cart_discount_tips_item
        }

        override fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BannerViewHolder {
            // The item view is inflated from cart_discount_tips_item, so binding it with
            // CartDiscountTipsBinding2 is expected to succeed; a null result would throw here.
            val viewBinding = DataBindingUtil.bind<CartDiscountTipsBinding2>(itemView)!!
            return DiscountTipHolder(viewBinding)
        }

        // Every holder comes from createViewHolder above, so the cast to DiscountTipHolder always
        // holds.
        override fun bindData(holder: BannerViewHolder, data: CouponDiscountInfo, position: Int, size: Int) {
            (holder as DiscountTipHolder).bind(data)
        }

        /**
         * 折扣条目
         */
        inner class DiscountTipHolder(viewBinding: CartDiscountTipsBinding2) :
            BannerViewHolder(viewBinding.root) {
            /**
             * Holds the page's discount and coupon variables; the click listener reads them back,
             * so a click acts on whatever bind last stored.
             */
            private var tipsBinding: CartDiscountTipsBinding2 = viewBinding
            /**
             * One listener per holder, reused for each page it binds; repeat taps are dropped
             * through isFastClick.
             */
            private val clickListener = View.OnClickListener { view ->
                if (view.isFastClick()) {
                    return@OnClickListener
                }
                val info = tipsBinding.discount ?: return@OnClickListener
                val tip = tipsBinding.coupon ?: return@OnClickListener
                // Only uiType values 2, 5 and 4 do anything; any other type ignores the tap.
                when (tip.uiType) {
                    // For types 2 and 5 the coupon is selected only when the tip has right-hand
                    // text; an empty rightTip leaves the tap without effect.
                    2, 5 -> if (tip.rightTip.length > 0) {
                        couponViewModel.selectCoupon(info)
                    }
                    // Type 4 opens login, tagging the cart page and the coupon module as the
                    // source.
                    4 -> {
                        view.findViewNavController()?.navigate(
                            AppNavDirections.actionToLogin(
                                fromPage = this@CartFragment.getPageName(),
                                fromModule = "优惠券模块"
                            )
                        )
                    }
                }
            }

            fun bind(data: CouponDiscountInfo) {
                tipsBinding.discount = data
                // Pages without couponInfo stop here; the couponListLiveData observer already
                // filters them out before they reach the banner.
                val tip = data.couponInfo ?: return
                tipsBinding.coupon = tip
                // Only the left edge is padded, by 60 dp converted to pixels.
                tipsBinding.root.setPadding(
                    ScreenUtils.dp2px(60f).toInt(),
                    0,
                    0,
                    0
                )
                // Falls back to the given default color when bgColor can't be parsed.
                tipsBinding.root.setBackgroundColor(tip.bgColor.parseColorOrDefault(-7829368))
                tipsBinding.titleText.text = data.getStatusText()
                tipsBinding.iconLeft.visibility = View.GONE
                // isInvisible rather than isGone keeps the icon's space, so the text doesn't shift
                // between pages with and without a right icon.
                tipsBinding.iconRight.isInvisible = tip.rightIcon == null
                tip.rightIcon?.let {
                    tipsBinding.iconRight.setImageResource(it)
                }
                tipsBinding.root.setOnClickListener(clickListener)
            }
        }
    }

    /**
     * Keeps the Back handler and the dimming mask in step with whether this fragment has any child
     * fragments (dialogs included); it is registered non-recursively in onViewCreated and
     * unregistered in onDestroyView.
     */
    private val fragmentCallbacks: FragmentManager.FragmentLifecycleCallbacks =
        object : FragmentManager.FragmentLifecycleCallbacks() {
            // Once a child is created, the list is non-empty, so the mask shows and Back is
            // intercepted.
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                super.onFragmentCreated(fm, f, savedInstanceState)
                val hasFragments = fm.fragments.isNotEmpty()
                backPressedCallback.isEnabled = hasFragments
                binding?.viewInsertMask?.isVisible = hasFragments
            }

            // Checked after a child's view is destroyed; when it was the last child, the mask
            // hides and Back goes back to the activity.
            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentViewDestroyed(fm, f)
                val hasFragments = fm.fragments.isNotEmpty()
                backPressedCallback.isEnabled = hasFragments
                binding?.viewInsertMask?.isVisible = hasFragments
            }
        }

    /**
     * Starts disabled; while enabled, Back hides all child panels through showChildFragment(null)
     * instead of leaving the screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            showChildFragment(null)
        }
    }

    // The summary's loads start with showContent and end with showEmpty (SummaryViewModel)
    private val summaryStateCallback = object : Observable.OnPropertyChangedCallback() {
        // Runs on every change of the summary load state; the savings line is redrawn each time,
        // with toasts allowed.
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            updateSummaryText(true)
            //状态是成功，则同步金额给其他模块
            if (summaryViewModel.loadState.isEmpty()) {
                // Sync example: totalSaving 15.0 and codeSaving 10.0 pass 5.0 as discountSelected;
                // with no summary value, null is passed and the gift-card amount falls back to
                // 0.0.
                val summary = summaryViewModel.summaryLiveData.value
                couponViewModel.setCoupons(summaryViewModel.couponInfos)
                giftCardViewModel.syncSelectedCodes(summaryViewModel.giftCards)
                giftCardViewModel.updateSelectedAmount(summary?.giftCardAvailable() ?: 0.0)
                val discountSelected = summary?.let { it.totalSaving() - it.codeSaving() }
                couponViewModel.setDiscountSelected(discountSelected)
                cartViewModel.updateCouponsAndGiftCards(
                    summaryViewModel.couponInfos, summaryViewModel.giftCards
                )
            }
        }
    }

    /**
     * Watches the checkout loading state so a failed checkout shows its message as a toast.
     */
    private val checkoutStateCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            val state = checkoutViewModel.loadingController
            // Only changes of the status field itself count, and only when they end in failure.
            if (sender == state.statusField() && state.isFailed()) {
                // A failure flagged with is_variant_error in its extras reloads the cart variants
                // first, so the list reflects current stock before the user retries.
                if (state.extras.getBoolean("is_variant_error", false)) {
                    cartViewModel.refreshCartVariants()
                }
                IconToast(requireContext()).hideIcon().showText(checkoutViewModel.loadingController.getMessageText())
            }
            Logger.info("onPropertyChanged: $sender $propertyId")
        }
    }

    /**
     * Closes the panels only when the fragment found under exitTag is a CartInsertFragment;
     * unknown or other tags are ignored.
     */
    fun closeInsertFragment(exitTag: String) {
        val target = childFragmentManager.findFragmentByTag(exitTag)
        if (target != null && target is CartInsertFragment) {
            showChildFragment(null)
        }
    }

    /**
     * Hides every child except one whose tag equals showTag and is currently visible; a matching
     * child that is already hidden stays hidden. With showTag null, no child tag matches, so all
     * panels close. The mask and Back handler stay on only when such a visible match was found.
     */
    private fun showChildFragment(showTag: String?) {
        val childFragments = childFragmentManager.fragments
        var target: Fragment? = null
        // Each hide is committed as its own asynchronous transaction.
        for (child in childFragments) {
            if (child.tag == showTag && !child.isHidden) {
                target = child
                continue
            }
            childFragmentManager.beginTransaction().hide(child).commit()
        }
        backPressedCallback.isEnabled = target != null
        binding?.viewInsertMask?.isVisible = target != null
    }

    /**
     * Pull-to-refresh forces a fresh coupon list and reloads cart variants; the spinner follows
     * refreshingLive.
     */
    private fun onPullRefresh() {
        couponViewModel.refreshCouponList(force = true)
        cartViewModel.refreshCartVariants()
    }

    override fun getPageName(): String {
        return "购物车"
    }

    /**
     * Runs after onCreateView, so binding is set for the whole method; all LiveData observers use
     * viewLifecycleOwner and stop when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.toolbar.title = getString(R.string.cart_title)
        // Tied to viewLifecycleOwner, so the callback is removed with the view and a new view adds
        // it again without duplicates.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(binding!!.toolbar)
        // When the parent is HomeTabFragment, the toolbar title is styled with false and the up
        // arrow is turned off; otherwise the up arrow is shown.
        val showBackBtn = parentFragment is HomeTabFragment
        binding!!.toolbar.styleToolbarTitle(!showBackBtn)
        (requireActivity() as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(!showBackBtn)
        // Without navigation arguments or a from value, the source page defaults to the same
        // string as getPageName.
        cartViewModel.setFromPage(getArgs()?.from ?: "购物车")
        Logger.info("onViewCreated showBackBtn: $showBackBtn")

        binding!!.lifecycleOwner = viewLifecycleOwner
        // The same lookup sets each item's span in the two-column grid and tells
        // GridSpacingDecoration how to space it.
        val spanSpacingItemDecoration = ProductSpanSizeLookup(cartAdapter)
        binding!!.rvCart.layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = spanSpacingItemDecoration
        }
        binding!!.rvCart.addItemDecoration(
            GridSpacingDecoration(
                spanSpacingItemDecoration,
                resources.getDimensionPixelOffset(R.dimen.default_margin),
                resources.getDimensionPixelOffset(R.dimen.product_v_margin1)
            )
        )
        binding!!.rvCart.adapter = cartAdapter
        // Four fixed colors for the refresh spinner.
        binding!!.refreshLayout.setColorSchemeColors(
            0xFFA88762.toInt(),
            0xFFBDA180.toInt(),
            0xFFE9D3BA.toInt(),
            0xFFF2E5D6.toInt()
        )
        binding!!.refreshLayout.setOnRefreshListener { onPullRefresh() }
        // Pushes the selected item ids into the adapter so checkbox states follow the ViewModel.
        cartViewModel.selectedIdsLive.observe(
            viewLifecycleOwner,
            Observer {
                cartAdapter.setSelectedIds(it)
            }
        )
        accountViewModel.accountLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // The sign-in banner is decided from AccountMgr, not from the emitted account
                // value; it is visible only while signed out.
                binding!!.groupLoginTips.isVisible = !AccountMgr.isBloomLoggedIn
            }
        )
        binding!!.tvLoginTips.setOnClickListener { onSignInClick(it) }
        binding!!.checkoutState = checkoutViewModel.loadingController
        checkoutViewModel.loadingController.statusField().addOnPropertyChangedCallback(checkoutStateCallback)
        cartViewModel.refreshingLive.observe(
            viewLifecycleOwner,
            Observer {
                binding!!.refreshLayout.isRefreshing = it!!
            }
        )
        // The banner and the counter next to it show the same filtered list, so the count matches
        // the number of pages.
        couponViewModel.couponListLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // Entries without couponInfo would bind as blank pages, so they are dropped before
                // refreshData.
                val newResult = it!!.filter { info ->
                    info.couponInfo != null
                }
                binding!!.bannerDiscountTips.refreshData(newResult)
                binding!!.tvDiscountTipsCount.text = newResult.size.toString()
            }
        )
        GlobalConfigMgr.getGlobalConfigLiveData().observe(
            viewLifecycleOwner,
            Observer {
                cartViewModel.updateYMALConfig(it.ymal_bytedance_config)
            }
        )
        childFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)

        GlobalConfigMgr.getGlobalConfigLiveData().observe(
            viewLifecycleOwner,
            Observer {
                couponViewModel.refreshCouponList()
            }
        )
        // Each new summary refreshes the subtotal text; when it carries user errors, the cart
        // ViewModel is told about the cash limit first.
        summaryViewModel.summaryLiveData.observe(
            viewLifecycleOwner,
            Observer {
                Logger.debug("summaryLiveData,calcDiscountPrice:\n$it")
                if (summaryViewModel.hasUserErrors()) {
                    cartViewModel.onCashExceeded()
                }
                binding!!.tvSubtotal.text = it.formatPrice(it.subtotal())
            }
        )
        // Main cart update path: exposure is tracked, the bars are updated and the cart ViewModel
        // is notified before the adapter gets the new list.
        cartViewModel.displayItemsLive.observe(
            viewLifecycleOwner,
            Observer {
                trackCartView()
                updateUiStatus()
                cartViewModel.onCartItemsUpdated()
                val oldSize = cartAdapter.itemCount
                // Only Component2 items reach the adapter; other display items are dropped, and a
                // null list is passed through as null.
                cartAdapter.submitList(it?.filterIsInstance<Component2>()?.toMutableList())
                // Coupons are recalculated from the cart only outside edit mode; during editing
                // the selection changes alone don't trigger coupon work.
                if (cartViewModel.selectAllEditLive.value == false) {
                    couponViewModel.onCartDataChanged(
                        cartViewModel.cartInfos
                    )
                }
                Logger.debug("cartInfos update: $oldSize ${cartAdapter.itemCount} ")
                autoScrollToCoupon()
            }
        )
        // Any change of the chosen coupon triggers a summary recalculation using the current cart
        // and the coupons from getCouponsWith.
        couponViewModel.selectedCouponLiveData.observe(
            viewLifecycleOwner,
            Observer {
                summaryViewModel.updateCartTotal(cartViewModel.cartInfos, couponViewModel.getCouponsWith())
                val b = it?.isEnabled
                val d = it?.discount
                val type = it?.type
                val code = it?.couponCode
                Logger.debug("update input coupon isApplicable:$b calcDiscountPrice:$d type:$type code:$code")
            }
        )
        // The checkout label includes the total quantity, and the button is disabled at zero; a
        // null quantity would throw at it!!.
        cartViewModel.totalQuantityLive.observe(viewLifecycleOwner, Observer {
            binding!!.tvCheckout.text = getString(R.string.btn_checkout, it.toString())
            binding!!.tvCheckout.isEnabled = it!! > 0
        })
        // Switching to any tab other than 2 while in edit mode ends editing with doneType 2.
        homeTabViewModel.selectedTab.observe(viewLifecycleOwner, Observer {
            if (it != 2 && cartViewModel.selectAllEditLive.value == true) {
                cartViewModel.finishEdit(doneType = 2)
            }
        })
        binding!!.tvCheckout.setOnClickListener { onCheckoutClick(it) }
        couponViewModel.refreshDoneLiveData.observe(viewLifecycleOwner, Observer {
            if (it!!) {
                couponViewModel.onCartDataChanged(cartViewModel.cartInfos)
            }
        })

        binding!!.layoutSummary.setOnClickListener { onEditSummaryClick(it) }
        binding!!.ivWishlist.setOnClickListener { onWishlistClick(it) }
        // Registers the result listener for login started from the checkout sheet; onDestroyView
        // clears the listener from the same host.
        val exec = { target: Fragment? ->
            target?.let { parent ->
                parent.setFragmentResultListener(CHECKOUT_LOGIN_RESULT) { key, bundle ->
                    if (key == CHECKOUT_LOGIN_RESULT &&
                        bundle.getString("extra_login_req_from_page", "") == CHECKOUT_SOURCE_SUMMARY
                    ) {
                        checkoutViewModel.tryCheckoutAfterLoginResult(
                            cartViewModel.cartInfos,
                            summaryViewModel.appliedCoupons,
                            summaryViewModel.giftCardCodes
                        )
                    }
                }
            }
        }
        // When hosted by HomeTabFragment, the listener is registered on that parent, otherwise on
        // this fragment.
        if (parentFragment is HomeTabFragment) {
            exec(parentFragment)
        } else {
            exec(this)
        }
        // Only the first activity that has a pendant image is used; an exposure event is sent each
        // time the list is emitted with such an activity.
        activityViewModel.activityLiveData.observe(viewLifecycleOwner, Observer { activities ->
            val pendant = activities?.firstOrNull { it.extend?.pendant_image != null }
            if (pendant != null && pendant.extend?.pendant_image != null) {
                // 曝光上报
                ECommerceReporterFacade.sensorReporter.reportEvent("ActivityPendantShow", pendant.toReportData())

                binding?.ivPendant?.isVisible = true
                binding?.ivPendant?.let { with(ImageLoader) { it.loadImage(pendant.extend?.pendant_image!!) } }
                return@Observer
            }
            binding?.ivPendant?.isVisible = false
        })
        binding?.ivPendant?.setOnClickListener { onPendantClick(it) }
        // Slides the pendant partly aside while the list moves, shows the scroll-to-top button
        // past bottomScrollOffset, and asks for more recommendations near the end.
        binding!!.rvCart.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once the list settles, the pendant slides back to translation 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    slideIndicator(0f)
                    return
                }

                // While dragging or flinging, it moves right by half its width, for example 60 px
                // for a 120 px wide pendant; a missing pendant gives 0.
                val width = binding?.ivPendant?.width ?: 0
                val halfWidth = width / 2

                slideIndicator(halfWidth.toFloat())
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding!!.ivBottomScrollTop.isVisible =
                    binding!!.rvCart.computeVerticalScrollOffset() >= bottomScrollOffset
                // More data is only requested while scrolling down.
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // Triggers within 5 items of the end: with 40 items, a last visible position
                    // of 35 gives 40 >= 40 and calls requestYMALData.
                    if (lastVisibleItemPosition + 5 >= cartAdapter.itemCount) {
                        cartViewModel.requestYMALData()
                    }
                }
            }
        })
        // Sets the button's initial state, since onScrolled only runs after a scroll.
        binding!!.ivBottomScrollTop.isVisible =
            binding!!.rvCart.computeVerticalScrollOffset() >= bottomScrollOffset
        binding!!.ivBottomScrollTop.setOnClickListener { onScrollTopClick(it) }
        // A null select-all state is drawn as unchecked.
        cartViewModel.selectAllLive.observe(viewLifecycleOwner, Observer {
            val drawableRes = when {
                it != null -> if (it) R.drawable.cart_checked else R.drawable.cart_checked_uncheck
                else -> R.drawable.cart_checked_uncheck
            }
            binding!!.tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(binding!!.root.context, drawableRes), null, null, null
            )
        })
        // Edit mode shows the edit bar and Done button and hides the wishlist icon; a null value
        // would throw at it!!.
        cartViewModel.selectAllEditLive.observe(viewLifecycleOwner, Observer {
            Logger.debug("isEditLiveData it:$it")
            binding!!.layoutEdit.isVisible = it!!
            binding!!.tvEditDone.isVisible = it
            binding!!.ivWishlist.isVisible = !it
        })
        binding!!.tvEditDone.setOnClickListener { onEditDoneClick(it) }
        binding!!.tvMoveToWishlist.setOnClickListener { onMoveToWishlistClick(it) }
        binding!!.tvDelete.setOnClickListener { onDeleteClick(it) }
        binding!!.tvSelectAll.setOnClickListener { onSelectAllClick(it) }
        binding!!.tvEdit.setOnClickListener { onEditClick(it) }
        // The coupon tip banner auto-plays and loops, switching every 3000 with a 300 scroll
        // duration, and passes 1, 2, 2 and 8 as orientation, slide-mode, gravity and visibility
        // settings.
        binding!!.bannerDiscountTips
            .setAdapter(bannerAdapter)
            .setAutoPlay(true)
            .setCanLoop(true)
            .setOrientation(1)
            .setIndicatorSlideMode(2)
            .setIndicatorGravity(2)
            .setIndicatorVisibility(8)
            .setInterval(3000)
            .setScrollDuration(300)
            .create()

        binding!!.tvDiscountTipsCount.setOnClickListener { onDiscountTipsClick(it) }

        //监听礼品卡选择，更新ViewModel选择金额
        giftCardViewModel.selectedAmount.observe(viewLifecycleOwner, Observer {
            Logger.debug("giftCardSelectedLiveData:$it")
            // Null amounts are ignored, so the cart keeps its last gift-card amount.
            if (it == null) return@Observer
            cartViewModel.updateGiftCardInfo(it)
        })

        //礼品卡校验结果，更新进summary视图模型
        giftCardViewModel.selectedItem.observe(viewLifecycleOwner, Observer {
            // A selected item is added to or replaces its entry in the summary, and a deselected
            // one is removed, which leads to a recalculation there.
            if (it == null) return@Observer
            if (it.selected) {
                summaryViewModel.addOrReplaceGiftCard(it.item)
            } else {
                summaryViewModel.removeGiftCard(it.item)
            }
        })

        summaryViewModel.couponError.observe(viewLifecycleOwner, Observer {
            // Each error is toasted once: the value is reset to an empty string, and that reset
            // comes back through this observer and stops here.
            if (it!!.isEmpty()) {
                return@Observer
            }
            summaryViewModel.couponError.value = ""
            IconToast(requireContext()).hideIcon().showText(it)
        })

        // Added last, after all observers are in place; onDestroyView removes it again.
        summaryViewModel.loadState.statusField().addOnPropertyChangedCallback(summaryStateCallback)

        // The first draw passes no needTips, so the initial state never produces a toast.
        updateSummaryText()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Flows are collected with the fragment's lifecycle, not the view's, so collection
        // survives view recreation; code that touches the view therefore uses binding?.
        initFlow()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept for onViewCreated and the click handlers until onDestroyView clears
        // it.
        binding = DataBindingUtil.inflate(inflater, R.layout.cart_fragment, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.info("onDestroyView $this: ")
        // The load-state fields live in activity-scoped ViewModels that outlive this view; the
        // callbacks are removed so they no longer run against this fragment.
        summaryViewModel.loadState.statusField().removeOnPropertyChangedCallback(summaryStateCallback)
        childFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        (if (parentFragment is HomeTabFragment) parentFragment else this)?.let {
            it.clearFragmentResultListener(CHECKOUT_LOGIN_RESULT)
        }
        // Detaches the adapter from the RecyclerView of the view being destroyed, since
        // cartAdapter lives on with the fragment.
        binding?.rvCart?.adapter = null
        binding = null
        checkoutViewModel.loadingController.statusField().removeOnPropertyChangedCallback(checkoutStateCallback)
        slideAnimator?.cancel()
    }

    /**
     * Leaving the page allows a fresh exposure report on the next resume; among the panels, only a
     * visible CartBuyMoreProsFragment stays shown.
     */
    override fun onPause() {
        super.onPause()
        cartViewModel.onPagePause()
        hasReportedView = false
        showChildFragment("CartBuyMoreProsFragment")
        Logger.info("onPause $this: ")
    }

    /**
     * On return, checkout state is re-queried, the summary is recalculated if idle, panels other
     * than a visible CartBuyMoreProsFragment close, exposure is reported and the status bar is
     * reset.
     */
    override fun onResume() {
        super.onResume()
        cartViewModel.onViewResumed()
        checkoutViewModel.queryCheckoutState()
        summaryViewModel.recalcIfIdle()
        showChildFragment("CartBuyMoreProsFragment")
        trackCartView()
        updateStatusBar()
    }

    override fun onStop() {
        super.onStop()
        Logger.info("onStop $this: ")
    }

    /**
     * Moving items to the wishlist needs a signed-in user; otherwise login opens, tagged with this
     * page and module.
     */
    private fun onMoveToWishlistClick(view: View) {
        if (view.isFastClick()) {
            return
        }
        if (!AccountMgr.isBloomLoggedIn) {
            findFragmentNavController()?.navigate(
                AppNavDirections.actionToLogin(
                    fromPage = getPageName(),
                    fromModule = "点击收藏"
                )
            )
            return
        }
        // Asks the ViewModel for the selected items with false, where the delete button passes
        // true; the dialogs that follow arrive through moveToWishlistFlow and deleteConfirmFlow.
        cartViewModel.querySelectedCartItems(false)
    }

    private fun onDeleteClick(view: View) {
        if (view.isFastClick()) {
            return
        }
        cartViewModel.querySelectedCartItems(true)
    }

    private fun onEditClick(view: View) {
        if (view.isFastClick()) {
            return
        }
        // Edit mode is entered only when the cart has item components, so an empty cart never
        // enters it.
        if (cartViewModel.hasCartInfoComponents()) {
            cartViewModel.enterEditMode()
        }
    }

    private fun onDiscountTipsClick(view: View) {
        if (view.isFastClick()) {
            return
        }
        // Opens the discount tips panel; showInsertFragment also sends its click event.
        showInsertFragment(DiscountTipsFragment.newInstance())
    }

    private fun onSignInClick(view: View) {
        ECommerceReporterFacade.sensorReporter.reportEvent("CartSinginClick", ArrayMap<String, Any>())
        findFragmentNavController()?.navigate(
            AppNavDirections.actionToLogin(
                fromPage = getPageName(),
                fromModule = "顶部横幅"
            )
        )
    }

    /**
     * Hands the cart, the applied coupons and the gift-card codes held by the summary to checkout;
     * the result comes back through checkoutCartUrlFlow, webUrlFlow or the failure callback.
     */
    private fun onCheckoutClick(view: View) {
        checkoutViewModel.checkoutCart(
            cartViewModel.cartInfos,
            summaryViewModel.appliedCoupons,
            summaryViewModel.giftCardCodes
        )
    }

    private fun onEditSummaryClick(view: View) {
        if (view.isFastClick()) {
            return
        }
        // A null quantity counts as 0, so the summary opens only when at least one item counts
        // toward the total.
        val value = cartViewModel.totalQuantityLive.value ?: 0
        if (value > 0) {
            showSummary()
        }
    }

    private fun onWishlistClick(view: View) {
        if (view.isFastClick()) {
            return
        }
        ECommerceReporterFacade.sensorReporter.reportEvent("CartWishlistClick", ArrayMap<String, Any>())
        // Signed-out users go to login with the wishlist link as the target after sign-in.
        if (!AccountMgr.isBloomLoggedIn) {
            view.findViewNavController()?.navigate(
                AppNavDirections.actionToLogin("shopapp://app/wishlist", getPageName(), "点击收藏")
            )
            return
        }
        // If the cart was opened from the wishlist, popping back returns there rather than
        // stacking another wishlist screen.
        val args = getArgs()
        if (args != null && args.isFromWishlist) {
            view.findViewNavController()?.popBackStack()
        } else {
            view.findViewNavController()?.navigate(
                AppNavDirections.actionToWishlist(isFromCart = true)
            )
        }
    }

    private fun onPendantClick(view: View) {
        // Uses the same first-pendant rule as the activityLiveData observer, so the tapped image
        // and the opened link belong to the same activity.
        val pendant = activityViewModel.activityLiveData.value?.firstOrNull { it.extend?.pendant_image != null }
        val redirectUrl = pendant?.redirect_url
        // Without a redirect URL the tap does nothing, not even the click report.
        if (redirectUrl == null) {
            return
        }
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ActivityPendantClick",
            pendant.toReportData()
        )
        findFragmentNavController()?.navigateToUrl(Uri.parse(redirectUrl))
    }

    private fun onSelectAllClick(view: View) {
        if (view.isFastClick()) {
            return
        }
        // Closes any open panel before toggling select-all; the full rebind makes every row show
        // its new checkbox state.
        showChildFragment(null)
        cartViewModel.selectAllCartItems()
        cartAdapter.notifyDataSetChanged()
    }

    private fun onScrollTopClick(view: View) {
        binding!!.ivBottomScrollTop.visibility = View.GONE
        // The grid layout manager is a LinearLayoutManager subclass, so this cast holds.
        val layoutManager = binding!!.rvCart.layoutManager as LinearLayoutManager
        // 平滑滚动回列表顶部
        val scroller = object : LinearSmoothScroller(binding!!.rvCart.context) {
            // SNAP_TO_START makes the scroll end with item 0 aligned to the top rather than just
            // visible.
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        scroller.targetPosition = 0
        layoutManager.startSmoothScroll(scroller)
    }

    /**
     * Done leaves edit mode with doneType 0; updateUiStatus uses 1 and the tab switch uses 2.
     */
    private fun onEditDoneClick(view: View) {
        if (view.isFastClick()) {
            return
        }
        cartViewModel.finishEdit(doneType = 0)
    }

    /**
     * Reports the opening of a panel by its title key; other keys send nothing. Amounts go through
     * BigDecimal of the Double's text, so 0.1 is reported as 0.1 and not as its binary expansion;
     * without a summary, the amounts are null.
     */
    private fun reportTipsClick(titleKey: String) {
        when (titleKey) {
            "DiscountTipsFragment" -> {
                ECommerceReporterFacade.sensorReporter.reportEvent(
                    "CartDiscountTipsClick",
                    mapOf(
                        "discount_code" to (couponViewModel.selectedCouponLiveData.value?.couponCode ?: ""),
                        "subtotal" to (summaryViewModel.summaryLiveData.value?.subtotal()
                            ?.let { BigDecimal(it.toString()) }),
                    )
                )
            }
            "SummaryFragment" -> {
                ECommerceReporterFacade.sensorReporter.reportEvent(
                    "CartSummaryClick",
                    mapOf(
                        "subtotal" to (summaryViewModel.summaryLiveData.value?.subtotal()
                            ?.let { BigDecimal(it.toString()) }),
                        "saved" to (summaryViewModel.couponInfos.firstOrNull()?.discount
                            ?.let { BigDecimal(it.toString()) }),
                    )
                )
            }
        }
    }

    /**
     * Reports the current cart items only while resumed and once per resume; list updates that
     * arrive while paused report nothing.
     */
    private fun trackCartView() {
        if (!hasReportedView && isResumed) {
            ECommerceReporterFacade.reportExposure(
                cartViewModel.cartInfos
            )
            hasReportedView = true
        }
    }

    private fun updateStatusBar() {
        // Sets a white status bar with dark icons through the insets controller, then writes 0 to
        // the older systemUiVisibility flags.
        val window: Window = requireActivity().window ?: return
        window.statusBarColor = android.graphics.Color.WHITE
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = true
        window.decorView.systemUiVisibility = 0
    }

    /**
     * Toggles the summary panel: when it is missing or hidden it opens anew, and when it is
     * already showing it is recalculated.
     */
    private fun showSummary() {
        val target = childFragmentManager.findFragmentByTag("SummaryFragment")
        // A hidden summary is removed synchronously with commitNow so the new one can use the same
        // tag without finding the old one.
        if (target == null || target.isHidden) {
            // A closed summary is hidden with its content slid away: a new one slides in
            target?.let { childFragmentManager.beginTransaction().remove(it).commitNow() }
            showInsertFragment(SummaryFragment.newInstance())
            return
        }
        // A visible SummaryFragment only asks for a recalculation and stays open.
        if (target is SummaryFragment) {
            summaryViewModel.recalcIfIdle()
            return
        }
        // A visible fragment under this tag that isn't a SummaryFragment goes through
        // closeInsertFragment, which acts only on CartInsertFragment.
        closeInsertFragment("SummaryFragment")
    }

    /**
     * Scrolls the list to the coupon-code row once; after MmkvDef marks it, later cart updates
     * never scroll again.
     */
    private fun autoScrollToCoupon() {
        with(cartViewModel) {
            if (hasCartInfoComponents() && !MmkvDef.hasScrolledToCoupon()) {
                // 滚动到优惠码
                val position = indexOfBeanMarker()
                // A position of 0 or less leaves the mark unset, so a later update can still
                // scroll once the row exists further down.
                if (position <= 0) {
                    return
                }
                MmkvDef.markScrolledToCoupon()
                binding!!.rvCart.smoothScrollToPosition(position)
            }
        }
    }

    /**
     * Confirm dialog for moving the selected items to the wishlist; the title uses the single-item
     * text for counts of 1 or less.
     */
    private fun showWishlistDialog(toWishlistCount: Int) {
        CommonTitleDialog.Builder().setTitle(
            if (toWishlistCount <= 1) getString(R.string.move_to_wishlist) else getString(
                R.string.move_items_to_wishlist,
                toWishlistCount.toString()
            )
        ).build().let {
            // The dialog's toString serves as its tag.
            childFragmentManager.beginTransaction().add(it, it.toString()).commit()
        }

        // One-shot callback: it handles the first CommonTitleDialog destroyed in this child
        // manager, then unregisters itself.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentDestroyed(fm, f)
                if (f !is CommonTitleDialog) return
                childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                // The dialog reports how it was closed in its is_user_exit argument, and only 1
                // goes on with the move.
                val userExit = f.arguments?.getInt("is_user_exit", 0) //1退出
                if (userExit != 2 && userExit == 1) {
                    cartViewModel.getSelectedCartInfos()?.let { list ->
                        if (list.isNotEmpty()) {
                            // The selected items are added to the wishlist and then removed from
                            // the cart, with the given string passed as the delete reason.
                            val wishList = list.map { it.variant.toWishItem() }
                            wishViewModel.addToWishItems(wishList)
                            cartViewModel.deleteSelectedItems("delete_move_to_wishlist")
                        }
                    }
                }
            }
        }, false)
    }

    /**
     * Lets other classes in this module open a panel through the same stacking rules.
     */
    internal fun goTo(fragment: CartInsertFragment) = showInsertFragment(fragment)

    /**
     * Stacks a panel in content_container, tagged with its title key, which showSummary and
     * reportTipsClick look up. The keyboard is hidden first so it doesn't cover the panel.
     */
    private fun showInsertFragment(fragment: CartInsertFragment) {
        binding?.root?.hideKeyboard()
        val fragments = childFragmentManager.fragments
        val last = fragments.lastOrNull()
        // When the discount tips panel is on top, it is removed and the new panel takes its place
        // instead of being stacked over it.
        if (last != null && last is DiscountTipsFragment) {
            childFragmentManager.beginTransaction()
                .remove(last)
                .add(R.id.content_container, fragment, fragment.getTitleKey())
                .commit()
        } else if (last != null && last is CartInsertFragment && !last.isHidden && last.getTitleKey() == fragment.getTitleKey()) {
            // When the same kind of panel is already visible on top, it is kept and the passed
            // instance is discarded.
            childFragmentManager.beginTransaction()
                .show(last)
                .commit()
        } else {
            // Otherwise the top panel is hidden and the new one is added above it, so hiding the
            // top one later shows nothing below until it is shown again.
            val transaction = childFragmentManager.beginTransaction()
            if (last != null) {
                transaction.hide(last)
            }
            transaction.add(R.id.content_container, fragment, fragment.getTitleKey()).commit()
        }
        // The click is reported for every request, including one that only re-shows the existing
        // panel.
        reportTipsClick(fragment.getTitleKey())
    }

    /**
     * Confirm dialog for deleting items, with single and plural titles and a cancel button labeled
     * with the think_again text.
     */
    private fun showDeleteDialog(count: Int, isBatch: Boolean) {
        CommonTitleDialog.Builder().setTitle(
            if (count <= 1) getString(
                R.string.delete_item, count.toString()
            ) else getString(
                R.string.delete_items, count.toString()
            )
        ).setNegativeButton(
            getString(R.string.think_again)
        ).build().let {
            childFragmentManager.beginTransaction().add(it, it.toString()).commit()
        }
        // Same one-shot pattern as the wishlist dialog: the first destroyed CommonTitleDialog
        // decides, and only is_user_exit 1 deletes.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentDestroyed(fm, f)
                if (f !is CommonTitleDialog) return
                childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                val userExit = f.arguments?.getInt("is_user_exit", 0)
                if (userExit == 1) {
                    // A batch deletes every selected item; otherwise confirmDelete is given the
                    // count the dialog was built for.
                    if (isBatch) {
                        cartViewModel.deleteSelectedItems("delete_edit_remove_button")
                    } else {
                        cartViewModel.confirmDelete(count)
                    }
                }
            }
        }, false)
    }

    /**
     * Animates the pendant's horizontal offset to the target over 200 ms.
     */
    private fun slideIndicator(targetTranslation: Float) {
        binding?.ivPendant?.let { view ->
            val currentTranslation = view.translationX
            // A gone pendant isn't animated, which keeps the scroll listener from running
            // animations while no pendant is shown.
            if (binding?.ivPendant?.isGone == true) {
                return
            }
            // Repeated scroll-state changes with the same target don't restart the animation.
            if (currentTranslation == targetTranslation) {
                return
            }
            // The new animation starts from the current, possibly mid-way, translation, so
            // cancelling the old one doesn't make the pendant jump.
            slideAnimator?.cancel() // Cancel any ongoing animation
            slideAnimator = ObjectAnimator.ofFloat(
                binding?.ivPendant!!, "translationX",
                currentTranslation, targetTranslation
            )
            slideAnimator?.duration = 200
            slideAnimator?.start()
        }
    }

    /**
     * 根据当前前提条件修改汇总区金额等信息
     */
    private fun updateSummaryText(needTips: Boolean = false) {
        // needTips is true only from the load-state callback, so toasts appear only when a
        // calculation actually finishes or fails.
        val state = summaryViewModel.loadState
        val vo = summaryViewModel.summaryLiveData.value
        val isCashExceeded = summaryViewModel.hasUserErrors()
        Logger.debug(
            StringBuilder("updateSummaryText status Changed:").append(state.isSuccess()).append(" ").append(vo)
                .append(" ").append(isCashExceeded)
                .toString()
        )

        // The savings line is hidden without a summary, with no items in it, or when the user is
        // signed out.
        if (vo == null || vo.itemCount() < 1 || !AccountMgr.isBloomLoggedIn) {
            binding!!.tvSaveMoney.isGone = true
            binding!!.ivSaveMoneyIcon.isGone = true
            return
        }
        binding!!.tvSaveMoney.isVisible = true
        binding!!.ivSaveMoneyIcon.isVisible = true

        // Loading shows the calculating text in the secondary color; success shows the savings;
        // any other state shows the failure text in red.
        when {
            //校验中
            state.isContent() -> {
                binding!!.tvSaveMoney.setTextColor(resources.getColor(R.color.text_color_3))
                binding!!.tvSaveMoney.setText(R.string.cart_calculating_summary)
            }
            //校验成功
            state.isEmpty() -> {
                // The unavailable-product toast needs all three: a state change, a cash-limit user
                // error and unavailable items in the summary.
                if (needTips && isCashExceeded && vo.hasUnavailable()) {
                    IconToast(requireContext()).hideIcon().showResText(R.string.cart_product_unavailable)
                }
                // Savings add product, code and extra savings, with null extra counting as 0.0;
                // for example 3.5 + 2.0 + null gives 5.5, shown as 5.50.
                val price = vo.productSaving() + vo.codeSaving() + (vo.extraSaving() ?: 0.0)
                // Below 0.001 the total counts as no saving, so Double rounding leftovers don't
                // show as 0.00.
                if (price < 0.001) {
                    binding!!.tvSaveMoney.isGone = true
                    binding!!.ivSaveMoneyIcon.isGone = true
                } else {
                    binding!!.tvSaveMoney.setTextColor(resources.getColor(R.color.text_color_2))
                    // Rounded to two places with HALF_UP, so 0.125 shows as 0.13; the text is read
                    // as HTML, so the string resource can carry markup.
                    binding!!.tvSaveMoney.text = Html.fromHtml(
                        getString(
                            R.string.cart_save_money,
                            "${CurrencyFormatter.getCurrencySymbol()} ${BigDecimal(price.toString()).setScale(2, RoundingMode.HALF_UP)}"
                        )
                    )
                }
            }
            else -> {
                // The failure message is toasted only on a real state change, not on the first
                // draw.
                if (needTips) {
                    IconToast(requireContext()).hideIcon().showText(state.getMessageText())
                }
                binding!!.tvSaveMoney.text = getString(R.string.cart_calc_summary_failed_tips)
                binding!!.tvSaveMoney.setTextColor(resources.getColor(R.color.band_red))
            }
        }
    }

    /**
     * Shows or hides the bars from whether the cart has items and whether edit mode is on.
     */
    private fun updateUiStatus() {
        val hasItems = cartViewModel.hasCartInfoComponents()
        val isEmpty = !hasItems
        logUiStatus(isEmpty)
        // Requires selectAllEditLive to hold a value; a null would throw here.
        val isEdit = cartViewModel.selectAllEditLive.value!!

        // If the last item disappears during editing, edit mode ends with doneType 1.
        if (isEdit && isEmpty) {
            cartViewModel.finishEdit(doneType = 1)
        }
        binding?.tvEdit?.isVisible = !isEdit
        binding?.tvSelectAll?.isGone = isEmpty
        binding?.layoutSummary?.isGone = isEmpty
        binding?.viewSummaryDivider?.isGone = isEmpty
        // The coupon banner and its count appear only outside edit mode and only when the cart has
        // items.
        binding?.bannerDiscountTips?.isVisible = !(isEdit || isEmpty)
        binding?.tvDiscountTipsCount?.isVisible = !(isEdit || isEmpty)
    }

    private fun logUiStatus(isEmpty: Boolean) {
        Logger.debug("updateUiStatus isEdit:" + cartViewModel.selectAllEditLive.value!! + " isEmpty:" + isEmpty)
    }

    /**
     * Presents checkout for the given URL in the checkout sheet, routing its result events into
     * CheckoutViewModel.
     */
    private fun openCheckout(checkoutUrl: String) {
        // Any earlier sheet is dismissed first, so only one is ever on screen.
        checkoutSheet?.dismiss()
        checkoutSheet = null
        // The light color scheme is applied before each presentation, so the sheet always uses the
        // app's colors.
        ShopifyCheckoutSheetKit.configure {
            it.colorScheme = ColorScheme.Light(
                Colors(
                    Color.ResourceId(R.color.checkoutLightBg),
                    Color.ResourceId(R.color.checkoutLightBg),
                    Color.ResourceId(R.color.checkoutLightFont),
                    Color.ResourceId(R.color.colorPriceBlack)
                )
            )
        }
        val activity = requireActivity()
        checkoutSheet = ShopifyCheckoutSheetKit.present(
            checkoutUrl,
            activity,
            object : DefaultCheckoutEventProcessor(requireActivity()) {
                // A completed order is passed to the checkout ViewModel and the cart variants are
                // reloaded, since the purchased items change the cart.
                override fun onCheckoutCompleted(checkoutCompletedEvent: CheckoutCompletedEvent) {
                    checkoutViewModel.onCheckoutComplete(checkoutCompletedEvent.orderDetails)
                    cartViewModel.refreshCartVariants()
                }

                // Errors go to the checkout ViewModel, whose failed state is toasted by
                // checkoutStateCallback.
                override fun onCheckoutFailed(error: CheckoutException) {
                    Logger.info("onCheckoutFailed: $checkoutUrl")
                    checkoutViewModel.onCheckoutError(error)
                }

                override fun onCheckoutCanceled() {
                    checkoutViewModel.onCancel()
                }

                // The checkout page's sign-in link: the app's sign-in, whose result goes on with the checkout
                override fun shouldOverrideUrlLoading(uri: Uri): Boolean {
                    // Only a path of /account/login with checkout_url equal to /checkout is
                    // intercepted; returning false lets the sheet load every other URL.
                    if (uri.path != "/account/login" || uri.getQueryParameter("checkout_url") != "/checkout") return false
                    // fromPage is CHECKOUT_SOURCE_SUMMARY, the value the login-result listener
                    // from onViewCreated checks before it retries checkout.
                    findFragmentNavController()?.navigate(AppNavDirections.actionToLogin(fromPage = CHECKOUT_SOURCE_SUMMARY))
                    // Returning true stops the sheet from loading the page, and the sheet closes
                    // so the app's login screen is in front.
                    checkoutSheet?.dismiss()
                    return true
                }
            }
        )
    }

    /**
     * Checkout URLs from webUrlFlow open in the app's webview checkout screen.
     */
    private fun openWebPage(url: String) {
        findFragmentNavController()?.navigate(AppNavDirections.actionToWebviewCheckout(url))
    }

    private fun getArgs(): CartFragmentArgs? {
        // Reads the navigation arguments only when the fragment has any, since navArgs throws on
        // null arguments; in that case this returns null.
        return arguments?.let { navArgs<CartFragmentArgs>().value }
    }

    companion object {
        /**
         * The result key shared by the login flow's result and the listener registered in
         * onViewCreated.
         */
        private const val CHECKOUT_LOGIN_RESULT = "req_login_result"
        /**
         * Used both as the login fromPage in shouldOverrideUrlLoading and as the value the result
         * listener expects, linking the two ends of login during checkout.
         */
        private const val CHECKOUT_SOURCE_SUMMARY = "结算"
    }

    /**
     * Starts one coroutine per event stream. STARTED collectors pause while the fragment is
     * stopped, CREATED ones keep going while stopped so checkout sheets can open and close in the
     * background, and RESUMED ones act only on a visible screen.
     */
    private fun initFlow() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                couponViewModel.buyMoreFlow.collect(CartMoreFlowCollector(this@CartFragment))
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                cartViewModel.cartEventsFlow.collect(CartEmptyStateReceiver(this@CartFragment))
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // A null URL dismisses the current checkout sheet; any other value presents a new
                // one.
                checkoutViewModel.checkoutCartUrlFlow.collect { url ->
                    if (url == null) {
                        checkoutSheet?.dismiss()
                        checkoutSheet = null
                    } else {
                        openCheckout(url)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Polling of the checkout state starts before the web checkout opens, so its
                // result is noticed after the webview closes.
                checkoutViewModel.webUrlFlow.collect { url ->
                    checkoutViewModel.startLoopQueryCheckoutState()
                    openWebPage(url)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED, CartFragmentInitFlowClosure10x1(this@CartFragment))
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                cartViewModel.moveToWishlistFlow().collect { count ->
                    showWishlistDialog(count)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                cartViewModel.deleteConfirmFlow().collect { (count, isBatch) ->
                    showDeleteDialog(count, isBatch)
                }
            }
        }

        // Panel requests are collected only while resumed, so panels are never added while the
        // fragment is paused.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                cartViewModel.insertFragmentFlow().collect { fragment ->
                    showInsertFragment(fragment)
                }
            }
        }

        // Toasts from the cart, coupon and gift-card models go through the same pattern, and empty
        // messages are skipped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                cartViewModel.toastEventsFlow.collect { msg ->
                    if (msg.isNotEmpty()) {
                        IconToast(requireContext()).hideIcon().showText(msg)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                couponViewModel.toastMessageFlow().collect { msg ->
                    if (msg.isNotEmpty()) {
                        IconToast(requireContext()).hideIcon().showText(msg)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                giftCardViewModel.toastMessageFlow().collect { msg ->
                    if (msg.isNotEmpty()) {
                        IconToast(requireContext()).hideIcon().showText(msg)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                cartViewModel.closeInsertFragmentFlow().collect { tag ->
                    closeInsertFragment(tag)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                summaryViewModel.showSummaryFlow().collect {
                    showSummary()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                cartViewModel.scrollToTopFlow().collect {
                    binding?.rvCart?.scrollToPosition(0)
                }
            }
        }

        // A dismiss event closes the sheet and reloads the cart variants so the list matches the
        // state after checkout.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                checkoutViewModel.dismissCheckoutFlow().collect {
                    checkoutSheet?.dismiss()
                    checkoutSheet = null
                    cartViewModel.refreshCartVariants()
                }
            }
        }

        // Pay navigation runs only while resumed; null directions are skipped, and the value is
        // reset before navigating.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                checkoutViewModel.payNavigationFlow.collect { directions ->
                    directions ?: return@collect
                    checkoutViewModel.resetPayNavigation()
                    findFragmentNavController()?.navigate(directions)
                }
            }
        }
    }
}

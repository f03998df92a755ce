/*
 * Runs the product detail screen: it builds a two-column list from the detail view model, drives
 * the bottom buttons, the wishlist heart, the cart badge and the activity pendant, and reports
 * page, click and leave events. The detail view model is scoped to this fragment, while the cart,
 * wishlist and activity view models are scoped to the host activity, so other screens see the same
 * cart and wishlist state. Data reaches the views through LiveData observers and the pageState
 * property callback, all registered in onViewCreated; the four flow collectors start earlier, in
 * onCreate. The back, match-sale and out-of-stock overlays are child fragments, tracked through
 * FragmentManager lifecycle callbacks and two back-press callbacks. The binding exists only
 * between onCreateView and onDestroyView, and onDestroyView undoes most of the view-scoped
 * registrations.
 */
package com.calvivel.app.ui.detail

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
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
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import behavior.TopTitleBehavior
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.BezierEvaluator
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.extractProductId
import com.calvivel.app.common.util.extractProductVariantId
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.ImageLoader.loadScene
import com.calvivel.app.common.util.ImageLoader.loadImage
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.util.NotificationSettingsUtil
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.common.util.showAddWishlistAnimation
import com.calvivel.app.common.viewholder.CustomRecycledViewPool
import com.calvivel.app.common.viewholder.ProductComponent
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.riseai.GiftInfoResp
import com.calvivel.app.thirds.abtest.SensorsAbTest
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.sensor.toParamMap
import com.calvivel.app.ui.activity.ActivityViewModel
import com.calvivel.app.ui.cart.CartViewModel
import com.calvivel.app.ui.common.DetailSizeGuidePopup
import com.calvivel.app.ui.common.FinalSalePopup
import com.calvivel.app.ui.detail.dialog.DetailGoodsInfoFragment
import com.calvivel.app.ui.detail.dialog.MatchSaleFragment
import com.calvivel.app.ui.detail.dialog.OutOfStockPermissionDialogFragment
import com.calvivel.app.ui.detail.dialog.OutOfStockSuccessDialogFragment
import com.calvivel.app.ui.detail.review.write.ReviewProductBean
import com.calvivel.app.ui.detail.review.write.WriteReviewFragment
import com.calvivel.app.ui.detail.vh.TitleViewHolder
import com.calvivel.app.ui.detail.vh.ProductTagViewHolder
import com.calvivel.app.ui.me.wishlist.WishlistViewModel
import com.calvivel.app.ui.products.ProductSpanSizeLookup
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.databinding.CartFragmentBinding
import kotlinx.coroutines.launch
import app.navigation.AppNavDirections
import timber.log.Timber
import track.CommentTracker
import track.GiftCardTracker
import com.calvivel.app.thirds.report.sensor.SensorTracker
import app.ui.tracking.TrackableFragment

// 商详页容器：加车条、推荐流、收藏、缺货弹窗、尺码指南、匹配同款等
class DetailFragment : TrackableFragment() {
    //产品信息
    internal val viewModel: DetailViewModel by viewModels(factoryProducer = DetailFragmentViewModelFactoryProducer)

    //购物车
    internal val cartViewModel: CartViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = DetailFragmentCartViewModelFactoryProducer
    )

    //收藏
    internal val wishViewModel: WishlistViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = DetailFragmentWishViewModelFactoryProducer
    )
    /**
     * The adapter is created lazily and keeps the fragment's detail view model; onDestroyView
     * detaches it from the RecyclerView, so the same instance is reattached when the view is
     * recreated.
     */
    internal val detailAdapter: DetailComponentAdapter by lazy {
        DetailComponentAdapter(viewModel)
    }
    /**
     * Navigation arguments supply the product id, handle, variant, default SKC and the from page
     * and module; they feed loadDetail, the wishlist lookup and every report map.
     */
    private val navArgs by navArgs<DetailFragmentArgs>()

    /**
     * Built on first access with whatever toolbar exists then, and it outlives any single view, so
     * onViewCreated calls attachView with the current toolbar and onDestroyView calls
     * attachView(null).
     */
    internal val detailTopTitleBehavior: TopTitleBehavior by lazy {
        TopTitleBehavior(binding?.toolbar)
    }

    /**
     * Activity-scoped, so the pendant and activity popup data are shared with other fragments of
     * the same activity.
     */
    internal val activityViewModel: ActivityViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = DetailFragmentActivityViewModelFactoryProducer
    )

    // 保存动画引用，避免重叠动画
    private var translationAnimator: ObjectAnimator? = null

    // 权限请求 launcher（使用 RequestPermission）
    internal var permissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * Set in onCreateView and cleared in onDestroyView; code that runs between those calls uses
     * binding!!, and callbacks that may fire later use binding?.
     */
    internal var binding: CartFragmentBinding? = null

    // 记录进入时间，用于计算停留时长
    private var enterTime: Long = 0

    // 标记是否通过返回按钮退出
    internal var backPressedFlag = false

    //点击返回
    private fun onBackClick(it: View) {
        // A second tap that isFastClick treats as too quick is dropped, so one press cannot pop
        // two destinations.
        if (isFastClick(it)) return
        // Goes through the same callback as the system back key, so backPressedFlag is set and
        // reportPageLeave records the exit as a back press.
        closeBackCallback.handleOnBackPressed()
    }

    /**
     * Computed once when the fragment is constructed; with a 2000 px screen the scroll-to-top
     * button appears after 4000 px of scrolling.
     */
    internal val scrollThreshold = ScreenUtils.screenHeight() * 2

    // 记录页面进入时的导航栈大小
    private var navStackSize: Int = 0

    /**
     * Watches pageState.stateObservable and maps the current state to content visibility; it is
     * added in onViewCreated and removed in onDestroyView, so it never runs without a view
     * attached.
     */
    private val bindingPropertyCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // The branches are checked in order, so a write-review state wins over error and
            // content even when several flags are set.
            val viewModelPageState = viewModel.pageState
            when {
                // Hides the content before navigating so the page underneath stays blank while the
                // review dialog is open; the review product comes from the state's extras.
                viewModelPageState.isWriteReview -> {
                    // 跳转写评论页
                    binding?.contentFrame?.isVisible = false
                    findNavController().navigate(
                        DetailNavDirections.actionWriteReviewDialog(
                            viewModelPageState.extras.getParcelable<ReviewProductBean>("comment_product_info")!!
                        )
                    )
                }

                // The toast needs a context; when the fragment is detached the whole callback
                // returns without showing anything.
                viewModelPageState.isError -> {
                    // 错误状态：隐藏内容并提示
                    binding?.contentFrame?.isVisible = false
                    IconToast(context ?: return).hideIcon()
                        .showText(viewModelPageState.message)
                }

                viewModelPageState.isContent -> {
                    // 内容状态：显示内容
                    binding?.contentFrame?.isVisible = true
                }
            }
        }
    }


    //匹配同款、写评论关闭时隐藏遮罩
    private val fragmentLifecycleCallback = object : FragmentManager.FragmentLifecycleCallbacks() {
        // Fires when a child fragment's view is torn down; only match-sale and write-review
        // children share the mask, so their closing hides it.
        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentViewDestroyed(fm, f)
            if (f is MatchSaleFragment || f is WriteReviewFragment) {
                binding?.matchSaleMask?.visibility = View.GONE
            }
        }
    }

    /**
     * Starts enabled and is the default back action: it marks the exit as a back press and pops
     * the fragment's nav controller.
     */
    private val closeBackCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPressedFlag = true
                findFragmentNavController()?.popBackStack()

            }
        }
    /**
     * Starts disabled; showFragment enables it and hideFragment disables it. Because it is added
     * to the dispatcher after closeBackCallback, the dispatcher tries it first while it is
     * enabled, so back closes the match-sale panel instead of leaving the page.
     */
    private val finalBackCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                hideMatchSale()
            }
        }
    /**
     * The same tag is used to add, find and remove the match-sale child, and onViewCreated uses it
     * to show a panel that survived recreation.
     */
    private val matchSaleTag = "MatchSaleDialogFragment"

    /**
     * Also passed as the page name to the wishlist add and remove reports.
     */
    override fun getPageCode(): String = "商详页"

    fun hideMatchSale() {
        hideFragment(matchSaleTag)
    }

    /**
     * Destinations that reportPageLeave counts as a forward jump when they are the current
     * destination at the time the page stops.
     */
    private val navFragmentIds = arrayListOf(
        R.id.makeGiftCardFragment,
        R.id.commentListFragment,
        R.id.imageViewerFragment,
        R.id.supportsFragment,
        R.id.loginFragment,
        R.id.cartFragment,
        R.id.commentMediaViewerFragment,
    )

    // 活动挂件 300ms 平移动画
    internal fun animateTranslationX(targetX: Float) {
        // Returns when there is no view; a hidden pendant and an unchanged target also return, so
        // scroll events that repeat the same state start no new animation.
        val view = binding?.ivPendant ?: return
        val currentX = view.translationX
        // 挂件隐藏时不做动画
        if (binding?.ivPendant?.visibility == View.GONE) return
        if (currentX == targetX) return

        // Any running slide is cancelled first, so a quick idle and drag sequence moves from the
        // pendant's current position instead of stacking two animators.
        translationAnimator?.cancel()
        translationAnimator = ObjectAnimator.ofFloat(
            view, "translationX", currentX, targetX
        ).apply {
            duration = 300L
            start()
        }
    }

    /**
     * Starts four collectors on the fragment's own lifecycleScope, so they follow the fragment
     * rather than its view. The first three run only while the fragment is at least STARTED and
     * are cancelled on stop; the fourth runs while it is at least CREATED.
     */
    private fun initFlow() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED, DetailFragmentInitFlowClosure1x1(this@DetailFragment))
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED, DetailFragmentInitFlowClosure2x1(this@DetailFragment))
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED, DetailFragmentInitFlowClosure3x1(this@DetailFragment))
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED, DetailFragmentInitFlowClosure4x1(this@DetailFragment))
        }
    }

    //加车按钮点击
    private val addToCartClickListener = View.OnClickListener {
        // The listener decides in a fixed order: gift card, then a selected variant that is
        // unavailable, then no variant selected, then the cart check.
        if (isFastClick(it)) return@OnClickListener
        // 礼品卡：跳转制作礼品卡
        val product = viewModel.product
        // Gift cards never go to the cart directly; they open the gift card maker with every media
        // preview URL, using an empty string for media without a preview.
        if (product != null && product.isGiftCard) {
            val imageUrls = viewModel.product?.media?.nodes
                ?.map { node -> node.previewImage?.url ?: "" }
                ?.toTypedArray() ?: return@OnClickListener
            // The variant id and price fall back to an empty string and 0.0 for the report, so the
            // maker still opens when no variant is selected.
            val variantId = viewModel.selectedVariantLiveData.value?.id?.extractProductVariantId() ?: ""
            val prodPrice = viewModel.selectedVariantLiveData.value?.priceV2?.amount
            GiftCardTracker.reportSendGiftClick(variantId, prodPrice?.toDoubleOrNull() ?: 0.0)
            findViewNavController(it)?.navigate(
                DetailNavDirections.actionMakeGiftCard(imageUrls, prodPrice ?: "", variantId)
            )
            return@OnClickListener
        }
        //商品不可购买
        val selectedVariant = viewModel.selectedVariantLiveData.value
        if (selectedVariant != null && !selectedVariant.productAvailable()) {
            checkPushPermission()
            return@OnClickListener
        }
        //如未选中options
        if (viewModel.selectedVariantLiveData.value == null) {
            IconToast(it.context).hideIcon().showResText(R.string.choose_size)
            // Finds the first option row and brings it into view. For example, with the options at
            // index 3 and the last fully visible row at 2, 3 > 1, so it scrolls to 4 and the
            // option row is shown fully rather than at the bottom edge.
            val itemPosition = viewModel.productsLiveData.value?.indexOfFirst { item ->
                item is OptionData
            } ?: return@OnClickListener
            val layoutManager = binding!!.recyclerView.layoutManager as GridLayoutManager
            val lastComplete = layoutManager.findLastCompletelyVisibleItemPosition()
            binding!!.recyclerView.scrollToPosition(if (itemPosition > lastComplete - 1) itemPosition + 1 else itemPosition)
            return@OnClickListener
        }
        val prodVariant =
            viewModel.selectedVariantLiveData.value ?: return@OnClickListener
        // The product is attached to the variant before checkAddCart and addToCart, so those calls
        // can read product fields from the variant.
        prodVariant.product = viewModel.product
        // Results other than 1 and 2 count as success: the variant view is reported, the item is
        // added and the drop animation runs.
        when (cartViewModel.checkAddCart(prodVariant, prodVariant.id)) {
            1 -> {
                //不可加车
                IconToast(it.context).hideIcon()
                    .showText(it.context.getString(R.string.can_not_add_cart))
            }

            2 -> {
                //超过库存
                IconToast(it.context).hideIcon()
                    .showText(it.context.getString(R.string.cart_item_exceeded_stock))
            }

            else -> {
                ECommerceReporterFacade.reportVariantView(
                    prodVariant,
                    viewModel.selectedOptions
                )
                cartViewModel.addToCart(prodVariant)
                cartDropAnim()
            }
        }
    }

    // 加车飞入购物车动画
    private fun cartDropAnim() {
        // Returns when the fragment has no activity; the floating image is placed in the window's
        // decor view, so it can fly over the whole screen.
        val window = activity?.window ?: return
        val context = binding!!.root.context ?: return
        val url = viewModel.selectedVariantLiveData.value?.image?.url ?: ""
        val decorView = window.decorView as FrameLayout
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.BOTTOM
        val imageView = ImageView(context)
        decorView.addView(imageView, params)
        // Loads the selected variant's image into the floating view, with an empty URL when the
        // variant has no image.
        imageView.loadScene(url, 2)
        // The image is a quarter of the screen width at a 3:4 ratio; on a 1080 px wide screen that
        // is 270 by 360 px.
        val imageWidth = (ScreenUtils.screenWidth() * 0.25).toInt()
        imageView.layoutParams.width = imageWidth
        imageView.layoutParams.height = (imageWidth / 0.75).toInt()
        val startPoint = PointF()
        val endPoint = PointF()
        val controlPoint = PointF()
        val location = IntArray(2)
        // The end point is the cart badge's position in the window, so the image lands on the
        // badge wherever the layout puts it.
        binding!!.cartNumLayout.getLocationInWindow(location)
        startPoint.x = ScreenUtils.screenWidth() * 0.3f
        startPoint.y = ScreenUtils.screenHeight() * 0.8f
        endPoint.x = location[0].toFloat()
        endPoint.y = location[1].toFloat()
        // The control point shares the start's x and the end's y, so the curve rises almost
        // straight up at first and then bends across toward the badge.
        controlPoint.x = startPoint.x
        controlPoint.y = endPoint.y
        // Shrinks the view to 20% of its width on both axes; for a 270 px width it ends at about
        // 54 by 54 px, so the 3:4 shape becomes square while it flies.
        val scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.2f)
        scaleAnimator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue
            if (animatedValue is Float) {
                val layoutParams = imageView.layoutParams as FrameLayout.LayoutParams
                layoutParams.height = (animatedValue * imageWidth).toInt()
                layoutParams.width = (imageWidth * animatedValue).toInt()
                imageView.layoutParams = layoutParams
            }
        }
        // BezierEvaluator receives the control point and interpolates between start and end; the
        // listener moves the view to each point it returns.
        val moveAnimator = ValueAnimator.ofObject(BezierEvaluator(controlPoint), startPoint, endPoint)
        moveAnimator.addUpdateListener { animation ->
            val point = animation.animatedValue as PointF
            imageView.x = point.x
            imageView.y = point.y
        }
        moveAnimator.interpolator = AccelerateDecelerateInterpolator()
        val alphaAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 1.0f, 0.2f)
        Timber.i(" cartDropAnim Start $imageView")
        val animatorSet = AnimatorSet()
        // The 500 ms duration set on the set applies to all three animators, which play together.
        animatorSet.duration = 500L
        animatorSet.play(moveAnimator).with(alphaAnimator).with(scaleAnimator)
        animatorSet.start()
        // CartDropListener is given the decor view, the image and all animators, and the lifecycle
        // observer added below gets the same animators.
        animatorSet.addListener(
            CartDropListener(decorView, imageView, this, alphaAnimator, moveAnimator, scaleAnimator, animatorSet)
        )
        lifecycle.addObserver(
            DetailFragmentCartDropAnimClosure4(alphaAnimator, moveAnimator, scaleAnimator, animatorSet)
        )
    }

    /**
     * Registration failures are caught and logged, leaving permissionLauncher null; with no
     * launcher the out-of-stock dialog's OK opens the system notification settings instead.
     */
    private fun preparePermissionLauncher() {
        try {
            permissionLauncher =
                registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                    onPermissionResult(isGranted)
                }
            Timber.i("preparePermissionLauncher registerForActivityResult Success!")
        } catch (e: Throwable) {
            Timber.w(e, "preparePermissionLauncher Failed!")
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        Timber.i("preparePermissionLauncher $isGranted!")
        // The launcher is dropped after one result, so a later OK on the out-of-stock dialog takes
        // the settings branch instead of asking again.
        permissionLauncher = null
        SensorTracker.trackPermissionResult("商详缺货提醒弹窗")
        if (isGranted) {
            // Only a granted permission sends the restock request; a denial only records the
            // result.
            viewModel.onNotifyRequest()
        }
    }

    /**
     * Called from the add-to-cart button for an unavailable variant and from onResume when the
     * view model asks for the popup again.
     */
    private fun checkPushPermission() {
        //检查Android通知权限
        val hasPostNotification =
            NotificationManagerCompat.from(BloomApp.instance.applicationContext).areNotificationsEnabled()
        // With notifications on, a logged-in user whose shouldShowPushPop is exactly false sees
        // the popup; a null value or a logged-out user goes straight to onNotifyRequest. With
        // notifications off, the popup is always shown.
        if (hasPostNotification) {
            if (AccountMgr.isBloomLoggedIn() &&
                viewModel.shouldShowPushPop != null && viewModel.shouldShowPushPop == false
            ) {
                //弹窗
                showOutOfStockPop()
            } else {
                viewModel.onNotifyRequest()
            }
        } else {
            showOutOfStockPop()
        }
    }

    //缺货提醒弹窗
    private fun showOutOfStockPop() {
        // Needs a context, a loaded product and a selected variant; the Color and Size option
        // values become the dialog text, using an empty string when an option is missing.
        val context = context ?: return
        val product = viewModel.product ?: return
        if (viewModel.selectedVariantLiveData.value == null) return
        val variantName = viewModel.selectedVariantLiveData.value?.selectedOptions
            ?.firstOrNull { it.name == "Color" }?.value ?: ""
        val sizeName = viewModel.selectedVariantLiveData.value?.selectedOptions
            ?.firstOrNull { it.name == "Size" }?.value ?: ""

        // 上报弹窗显示
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "PushPermissionPopShow",
            mapOf("page_code" to "商详缺货提醒弹窗")
        )

        val dialogFragment = OutOfStockPermissionDialogFragment.newInstance(product.image(), product.title, variantName, sizeName)

        // The dialog is added as a child fragment without a container, tagged with its own
        // toString, so each call adds a separate instance.
        childFragmentManager.beginTransaction()
            .add(dialogFragment, dialogFragment.toString())
            .commit()

        // The result is read when the dialog is destroyed: its arguments carry whether the user
        // pressed OK, and the callback unregisters itself on the first matching destroy.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentDestroyed(fm, f)
                if (f is OutOfStockPermissionDialogFragment) {
                    childFragmentManager.unregisterFragmentLifecycleCallbacks(this)

                    val userClick = f.arguments?.getBoolean("key_user_click_enable", false) ?: false
                    if (userClick) {
                        // 上报点击 OK
                        ECommerceReporterFacade.sensorReporter.reportEvent(
                            "PushPermissionPopClick",
                            mapOf("page_code" to "商详缺货提醒弹窗", "click_type" to "OK")
                        )
                        // On OK with notifications still off, the system permission request is
                        // used when a launcher exists; otherwise the view model is told to show
                        // the popup again and the app's notification settings open.
                        if (!NotificationManagerCompat.from(BloomApp.instance.applicationContext).areNotificationsEnabled()) {
                            if (permissionLauncher != null) {
                                permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
                            } else {
                                permissionLauncher = null
                                viewModel.setShowPushPop(true)
                                NotificationSettingsUtil.openNotificationSettings(context)
                            }
                        } else {
                            // Notifications are already on, so only the pendant is refreshed.
                            viewModel.refreshPendant()
                        }
                    } else {
                        // 上报点击 关闭
                        ECommerceReporterFacade.sensorReporter.reportEvent(
                            "PushPermissionPopClick",
                            mapOf("page_code" to "商详缺货提醒弹窗", "click_type" to "关闭")
                        )
                    }
                }
            }
        }, false)
    }

    //成功订阅通知弹窗后续处理
    internal fun showShopDialog() {
        // Shown after a successful restock subscription; like the permission dialog, it is added
        // untagged-by-name and read back from its arguments when destroyed.
        val dialogFragment = OutOfStockSuccessDialogFragment.newInstance()

        childFragmentManager.beginTransaction()
            .add(dialogFragment, dialogFragment.toString())
            .commit()

        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentDestroyed(fm, f)
                if (f is OutOfStockSuccessDialogFragment) {
                    childFragmentManager.unregisterFragmentLifecycleCallbacks(this)

                    // A shop click scrolls to the first recommended product. For example, with
                    // that item at 8 and the last fully visible row at 10 nothing moves; with the
                    // last row at 5 the list jumps to 8.
                    val userClick = f.arguments?.getBoolean("key_user_click_shop", false) ?: false
                    if (userClick) {
                        // 滚动到推荐位置
                        val itemPosition = viewModel.productsLiveData.value?.indexOfFirst { item ->
                            item is ProductComponent
                        } ?: return
                        val lm = binding!!.recyclerView.layoutManager as GridLayoutManager
                        val lastComplete = lm.findLastCompletelyVisibleItemPosition()
                        if (lastComplete > itemPosition) {
                            return
                        }
                        binding!!.recyclerView.scrollToPosition(itemPosition)
                    }
                }
            }
        }, false)
    }

    //收藏
    private fun initProCollectStatus() {
        // Returns when the fragment has no context, which also skips the wishlist click listener
        // set below.
        val context = context ?: return
        viewModel.productLiveData.observe(
            viewLifecycleOwner
        ) { product ->
            if (product == null) return@observe
            // The heart is hidden for gift cards, and each product emission updates its
            // visibility.
            binding?.wishlistImage?.visibility = if (!product.isGiftCard) View.VISIBLE else View.GONE
        }
        // the heart shows the product's state, known once queried by its id; one observer, added once per product
        val showCollected = Observer<Boolean> { v ->
                binding?.wishlistImage?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        if (v) R.drawable.icon_wishlist_sel else R.drawable.icon_wishlist_nor
                    )
                )
            }
        // With a product id in the arguments the state is queried at once; otherwise the lookup
        // waits for the loaded product and uses its id, repeating on each product emission.
        if (navArgs.productId.length > 0) {
            wishViewModel.productStateOf(navArgs.productId).observe(viewLifecycleOwner, showCollected)
            wishViewModel.queryProductCollectionState(navArgs.productId)
        } else {
            viewModel.productLiveData.observe(viewLifecycleOwner) { product ->
                if (product == null) return@observe
                // the heart's tap reads this state too
                wishViewModel.productStateOf(product.id).observe(viewLifecycleOwner, showCollected)
                // The coroutine gets the product and the context; it is launched on the fragment's
                // lifecycleScope, so it is not cancelled when the view is destroyed.
                wishViewModel.queryProductCollectionState(product.id)
                //观察是否已添加到收藏
                lifecycleScope.launch(
                    block = DetailFragmentInitProCollectStatusClosure3x1(this, product, context)
                )
            }
        }

        binding?.wishlistImage?.setOnClickListener { v ->
            if (isFastClick(v)) return@setOnClickListener
            // 上报商品收藏点击
            val productPayload = viewModel.product ?: return@setOnClickListener
            val productUpload = productPayload.toParamMap()
            ECommerceReporterFacade.sensorReporter.reportEvent("ProductCollectClick", productUpload)
            // Logged-out users go to login with fromPage "收藏列表"; the req_login_result listener in
            // onViewCreated matches that value and adds the item once login succeeds.
            if (!AccountMgr.isBloomLoggedIn()) {
                val direction = AppNavDirections.actionToLogin(fromPage = "收藏列表")
                findViewNavController(v)?.navigate(direction)
                return@setOnClickListener
            }
            // The tap does nothing until the collection state for this product has a value, so the
            // heart cannot toggle before the first query returns.
            val collectedV = wishViewModel.productStateOf(productPayload.id).value ?: return@setOnClickListener
            val wishItem = productPayload.toWishItem()
            // Adding relies on the observed state to switch the icon and plays an animation;
            // removing sets the empty icon directly and shows a toast.
            if (!collectedV) {
                ECommerceReporterFacade.reportWishlistAdd(wishItem, getPageCode(), getPageCode())
                wishViewModel.addToWishItem(wishItem)
                binding?.wishlistImage?.showAddWishlistAnimation()
            } else {
                wishViewModel.deleteWishlistByProductId(productPayload.id)
                ECommerceReporterFacade.reportWishlistRemove(wishItem, getPageCode(), getPageCode())
                binding?.wishlistImage?.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.icon_wishlist_nor)
                )
                IconToast(context).hideIcon().showResText(R.string.remove_wishlist)
            }
        }
    }

    // ImageView click handlers
    private fun onActivityPendantClick(view: View) {
        // Nothing happens unless the current pendant has a redirect URL; the click report uses the
        // pendant's data or an empty map.
        val redirectUrl = activityViewModel.pendantLiveData.value?.redirect_url ?: return
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ActivityPendantClick",
            activityViewModel.pendantLiveData.value?.toReportData() ?: emptyMap<String, Any>()
        )
        val controller = findFragmentNavController() ?: return
        controller.navigateToUrl(Uri.parse(redirectUrl))
    }

    private fun onScrollTopClick(view: View) {
        // The button is hidden at once; onScrolled shows it again only if the offset is still past
        // scrollThreshold.
        binding!!.ivBottomScrollTop.isVisible = false
        // 获取 LayoutManager
        val layoutManager = binding!!.recyclerView.layoutManager as GridLayoutManager
        // 创建自定义的 SmoothScroller
        val smoothScroller: RecyclerView.SmoothScroller = SlowSmoothScroller(
            binding!!.recyclerView.context
        )
        // 设置目标位置
        smoothScroller.targetPosition = 0
        // 执行流畅滚动
        layoutManager.startSmoothScroll(smoothScroller)
    }

    private fun onHelpCenterClick(view: View) {
        // 上报帮助中心点击
        val product = viewModel.product
        if (product != null) {
            // The report copies the product's parameters and adds page_code; nothing is reported
            // when no product is loaded, but navigation still happens.
            val productData: MutableMap<String, Any>? = product.toParamMap().toMutableMap()
            if (productData != null) {
                productData["page_code"] = "商详页"
                ECommerceReporterFacade.sensorReporter.reportEvent("HelpCenterClick", productData)
            }
        }

        // When the configured help centre URL is missing, or nullIfEmpty turns it into null, the
        // in-app supports link is used.
        val helpCenterUrl = GlobalConfigMgr.getGlobalConfigLiveData().value?.help_center_url?.nullIfEmpty() ?: "calvivel://app/supports"
        findViewNavController(view)?.navigateToUrl(Uri.parse(helpCenterUrl))
    }

    //尺码指南提示
    internal fun showSizeGuidePop() {
        // Anchors a tip to the first option title row; an empty list, no such row, or the row at
        // position 0 shows nothing.
        val currentList =
            viewModel.productsLiveData.value?.takeIf { it.isNotEmpty() } ?: return
        val propertiesHolderData = currentList.filterIsInstance<OptionTitleComponent>().firstOrNull() ?: return
        val propertiesHolderPosition = currentList.indexOf(propertiesHolderData)
        if (propertiesHolderPosition <= 0) return
        try {
            val context = binding!!.root.context
            val popup = DetailSizeGuidePopup(context)
            // If that row isn't bound at the moment, the lookup returns null and the cast throws;
            // the catch logs it and no popup appears.
            val titleViewHolder =
                binding!!.recyclerView.findViewHolderForAdapterPosition(propertiesHolderPosition) as TitleViewHolder
            val view = titleViewHolder.itemView
            popup.showAsDropDown(
                view,
                ScreenUtils.screenWidth() / 2,
                -ScreenUtils.dpToPx(90),
                Gravity.TOP
            )
            // The popup is handed to a coroutine on the fragment's lifecycleScope after it is
            // shown.
            lifecycleScope.launch(block = DetailFragmentShowSizeGuidePopClosure1x1(popup))
        } catch (e: Throwable) {
            Timber.e(e, "showSizeGuidePop failed")
        }
    }

    //Final Sale 提示
    internal fun showFinalSalePop() {
        val currentList =
            viewModel.productsLiveData.value?.takeIf { it.isNotEmpty() } ?: return
        // Anchors the final sale tip to the first DetailItem row, with the same empty-list,
        // missing-row and position-0 exits as the size guide tip.
        val productTagHolderData = currentList.filterIsInstance<DetailItem>().firstOrNull() ?: return
        val productTagHolderPosition = currentList.indexOf(productTagHolderData)
        if (productTagHolderPosition <= 0) return
        try {
            val context = binding!!.root.context
            // The text comes from the final sale config, or an empty string when there is no
            // config.
            val showText = GlobalConfigMgr.getFinalSaleConfig()?.final_sale_text_tips ?: ""
            val popup = FinalSalePopup(context, showText)
            val productTagViewHolder =
                binding!!.recyclerView.findViewHolderForAdapterPosition(productTagHolderPosition) as ProductTagViewHolder
            val view = productTagViewHolder.itemView
            popup.showAsDropDown(
                view,
                ScreenUtils.dpToPx(40),
                -ScreenUtils.dpToPx(107),
                Gravity.TOP
            )
        } catch (e: Throwable) {
            Timber.e(e, "showFinalSalePop failed")
        }
    }

    // 显示子 Fragment
    private fun showFragment(tag: String, f: Fragment) {
        // Opening a panel enables the back callback that closes it and shows the shared mask; an
        // added fragment is only shown again, otherwise it is added to fragment_container with the
        // given tag.
        finalBackCallback.isEnabled = true
        binding?.matchSaleMask?.visibility = View.VISIBLE
        if (f.isAdded) {
            childFragmentManager.beginTransaction().show(f).commit()
        } else {
            childFragmentManager.beginTransaction().add(
                R.id.fragment_container,
                f,
                tag
            ).commit()
        }
    }


    private fun hideFragment(tag: String) {
        // Turns back handling over to closeBackCallback again; the removal is committed, and the
        // mask is hidden at once instead of waiting for fragmentLifecycleCallback.
        finalBackCallback.isEnabled = false
        childFragmentManager.findFragmentByTag(tag)?.let {
            childFragmentManager.beginTransaction().remove(it).commit()
        }
        binding?.matchSaleMask?.visibility = View.GONE
    }

    // 匹配同款
    internal fun showMatchSale() {
        // The panel opens only with a non-empty current SKC and at least one match product, and
        // both are passed to the child through its arguments.
        val curSkc = viewModel.skc
        val matchProBeans = viewModel.matchProBeans
        if (!curSkc.isNullOrEmpty() && matchProBeans != null && matchProBeans.isNotEmpty()) {
            val tag = matchSaleTag
            val matchSaleFragment = MatchSaleFragment()
            val bundle = Bundle()
            bundle.putString("pro_cur_skc", curSkc)
            bundle.putParcelableArray(
                "match_pros",
                matchProBeans
            )
            matchSaleFragment.arguments = bundle
            showFragment(tag, matchSaleFragment)
        }
    }

    // 商品信息弹窗
    internal fun showGoodsInfo(productToken: String) {
        // Added as a dialog under a fixed tag with no container.
        val tag = "DetailGoodsInfoFragment"
        val dialog = DetailGoodsInfoFragment.newInstance(productToken)
        childFragmentManager.beginTransaction().add(dialog, tag).commit()
    }

    // 购物车图标缩放动画
    internal fun scaleCartIcon() {
        // Scales from 1.0 to 1.2 around the icon's centre for 100 ms and reverses once, so a full
        // pulse takes 200 ms.
        val animation = ScaleAnimation(
            1.0f, 1.2f, 1.0f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 100L
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = 1
        // The animation is passed to a collector that runs while the fragment is at least CREATED.
        lifecycleScope.launch {
            repeatOnLifecycle(
                Lifecycle.State.CREATED,
                DetailFragmentScaleCartIconClosure1x1(this@DetailFragment, animation)
            )
        }
    }

    internal fun reportPageView() {
        // Called on every list emission, but the flag makes it report once per fragment instance,
        // and only after the product has loaded.
        if (reportedPageView) return

        val product = viewModel.product ?: return
        ECommerceReporterFacade.reportProductView(
            product,
            mapOf(
                "transdata" to viewModel.displayItems(),
                "scm" to SensorsAbTest.GlobalProductRecommend.describe(),
                "from_page" to navArgs.fromPage,
                "from_module" to navArgs.fromModule,
                "page_code" to "商详页",
                "module_name" to "商详页",
                "page_type" to "商详页"
            )
        )
        reportedPageView = true
    }

    /**
     * Kept on the fragment, not the view, so view recreation does not report the page view again.
     */
    private var reportedPageView = false

    // Sensors
    override fun getSensorsProperties(): Map<String, Any?> {
        // Before the product loads, the handle and id fall back to the view model's productHandle
        // and productId, and the id goes through extractProductId.
        val product = viewModel.product
        val pickTitle = product?.title ?: ""
        val pickProductType = product?.productType ?: ""
        val pickHandle = product?.handle ?: viewModel.productHandle ?: ""
        val gid = product?.id ?: viewModel.productId
        val pickPid = gid?.extractProductId() ?: ""
        return mapOf(
            "from_page" to navArgs.fromPage,
            "from_module" to navArgs.fromModule,
            "product_from_module" to navArgs.fromModule,
            "product_name" to pickTitle,
            "product_type" to pickProductType,
            "page_type" to "商详页",
            "product_handle" to pickHandle,
            "product_id" to pickPid
        )
    }

    // 上报商品详情页停留时间
    private fun reportPageLeave() {
        // 判断离开方式
        val leaveType = when {
            // 如果backPressedFlag为true，说明是通过返回按钮退出
            backPressedFlag -> "返回"

            // 检查下一页面的fragmentId是否在指定列表中
            else -> {
                // When the exit wasn't a back press, the nav controller's current destination
                // decides: one of navFragmentIds counts as a jump.
                val nextFragmentId = findFragmentNavController()?.currentDestination?.id
                if (navFragmentIds.contains(nextFragmentId)) {
                    "跳转"
                } else {
                    // 当前目的地仍为商详页且导航栈变大，视为跳转到新的商详页
                    val isTopDetailFragment =
                        (findFragmentNavController()?.currentDestination?.id == R.id.productDetailFragment)
                    // Another detail page on top counts as a jump only if the back stack grew
                    // since onResume; for example, 5 entries recorded and 6 now means a new detail
                    // page was pushed.
                    if (isTopDetailFragment) {
                        val currentStackSize = findFragmentNavController()?.currentBackStack?.value?.size ?: 0
                        if (currentStackSize > navStackSize) "跳转" else "其他"
                    } else {
                        "其他"
                    }
                }
            }
        }

        // 最后一个可见的模块
        val layoutManager = binding!!.recyclerView.layoutManager as GridLayoutManager
        // The last fully visible row names the module for the report; with no bound holder at that
        // position it becomes "其他".
        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        val lastViewHolder =
            binding!!.recyclerView.findViewHolderForAdapterPosition(lastVisibleItemPosition)
        val localModuleName =
            if (lastViewHolder != null) lastViewHolder.getModuleName() else "其他"

        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ProductPageLeave",
            mapOf(
                "product_spu" to (viewModel.product?.spu()),
                "product_name" to viewModel.product?.title,
                "is_available" to (viewModel.product != null),
                "product_handle" to (viewModel.product?.handle),
                "last_visible_module" to localModuleName,
                "reason" to leaveType,
                "stay_time" to (System.currentTimeMillis() - enterTime)
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The collectors start before any view exists, and the wishlist is refreshed once per
        // fragment instance.
        initFlow()
        wishViewModel.refresh()
    }

    override fun onStop() {
        super.onStop()
        // 页面离开时上报停留时间
        reportPageLeave()
    }

    override fun onResume() {
        super.onResume()
        // Resets the timing and the back-press flag, and records the back stack size that
        // reportPageLeave compares against.
        enterTime = System.currentTimeMillis()
        backPressedFlag = false
        // 记录进入时的导航栈大小
        navStackSize = findFragmentNavController()?.currentBackStack?.value?.size ?: 0

        activityViewModel.loadActivityInfo()
        viewModel.refreshCartVariants()
        // When the view model asks for the popup again, the permission check reruns and the flag
        // is cleared, so it fires once per request.
        if (viewModel.shouldShowPopAgain) {
            checkPushPermission()
            SensorTracker.trackPermissionResult("商详缺货提醒弹窗")
            viewModel.setShowPushPop(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept in the field and its root becomes the fragment's view.
        return DataBindingUtil.inflate<CartFragmentBinding>(
            inflater,
            R.layout.detail_fragment,
            container,
            false
        ).apply {
            binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both callbacks are tied to the view lifecycle; the order matters, because the
        // later-added finalBackCallback is tried first while enabled.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            closeBackCallback
        )
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            finalBackCallback
        )
        // After recreation the match-sale child may still exist; showing it again also restores
        // the mask and its back callback.
        childFragmentManager.findFragmentByTag(matchSaleTag)?.let {
            showFragment(matchSaleTag, it)
        }

        // 注册Fragment Result监听，接收国家选择、图片浏览、登录和礼品卡结果

        setFragmentResultListener("req_select_country") { _, bundle ->
            val position = bundle.getInt("country_name", 0)
            // A missing key reads as 0, so position 0 is applied when the key is absent.
            if (position >= 0) {
                viewModel.setCountry(position)
            }
        }
        setFragmentResultListener("req_image_viewer") { _, bundle ->
            val position = bundle.getInt("image_viewer_cur_position", -1)
            // A missing key reads as -1, so the current image index changes only when the viewer
            // sends a real position.
            if (position >= 0) {
                viewModel.imageIndexLiveData.value = position
            }
        }
        // 注册登录结果监听器
        setFragmentResultListener("req_login_result") { requestKey, bundle ->
            if (requestKey != "req_login_result") return@setFragmentResultListener
            // Acts only when login succeeded and the product is loaded; the from-page and
            // from-module values choose the follow-up.
            if (!AccountMgr.isBloomLoggedIn()) return@setFragmentResultListener
            Timber.d("EXTRA_LOGIN_REQ_FROM:" + bundle.getString("extra_login_req_from_page", ""))
            val product = viewModel.product ?: return@setFragmentResultListener
            val reqFromPage = bundle.getString("extra_login_req_from_page", "")
            // "收藏列表" matches the login direction from the heart tap and completes the pending
            // wishlist add.
            when (reqFromPage) {
                "收藏列表" -> {
                    // 上报登录成功后的收藏添加
                    val wishItem = product.toWishItem()
                    ECommerceReporterFacade.reportWishlistAdd(wishItem, getPageCode(), getPageCode())
                    wishViewModel.addToWishItem(wishItem)
                }

                "商详页" -> {
                    val reqFromModule = bundle.getString("extra_login_req_from_module", "")
                    when (reqFromModule) {
                        "评论模块" -> {
                            //评论模块登录完成
                            viewModel.markCommentLoginDone()
                            val commentResp =
                                viewModel.commentResp ?: return@setFragmentResultListener
                            //评论上报
                            CommentTracker.reportCommentClick(
                                "商品详情页",
                                product.spu(),
                                product.title,
                                product.availableForSale,
                                viewModel.selectedVariantLiveData.value?.compareAtPriceV2?.amount?.toDoubleOrNull()
                                    ?: 0.0,
                                viewModel.selectedVariantLiveData.value?.priceV2?.amount?.toDoubleOrNull()
                                    ?: 0.0,
                                product.webDiscount(),
                                commentResp.total,
                                commentResp.average,
                            )
                        }

                    }
                }
            }
        }

        setFragmentResultListener("req_create_gift_card_result") { _, bundle ->
            val variantId = bundle.getString("extra_variant_id", "")
            if (variantId.isNullOrEmpty()) return@setFragmentResultListener
            // The variant is matched by comparing extracted variant ids with the returned id; an
            // unknown id stops here.
            val variant = viewModel.product?.variants?.nodes?.find {
                it?.id?.extractProductVariantId() == variantId
            } ?: return@setFragmentResultListener
            val giftInfo = bundle.getParcelable<GiftInfoResp>("extra_gift_card_info") ?: GiftInfoResp("")
            // The gift card is added and the cart opened only when the returned info has a
            // non-empty gift_id.
            if ((giftInfo.gift_id?.length ?: 0) > 0) {
                ECommerceReporterFacade.reportVariantView(variant, viewModel.selectedOptions)
                cartViewModel.addGiftCard(variant, giftInfo)
                findFragmentNavController()?.navigate(AppNavDirections.actionToCart(false, "商详页"))
            }
        }

        // With the recursive flag false, only direct children of this fragment trigger the
        // mask-hiding callback.
        childFragmentManager.registerFragmentLifecycleCallbacks(
            fragmentLifecycleCallback,
            false
        )
        // Every argument is passed on, including a full product object when the caller supplied
        // one; the view model then publishes the list, variant and page state that the observers
        // below react to.
        viewModel.loadDetail(
            product = navArgs.product,
            productId = navArgs.productId,
            productHandleId = navArgs.productHandleId,
            variantId = navArgs.productVariantId,
            preViewFirstSKC = navArgs.defaultSkc,
            fromPage = navArgs.fromPage,
            fromModule = navArgs.fromModule
        )
        // 清理参数中的Product
        runCatching {
            // Removes the product parcel from the arguments after it has been handed over, so it
            // is not saved with the fragment's state; a failure is logged instead of thrown.
            val arg = arguments
            arg?.putParcelable("product", null)
            arguments = arg
        }.onFailure {
            Timber.w(it, "clear Product arguments")
        }
        binding!!.lifecycleOwner = viewLifecycleOwner
        val vmoi = viewModel.hashCode()
        // Crashlytics and Timber logs record the view model identity and the arguments for each
        // view creation.
        FirebaseCrashlytics.getInstance().log("DetailFragment: onViewCreated $this $vmoi ProductID：${navArgs.productId} HandleId:${navArgs.productHandleId} from:${navArgs.fromPage}-${navArgs.fromModule} ")
        Timber.i("onViewCreated ${viewModel.hashCode()} ProductID：${navArgs.productId} HandleId:${navArgs.productHandleId} Product:${navArgs.product != null}  from:${navArgs.fromPage}-${navArgs.fromModule} ")
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(null)

        // Attaches the lazily built title behavior to this view's toolbar; it is also added as a
        // scroll listener below.
        detailTopTitleBehavior.attachView(binding!!.toolbar)
        binding!!.titleText.isActivated = true
        // 初始化RecyclerView适配器
        binding!!.recyclerView.setRecycledViewPool(CustomRecycledViewPool())
        binding!!.recyclerView.adapter = detailAdapter

        val spanSizeLookup = ProductSpanSizeLookup(detailAdapter)
        // A two-span grid whose span sizes come from ProductSpanSizeLookup over the detail
        // adapter; the same lookup drives the spacing decoration.
        binding!!.recyclerView.layoutManager = GridLayoutManager(context, 2).apply {
            this.spanSizeLookup = spanSizeLookup
        }
        binding!!.recyclerView.onFlingListener = NoFlingListener()

        // 活动弹窗

        activityViewModel.activityLiveData.observe(viewLifecycleOwner) { activityList ->
            //弹窗
            if (activityViewModel.shouldShowDialog()) {
                // 跳转到活动弹窗
                findFragmentNavController()?.navigate(
                    AppNavDirections.actionToActivityDialog(activityList.toTypedArray(), getPageCode())
                )
            }
        }
        // 观察活动挂件
        activityViewModel.pendantLiveData.observe(viewLifecycleOwner) { pendant ->
            if (pendant == null || pendant.extend?.pendant_image == null) {
                binding?.ivPendant?.isVisible = false
            } else {
                ECommerceReporterFacade.sensorReporter.reportEvent("ActivityPendantShow", pendant.toReportData())
                binding?.ivPendant?.isVisible = true
                binding?.ivPendant?.loadImage(pendant.extend.pendant_image!!)
            }
        }
        binding?.ivPendant?.setOnClickListener { onActivityPendantClick(it) }
        binding!!.recyclerView.addOnScrollListener(detailTopTitleBehavior)
        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // When scrolling stops the pendant slides back to 0; during a drag or
                        // fling it moves out by half its width, for example 60 px for a 120 px
                        // pendant.
                        animateTranslationX(0f)
                    }

                    else -> {
                        val viewWidth =
                            binding?.ivPendant?.width ?: 0
                        // 滚动时挂件移出一半
                        animateTranslationX(
                            (viewWidth / 2).toFloat()
                        )
                    }
                }
            }

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)

                // Only downward scrolling requests more recommendations. For example, with the
                // last visible row at 15 of 20 items, 15 + 5 >= 20, so loading starts five rows
                // early; repeated calls while near the bottom go to the view model.
                if (dy > 0) { // 向下滚动
                    val layoutManager =
                        recyclerView.layoutManager as GridLayoutManager
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    val totalItemCount = binding!!.recyclerView.adapter!!.itemCount

                    // 接近底部5项时预加载
                    if (lastVisibleItem + 5 >= totalItemCount) {
                        viewModel.loadMoreRecommend()
                    }
                }
                // Set on every scroll and once after setup, so the button matches the current
                // offset after recreation as well.
                binding!!.ivBottomScrollTop.isVisible =
                    binding!!.recyclerView.computeVerticalScrollOffset() >= scrollThreshold
            }
        })
        binding!!.ivBottomScrollTop.isVisible =
            binding!!.recyclerView.computeVerticalScrollOffset() >= scrollThreshold
        binding!!.ivBottomScrollTop.setOnClickListener {
            onScrollTopClick(it)
        }


        // 添加RecyclerView的ItemDecoration
        binding!!.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                spanSizeLookup,
                resources.getDimensionPixelOffset(R.dimen.default_margin),
                resources.getDimensionPixelOffset(R.dimen.product_v_margin1),
                false
            )
        )

        // 观察详情列表数据变化
        viewModel.productsLiveData.observe(viewLifecycleOwner) { items ->
            binding!!.bottomLayout.visibility = if (items.isNotEmpty() && items.size <= 1) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            // 只有一项时去掉底部留白
            if (items.isNotEmpty() && items.size <= 1) {
                binding!!.recyclerView.setPadding(0, 0, 0, 0)
            } else {
                binding!!.recyclerView.setPadding(0, 0, 0, ScreenUtils.dpToPxF(60f).toInt())
            }
            // The list update also triggers the one-time page view report and sets the title once
            // a product title exists.
            detailAdapter.submitList(items)

            reportPageView()
            // 更新标题
            val pickTitle = viewModel.product?.title ?: ""
            if (pickTitle.isNotEmpty()) {
                detailTopTitleBehavior.updateTitle(pickTitle)
            }
            // 预加载所有variant图片
            if (viewModel.isPreview.get()) {
                viewModel.product?.variants?.nodes
                    ?.map { it?.image }
                    ?.filterNotNull()
                    ?.toSet()
                    ?.forEach { image ->
                        Timber.i("preload: ${image.url}")
                        Glide.with(this)
                            .load(image.thumbUrl(600))
                            .dontAnimate()
                            .preload()
                    }
            }
        }
        // 直接监听selectedVariant事件
        viewModel.selectedVariantLiveData.observe(viewLifecycleOwner) {
            // 更新"Add to Cart"按钮状态
            binding!!.titleText.visibility = View.VISIBLE
            // Gift cards are always active; otherwise the button is inactive only for a selected
            // variant that is unavailable. The button is disabled only for a gift card with no
            // selected variant.
            binding!!.titleText.isActivated =
                if (viewModel.product?.isGiftCard == true) true else it == null || it.productAvailable()
            binding!!.titleText.isEnabled = it != null || viewModel.product?.isGiftCard != true // a gift card needs its amount
            // The label follows the same order as the click listener: gift card first, then
            // notify-me for an unavailable variant, then add to cart, which also covers no
            // selection.
            binding!!.titleText.text =  when {
                viewModel.product?.isGiftCard == true -> getString(R.string.send_a_gift)
                it != null && !it.productAvailable() -> getString(R.string.notify_me)
                else -> getString(R.string.btn_add_to_cart)
            }
        }
        // "Add to Cart"按钮点击事件
        binding!!.titleText.setOnClickListener(addToCartClickListener)

        // 观察购物车数量变化并更新UI
        cartViewModel.cartNum.observe(viewLifecycleOwner) {
            binding!!.cartNumLayout.setBadgeCount(it)
        }

        // 观察购物车选中项变化并更新UI
        cartViewModel.selectedIds.observe(viewLifecycleOwner) {
            // The adapter receives the selected cart ids from the activity-scoped cart view model.
            detailAdapter.setCartProductIds(
                it
            )
        }

        // 帮助中心点击
        binding!!.helpCenterImage.setOnClickListener { onHelpCenterClick(it) }

        viewModel.showFinalSaleTip.observe(viewLifecycleOwner) {
            // Each true value shows the tip once and is reset to false, so the LiveData does not
            // show the tip again when the view is recreated.
            if (it) {
                showFinalSalePop()
                viewModel.showFinalSaleTip.value = false
            }
        }

        viewModel.showSizeGuideTip.observe(viewLifecycleOwner) {
            if (it) {
                // Posting waits for the RecyclerView's next layout pass, so the option title
                // holder can be found; the stored flag is cleared so the tip is not offered again.
                binding?.recyclerView?.post { showSizeGuidePop() } // once the list shows the option title
                MmkvDef.setShowSizeGuide(false)
                viewModel.showSizeGuideTip.value = false
            }
        }

        //初始化页面收藏状态
        initProCollectStatus()
        // 添加PageState变化的回调
        viewModel.pageState.stateObservable.addOnPropertyChangedCallback(
            bindingPropertyCallback
        )
        // The launcher is registered only for notification status 2, or status 3 on Android 13 and
        // later; with any other status permissionLauncher stays null.
        val status = activity?.let { NotificationSettingsUtil.getNotificationStatus(it) }
        Timber.d("DetailFragment notifStatus:$status")
        val preMan =
            status == 2 ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && status == 3)
        //注册权限申请
        if (preMan) {
            preparePermissionLauncher()
        }
        binding!!.backImage.setOnClickListener {
            onBackClick(it)
        }
    }

    override fun onDestroyView() {
        // Undoes the view-scoped setup: the page state callback, the pendant animator, the toolbar
        // link, the adapter, the title scroll listener and the child lifecycle callback, and then
        // drops the binding.
        super.onDestroyView()
        // 移除PageState变化的回调
        viewModel.pageState.stateObservable.removeOnPropertyChangedCallback(
            bindingPropertyCallback
        )

        translationAnimator?.cancel()
        detailTopTitleBehavior.attachView(null)
        binding?.recyclerView?.adapter = null
        binding?.recyclerView?.removeOnScrollListener(detailTopTitleBehavior)
        // 取消注册fragment回调
        childFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallback)

        binding = null
        // 清理 FragmentResult 监听
        clearFragmentResultListener("req_select_country")
        clearFragmentResultListener("req_image_viewer")
        clearFragmentResultListener("req_login_result")
    }
}

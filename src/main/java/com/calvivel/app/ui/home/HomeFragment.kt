/*
 * Runs the home screen: it fills a two-column grid RecyclerView from homeViewModel.items through
 * HomeConfigAdapter and asks for more products when a downward scroll or fling nears the end of
 * the list. It also decides which overlay to show: the privacy dialog, the activity dialog, the
 * member notice or the upgrade dialog. Each LiveData observer reads the current values of the
 * other activity-scoped view models before it shows anything. onCreate starts the consent check
 * and the home refresh once per fragment, and onViewCreated registers every observer against
 * viewLifecycleOwner. onResume re-fetches upgrade, notice and activity data, and onPause resets
 * that state. binding is non-null only between onCreateView and onDestroyView.
 */
package com.calvivel.app.ui.home

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.ImageLoader
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.viewholder.CustomRecycledViewPool
import com.calvivel.app.repository.vo.Component
import com.calvivel.app.repository.vo.ProductsComponent
import com.calvivel.app.repository.vo.TopBarComponent
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.HomeTabFragment
import com.calvivel.app.ui.MainActivityViewModel
import com.calvivel.app.ui.activity.ActivityViewModel
import com.calvivel.app.ui.cart.CartViewModel
import com.calvivel.app.ui.common.SlideProGuidePopup
import com.calvivel.app.ui.filter.widget.TopBarLayout
import com.calvivel.app.ui.member.MemberNoticeDialogFragment
import com.calvivel.app.ui.member.MemberNoticeViewModel
import com.calvivel.app.ui.privacy.CustomizeCookiesViewModel
import com.calvivel.app.ui.products.ProductItemBoundViewHolder
import com.calvivel.app.ui.widget.ItemTypeSpanSizeLookup
import com.calvivel.app.ui.widget.SafetyGridLayoutManager
import com.calvivel.app.ui.widget.SpanAwareSpacingDecoration
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.FilterListBinding3
import app.navigation.AppNavDirections
import app.ui.tracking.TrackableFragment
import behavior.TopTitleBehavior
import logging.Logger

class HomeFragment : TrackableFragment() {
    // 当前 Fragment 的 ViewBinding，随着视图创建和销毁而改变
    private var binding: FilterListBinding3? = null

    // 返回当前的 binding
    fun currentBinding(): FilterListBinding3? {
        // Returns null before onCreateView and after onDestroyView, so callers must handle a
        // missing view.
        return binding
    }

    // activity 共享的 ViewModel，用于处理活动相关逻辑
    private val activityViewModel: ActivityViewModel by viewModels({ requireActivity() }) {
        // The owner lambda scopes this instance to the activity, so other fragments of that
        // activity share it. NewInstanceFactory builds it through its no-argument constructor.
        ViewModelProvider.NewInstanceFactory()
    }

    // 用于处理 Cookie 隐私声明相关逻辑
    private val privacyViewModel: CustomizeCookiesViewModel by viewModels({ requireActivity() }) {
        ViewModelProvider.NewInstanceFactory()
    }

    // 记录 MainActivity 页面相关的状态
    private val mainViewModel: MainActivityViewModel by viewModels({ requireActivity() }) {
        ViewModelProvider.NewInstanceFactory()
    }

    // 处理 App 升级的 ViewModel（跨页面共享）
    private val appUpgradeViewModel: AppUpgradeViewModel by viewModels({ requireActivity() }) {
        ViewModelProvider.NewInstanceFactory()
    }

    // 首页专用数据逻辑处理（业务中心）
    private val homeViewModel: HomeViewModel by viewModels {
        // Scoped to this fragment, so it outlives view destruction, and the loaded items are still
        // there when the view is recreated.
        ViewModelProvider.NewInstanceFactory()
    }

    // 处理会员通知相关数据
    private val noticeViewModel: MemberNoticeViewModel by viewModels {
        ViewModelProvider.NewInstanceFactory()
    }

    // 与购物车相关，Activity 作用域，多个页面共享
    private val cartViewModel: CartViewModel by viewModels({ requireActivity() }) {
        ViewModelProvider.NewInstanceFactory()
    }

    private val topTitleBehavior: TopTitleBehavior by lazy {
        // Created once per fragment on first access, using the toolbar of the view that exists at
        // that moment. updateTitleStyle later passes the current toolbar in through setup.
        TopTitleBehavior(binding?.toolbar, requireActivity().window)
    }

    private val homeAdapter: HomeConfigAdapter by lazy {
        // One adapter per fragment instance, reused across view recreations. onDestroyView
        // detaches it so it stops holding the old RecyclerView.
        HomeConfigAdapter(homeViewModel, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 检查隐私弹窗是否需要显示
        privacyViewModel.checkConsentModeDialog()
        homeViewModel.tryToRefresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        val dataBinding = DataBindingUtil.inflate<FilterListBinding3>(
            inflater, R.layout.home_fragment, container, false
        )
        binding = dataBinding

        return dataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached first, and the animator is cancelled so
        // it stops animating the old filterIcon before binding is dropped.
        binding?.recyclerView?.adapter = null
        animator?.cancel()
        binding = null
        Logger.i("onDestroyView ")
    }

    /**
     * Holds the single running translationX animation of filterIcon. updateTopBarOffset cancels it
     * before starting a new one, and onDestroyView cancels it as well.
     */
    private var animator: ObjectAnimator? = null

    override fun onDetach() {
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
        // Clears the title behaviour and the notice state and removes the notice dialog by tag.
        // onResume fetches the notice again, so it is re-evaluated each time the page comes back.
        topTitleBehavior.reset()
        noticeViewModel.reset()
        removeChildFragment("MemberNoticeDialogFragment")
    }

    override fun onResume() {
        super.onResume()
        appUpgradeViewModel.checkAppUpgrade()
        // onPause reset the title behaviour, so the last known banner state is re-applied here; a
        // null value is skipped.
        homeViewModel.bannerVisible.value?.let {
            updateTitleStyle(it)
        }
        noticeViewModel.fetchMemberNotice()
        activityViewModel.loadActivityInfo()
    }

    // 获取页面编码，用于埋点等统计
    override fun getPageCode(): String {
        // Also passed as the page code to the activity dialog when it is opened.
        return "首页"
    }

    override fun isTopLevelPage(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.i("onViewCreated ")

        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(null)
        binding!!.apply {
            lifecycleOwner = viewLifecycleOwner
            // The sticky top bar outside the list is bound to the same view model that drives the
            // list content.
            topBar.bind(homeViewModel, this@HomeFragment)

            refreshLayout.setColorSchemeColors(
                0xA88762,
                0xBDA180,
                0xE9D3BA,
                0xF2E5D6,
            )

            // The refresh spinner's end position is 120dp down, with scaling enabled.
            refreshLayout.setProgressViewEndTarget(true, ScreenUtils.dp2px(120))
            refreshLayout.setOnRefreshListener {
                homeViewModel.refreshHomeConfig()
            }

            // topTitleBehavior listens to scroll events only while the banner is extended.
            // updateTitleStyle(false) removes it again.
            recyclerView.addOnScrollListener(topTitleBehavior)
            // Estimates the distance to the end from how many items are left and asks for more
            // products early on a fast fling. Example: 40 items, last visible position 30 and a
            // first child 300px tall give (40-30)*300/2 = 1500, so a velocity of 2000 triggers
            // loading. Returning false lets RecyclerView run its normal fling.
            recyclerView.onFlingListener = object : RecyclerView.OnFlingListener() {
                override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                    // Only positive velocityY (moving toward the end) counts. The childCount check
                    // is needed because recyclerView[0] would throw when there are no children.
                    if (velocityY > 0 && binding!!.recyclerView.childCount > 0) {
                        // 计算最后可见项的位置
                        val layoutManager =
                            binding!!.recyclerView.layoutManager as SafetyGridLayoutManager
                        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                        // 获取总的列表项数目
                        val totalItemCount = homeAdapter.itemCount

                        // 以第一个子 View 的高度估算卡片高度
                        val averageHeight =
                            binding!!.recyclerView[0].measuredHeight

                        // 如果滚动速度较快且有大量未加载数据，适度提前加载
                        val estimatedDistanceToBottom =
                            (totalItemCount - lastVisibleItemPosition) * averageHeight / 2

                        // 如果剩余距离较小且滑动速度较快，触发加载更多
                        if (velocityY > estimatedDistanceToBottom) {
                            homeViewModel.loadMoreProducts(fetchStrategy = FetchStrategy.NETWORK_ONLY)
                        }
                    }
                    return false
                }
            }
        }

        val privacyData = privacyViewModel.consentLiveData
        // false clears the consent state and closes any privacy dialog. true opens the privacy
        // dialog only when there is no upgrade info and no site switch is needed; otherwise any
        // open privacy dialog is popped.
        privacyData.observe(viewLifecycleOwner) { showPrivacyPolicy ->
            if (!showPrivacyPolicy) {
                privacyViewModel.clearConsent()
                // 移除当前页面的隐私弹窗
                popPrivacyDialogIfShown()
                return@observe
            }

            // These are current values, not observed ones. When upgrade info arrives later, the
            // upgrade observer pops the privacy dialog instead.
            val hasUpgrade = appUpgradeViewModel.getUpgradeInfo().value != null
            val isSignOut = mainViewModel.isSwitchSiteNeeded()

            // 仅当既无升级信息、又未退出登录才显示
            val shouldShowPrivacy = !hasUpgrade && !isSignOut

            if (shouldShowPrivacy) {
                findFragmentNavController(this)?.apply {
                    navigate(AppNavDirections.Factory.actionToPrivacyDialog())
                }
            } else {
                // 移除页面上已有的隐私弹窗
                popPrivacyDialogIfShown()

            }
        }

        val activityData = activityViewModel.activityLiveData
        // The activity dialog opens only when no privacy dialog is pending, no member notice is
        // loaded, no upgrade is pending, no site switch is needed and
        // activityViewModel.shouldShowDialog() agrees. The list is passed as an array together
        // with the page code.
        activityData.observe(viewLifecycleOwner) { activityList ->
            val showPrivacyPolicy = privacyViewModel.consentLiveData.value ?: false
            val hasLottie = noticeViewModel.noticeLiveData.value != null
            val isAppUpgrading = appUpgradeViewModel.getUpgradeInfo().value != null
            val isSignOut = mainViewModel.isSwitchSiteNeeded()

            val shouldShowActivity =
                !showPrivacyPolicy && !hasLottie && !isAppUpgrading && !isSignOut && activityViewModel.shouldShowDialog()

            if (shouldShowActivity) {
                Logger.d("show activity dialog")

                findFragmentNavController(this)?.also { controller ->

                    controller.navigate(
                        AppNavDirections.Factory.actionToActivityDialog(
                            activityList!!.toTypedArray(),
                            getPageCode()
                        )
                    )

                }
            }
        }

        // 监听原生浮标活动
        activityViewModel.pendantLiveData.observe(viewLifecycleOwner) { popupData ->
            if (popupData?.extend?.pendant_image != null) {
                // 上报「pendant_show」事件
                ECommerceReporterFacade.sensorReporter.reportEvent(
                    "ActivityPendantShow", popupData.toReportData()
                )

                // The pendant icon is shown only when an image URL is present. The show event is
                // reported on every emission that carries an image.
                binding?.filterIcon?.visibility = View.VISIBLE

                binding?.filterIcon?.let { icon ->
                    with(ImageLoader) { icon.loadImage(url = popupData.extend!!.pendant_image!!) }
                }

            } else {
                binding?.filterIcon?.visibility = View.GONE
            }

        }

        // Clicks are routed to onPendantClick, which navigates only when a redirect URL exists.
        binding?.filterIcon?.setOnClickListener {
            onPendantClick(it)
        }

        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Kept per listener, so the slide guide is attempted at most once for each distinct
            // last fully visible position, not on every scroll event.
            private var lastShowPosition = -1
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops, the pendant icon returns to translationX 0. While the list
                // is dragged or settling, it moves by half its width; for example, a 120px icon
                // moves 60px.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateTopBarOffset(0f)
                } else {
                    updateTopBarOffset(binding?.filterIcon?.width?.div(2)?.toFloat() ?: 0f)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Paging and the guide popup run only for downward scrolls. The scroll-top button
                // and top bar updates below run for any direction.
                if (dy > 0) {
                    // 计算最后可见项的位置
                    val layoutManager =
                        recyclerView.layoutManager as SafetyGridLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                    // 触发加载更多数据
                    if (lastVisibleItemPosition + 6 >= binding!!.recyclerView.adapter!!.itemCount) {
                        homeViewModel.loadMoreProducts(fetchStrategy = FetchStrategy.NETWORK_ONLY)
                    }

                    // The guide is tried only while the MMKV flag is set.
                    if (MmkvDef.isFirstShowHandSlideGuide) {
                        // 获取整个 item 的最后一个完整可见项的位置
                        layoutManager.findLastCompletelyVisibleItemPosition().also {
                            if (it != lastShowPosition) {
                                lastShowPosition = it
                                // The position checked is one above the last fully visible one,
                                // and the popup is shown only if the view model reports a product
                                // item there.
                                val realItemPosition = it - 1
                                if (homeViewModel.isProductItemAt(realItemPosition)) {
                                    try {
                                        val context = binding!!.root.context
                                        val popupWindow = SlideProGuidePopup(context)

                                        val holder = binding!!.recyclerView
                                            .findViewHolderForAdapterPosition(realItemPosition) as? ProductItemBoundViewHolder

                                        // return@also leaves only the also block, so the popup has
                                        // been created but is not shown.
                                        if (holder == null) return@also

                                        // 1. 获取 item 在屏幕上的位置
                                        val location = IntArray(2)
                                        holder.itemView.getLocationOnScreen(location)

                                        // One sixth of the screen width minus 32dp. Example: a
                                        // 1080px screen at density 3 gives (1080-96)/6 = 164px.
                                        val halfWidthInPx =
                                            ((ScreenUtils.getScreenWidth() - ScreenUtils.dp2pxF(
                                                32f
                                            )) / 6)
                                        // 2. 在 item 右侧上方显示引导弹窗
                                        popupWindow.showAsDropDown(
                                            holder.itemView,
                                            holder.itemView.width,
                                            -(holder.itemView.width + halfWidthInPx.toInt()),
                                            Gravity.TOP
                                        )
                                        // The holder's hint animation pauses while the guide is
                                        // showing and restarts when the popup is dismissed.
                                        holder.stopHintAnimation()
                                        popupWindow.setOnDismissListener {
                                            holder.startHintAnimation()
                                        }
                                    } catch (e: Throwable) {
                                        // 引导弹窗展示失败时忽略
                                    }
                                }
                            }
                        }
                    }
                }

                // The scroll-top button appears once the scroll offset reaches two screen heights;
                // for example, 4800px on a screen 2400px tall.
                binding!!.ivBottomScrollTop.visibility = if (binding!!.recyclerView.computeVerticalScrollOffset() >= scrollTopThreshold) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // Index of the first TopBarComponent in the items, or -1 when there is none or the
                // items are null. Index 0 counts as no in-list bar here.
                val topIndex =
                    homeViewModel.items.value?.indexOfFirst { it is TopBarComponent } ?: -1
                if (topIndex > 0) {
                    // 判断第一个完全可见项是否在 topIndex 之后
                    val layoutManager =
                        recyclerView.layoutManager as SafetyGridLayoutManager
                    val lastVisible = layoutManager.findFirstCompletelyVisibleItemPosition()

                    // binding.topBar 显示条件：滚动超过 topIndex
                    binding?.topBar?.visibility =
                        if (lastVisible > topIndex) View.VISIBLE else View.GONE

                } else {
                    binding?.topBar?.visibility = View.VISIBLE
                }

                // This block runs after the one above, so the visibility it sets is the one that
                // stays. The bar shows once the first fully visible position passes topIndex, or
                // when the in-list bar has slid above the toolbar's bottom. If the view at
                // topIndex is not laid out as a TopBarLayout, the bar shows.
                if (topIndex > 0) {
                    // 判断第一个完全可见项是否在 topIndex 之后
                    val layoutManager =
                        recyclerView.layoutManager as GridLayoutManager
                    val lastVisible = layoutManager.findFirstCompletelyVisibleItemPosition()

                    val topBarView = layoutManager.findViewByPosition(topIndex)
                    if (topBarView is TopBarLayout) {
                        (binding?.topBar)?.apply {
                            visibility = if (lastVisible > topIndex || topBarView.top < this@HomeFragment.binding?.toolbar?.bottom ?: 0
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }
                    } else {
                        (binding?.topBar)?.visibility = View.VISIBLE
                    }

                } else {
                    (binding?.topBar)?.visibility = View.VISIBLE
                }
                // showTopBar is called on every scroll event while the bar is visible.
                binding?.topBar?.apply {
                    if (this.visibility == View.VISIBLE) {
                        showTopBar()
                    }
                }
            }
        })

        // 设置 ViewPool
        binding!!.recyclerView.setRecycledViewPool(CustomRecycledViewPool())
        binding!!.recyclerView.adapter = homeAdapter
        // The same span lookup feeds the two-column layout manager and the spacing decoration, so
        // spacing follows each item type's span.
        val spanSizeLookup = ItemTypeSpanSizeLookup(homeAdapter)
        binding!!.recyclerView.layoutManager =
            SafetyGridLayoutManager(binding!!.recyclerView.context, 2, GridLayoutManager.VERTICAL).apply {
                spanSizeLookup.let {
                    setSpanSizeLookup(it)
                }
            }
        // 在Adapter设置完成后添加ItemDecoration
        binding!!.recyclerView.addItemDecoration(
            SpanAwareSpacingDecoration(
                spanSizeLookup,
                resources.getDimensionPixelOffset(R.dimen.product_margin),
                resources.getDimensionPixelOffset(R.dimen.product_v_margin1)
            )
        )

        // Cart selections go to the adapter so product cells can reflect them.
        cartViewModel.selectedIdsLive.observe(viewLifecycleOwner) {
            homeAdapter.setCartProductIds(it)
        }

        // A null value is only logged. true or false switches the title style through
        // updateTitleStyle.
        homeViewModel.bannerVisible.observe(viewLifecycleOwner) { extend ->
            Logger.d("updateTitleStyle extend:" + extend)

            if (extend == null) return@observe

            updateTitleStyle(extend)
        }

        // Each emission stops the pull-to-refresh spinner, passes the vertical products component
        // to the adapter separately, and then submits a fresh list copy.
        homeViewModel.items.observe(viewLifecycleOwner) {
            binding!!.refreshLayout.isRefreshing = false
            // 获取最新的 productCardComponent
            val productCardComponent =
                it!!.firstOrNull { component -> component.type == Component.TYPE_PRODUCTS_VERTICAL } as ProductsComponent?
            if (productCardComponent != null) {
                homeAdapter.updateProducts(productCardComponent)
            }
            homeAdapter.submitList(it.toMutableList())
        }

        // The initial visibility follows the current scroll offset, using the same
        // two-screen-height threshold as the scroll listener.
        binding!!.ivBottomScrollTop.apply {
            this.visibility = if (binding!!.recyclerView.computeVerticalScrollOffset() < scrollTopThreshold) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // 设置到顶按钮点击事件回调
            this.setOnClickListener {
                onScrollTopClick(it)
            }
        }

        // 设置底部 Lottie 按钮点击事件回调
        binding!!.lottieButton.setOnClickListener {
            onFabClick(it)
        }

        // The member notice dialog opens only when no privacy dialog is pending, no site switch is
        // needed, no upgrade is pending, the current destination is not the activity dialog, and
        // the parent HomeTabFragment reports the home or me tab. Otherwise the notice state is
        // reset.
        noticeViewModel.noticeLiveData.observe(viewLifecycleOwner) {
            Logger.d("home lottieInfoLiveData:$it")
            if (it == null) return@observe

            val isSignedOut = mainViewModel.isSwitchSiteNeeded()
            val showPrivacyPolicy = privacyViewModel.consentLiveData.value ?: false
            val appUpgradeInfo = appUpgradeViewModel.getUpgradeInfo().value

            val hasActivity = findFragmentNavController(this)?.currentDestination?.let { destination ->
                Logger.d("HomeFragment currentDestination:${destination.id == R.id.activityDialog} $destination")
                destination.id == R.id.activityDialog
            } ?: false


            // 检查是否可以显示 Lottie 动画
            // Lottie is shown only when user is not signed out, privacy policy is not displayed, no upgrade info exists and no activity dialog is shown
            val validLottie =
                !showPrivacyPolicy && !isSignedOut && appUpgradeInfo == null && !hasActivity

            if (validLottie) {
                (parentFragment as HomeTabFragment).let { fragment ->
                    if (fragment.isHomeOrMeTab()) {
                        showMemberNoticeDialog()
                    }
                }
            } else {
                noticeViewModel.reset()
            }
        }

        // Null upgrade info removes the upgrade dialog. Otherwise a pending privacy dialog is
        // popped when a site switch is needed or consent is pending, and the upgrade dialog is
        // added once.
        appUpgradeViewModel.getUpgradeInfo().observe(viewLifecycleOwner) {
            if (it == null) {
                removeChildFragment("AppUpgradeDialogFragment")
                return@observe
            }

            val isSignedOut = mainViewModel.isSwitchSiteNeeded()
            val showPrivacyPolicy = privacyViewModel.consentLiveData.value ?: false

            if (isSignedOut || showPrivacyPolicy) {
                popPrivacyDialogIfShown()
            }
            // 检查是否已经有版本升级对话框
            val isLoaded = hasChildFragment("AppUpgradeDialogFragment")

            // The tag check keeps a re-emission, such as after the view is recreated, from adding
            // a second dialog.
            if (isLoaded) return@observe

            showAppUpgradeDialog()

        }
    }

    private fun removeChildFragment(tag: String) {
        // Does nothing when no fragment has the tag. The removal is committed asynchronously.
        val fragment = childFragmentManager.findFragmentByTag(tag)?: return
        childFragmentManager.beginTransaction().remove(fragment).commit()
    }

    private fun popPrivacyDialogIfShown() {
        // use NavController to pop back stack if needed
        val controller = findFragmentNavController(this)
        // Pops only when the current destination is one of the two privacy dialogs, and does
        // nothing on any other destination.
        controller?.currentDestination?.also { destination ->
            if (destination.id == R.id.privacyDialogFragment || destination.id == R.id.customizeCookiesDialogFragment) {
                val controller = findFragmentNavController(this)
                controller?.popBackStack()
            }
        }
    }

    private fun hasChildFragment(tag: String): Boolean {
        val fragment = childFragmentManager.findFragmentByTag(tag)
        return fragment != null
    }

    /**
     * 处理原生浮标点击事件
     *
     * 当用户点击原生浮标时调用此方法。它会记录一个埋点事件，
     * 并尝试将用户导航到配置的目标URL。
     *
     * @param v 触发事件的 View (原生浮标)。
     */
    private fun onPendantClick(v: View) {
        // 没有跳转链接时只记录点击
        val targetUrl = activityViewModel.pendantLiveData.value?.redirect_url ?: run {
            // Without a redirect URL the click is only tracked, with no event report and no
            // navigation.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // 上报「pendant_click」事件
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ActivityPendantClick", activityViewModel.pendantLiveData.value?.toReportData()
                ?: emptyMap<String, Any>()
        )
        val targetUri = targetUrl.toUri()
        findFragmentNavController(this)?.navigateToUrl(targetUri);
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 滚动到顶部
     */
    private fun scrollToTop(v: View) {
        // 隐藏回到顶部按钮
        binding!!.ivBottomScrollTop.visibility = View.GONE
        // 进行平滑滚动
        val layoutManager = binding!!.recyclerView.layoutManager as GridLayoutManager
        // Each scroll segment's time is capped at 200ms, which keeps long jumps back to position 0
        // short.
        val smoothScroller = object : LinearSmoothScroller(binding!!.recyclerView.context) {
            override fun calculateTimeForScrolling(dx: Int): Int {
                return super.calculateTimeForScrolling(dx).coerceAtMost(200)
            }
        }.apply { targetPosition = 0 }
        layoutManager.startSmoothScroll(smoothScroller)

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 处理回到顶部按钮点击事件
     *
     * @param v 被点击的回到顶部按钮。
     */
    private fun onScrollTopClick(v: View) {
        scrollToTop(v)
    }

    /**
     * 处理底部LottieButton点击事件
     *
     * 仅当当前处于首页 Tab 时才进行跳转，快速重复点击会被忽略。
     *
     * @param v 被点击的 Lottie 按钮。
     */
    private fun onFabClick(v: View) {
        // Fast repeat clicks and clicks made away from homeTabFragment are still tracked for
        // analytics, but they do not navigate.
        if (isFastClick(v)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // 拦截在非首页的情况
        if (Navigation.findNavController(v).currentDestination?.id != R.id.homeTabFragment) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        findViewNavController(v)?.navigate(AppNavDirections.Factory.actionToLottieDestination())

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun updateTitleStyle(extend: Boolean) {
        // true hides the title bar and attaches the title behaviour to the current toolbar, window
        // and list. false keeps the title bar's space (INVISIBLE), resets the behaviour, forces
        // the top bar visible and removes the scroll listener, logging any failure.
        if (extend) {
            binding!!.topTitleBar.visibility = View.GONE

            topTitleBehavior.setup(binding?.toolbar, activity?.window, binding?.recyclerView)
        } else {
            binding!!.topTitleBar.visibility = View.INVISIBLE
            topTitleBehavior.reset()
            binding!!.topBar.visibility = View.VISIBLE
            binding!!.topBar.showTopBar()
            try {
                binding!!.recyclerView.removeOnScrollListener(topTitleBehavior)
            } catch (t: Throwable) {
                Logger.e(t, "recyclerView removeOnScrollListener failed")
            }
        }
    }
    private fun showAppUpgradeDialog() {
        val dialogFragment = AppUpgradeDialogFragment.newInstance()
        // The tag must match the one checked by hasChildFragment and removeChildFragment.
        childFragmentManager.beginTransaction()
            .add(dialogFragment, "AppUpgradeDialogFragment")
            .commit()
    }
    private fun showMemberNoticeDialog() {
        val dialogFragment = MemberNoticeDialogFragment.newInstance()
        childFragmentManager.beginTransaction()
            .add(dialogFragment, "MemberNoticeDialogFragment")
            .commit()

        // Registered non-recursively on the child manager. When the notice dialog's view is
        // destroyed, the Lottie cache is deleted and the callback unregisters itself. Each call to
        // this method registers a new callback.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                    super.onFragmentViewDestroyed(fm, f)
                    if (f is MemberNoticeDialogFragment) {
                        noticeViewModel.deleteLottieCacheFile()
                        childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                    }
                }
            },false)
    }

    /**
     * Two screen heights, computed when the fragment is constructed.
     */
    private val scrollTopThreshold: Int = ScreenUtils.getScreenHeight()*2

    private fun updateTopBarOffset(offset: Float) {
        // Returns early when there is no view, the icon is GONE, or the icon is already at the
        // target. Otherwise it animates from the current translationX to the target over 300ms.
        val filterIcon = binding?.filterIcon ?: return

        val currentOffset = filterIcon.translationX

        if (binding?.filterIcon?.visibility == View.GONE) return

        if (currentOffset == offset) return

        // 取消之前的动画
        animator?.cancel()

        // 创建新动画
        val animator = ObjectAnimator.ofFloat(filterIcon, "translationX", currentOffset, offset)
            .apply {
                duration = 300L
            }.also { this.animator = it }
        animator?.start()
    }
}

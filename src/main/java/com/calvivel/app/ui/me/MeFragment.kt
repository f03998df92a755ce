/*
 * Shows the personal page as a four-column grid list whose rows come from MeViewModel and are
 * drawn by MeAdapter. A scroll listener shows a scroll-to-top button, asks for more recommendation
 * data near the end of the list, and slides the activity pendant half out of view while scrolling.
 * A push-permission banner is shown or hidden from the notification status and the time since it
 * was last closed. Member notices arrive through MemberNoticeViewModel and open a child dialog.
 * Several view models are scoped to the activity and shared with other screens, and the binding is
 * only valid between onCreateView and onDestroyView.
 */
package com.calvivel.app.ui.me

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.config.FirebaseConfig
import com.calvivel.app.common.util.NotificationSettingsUtil
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.ImageLoader.loadImage
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.HomeTabFragment
import com.calvivel.app.ui.ItemRefresher
import com.calvivel.app.ui.activity.ActivityViewModel
import com.calvivel.app.ui.cart.CartViewModel
import com.calvivel.app.ui.login.AccountViewModel
import com.calvivel.app.ui.member.MemberNoticeDialogFragment
import com.calvivel.app.ui.member.MemberNoticeViewModel
import com.calvivel.app.ui.member.MemberViewModel
import com.calvivel.app.ui.products.GridSpacingDecoration
import app.databinding.ListLayoutBinding2
import app.ui.tracking.TrackableFragment
import logging.Logger
import java.util.concurrent.TimeUnit
import com.calvivel.app.thirds.report.sensor.SensorTracker

/** 个人详情 */
class MeFragment : TrackableFragment(), ItemRefresher {

    /**
     * Scoped to the activity, so the fragment shares this account state with other screens instead
     * of owning a private copy.
     */
    private val accountViewModelDelegate: AccountViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = MeFragmentLoginViewModelFactoryProducer
    )
    private val cartViewModelDelegate: CartViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = MeFragmentCartViewModelFactoryProducer
    )
    /**
     * Scoped to the fragment rather than its view, so flags such as isRefreshing and isCountLoaded
     * survive when the view is destroyed and recreated from the back stack.
     */
    private val meViewModelDelegate: MeViewModel by viewModels(
        factoryProducer = MeFragmentMeViewModelFactoryProducer
    )
    private val noticeViewModelDelegate: MemberNoticeViewModel by viewModels(
        factoryProducer = MeFragmentNoticeViewModelFactoryProducer
    )
    private val memberViewModelDelegate: MemberViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = MeFragmentMemberViewModelFactoryProducer
    )
    private val activityViewModelDelegate: ActivityViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = MeFragmentActivityViewModelFactoryProducer
    )
    /**
     * Created once per fragment instance and kept across view recreation; onDestroyView only
     * detaches it from the list.
     */
    private val adapterDelegate: MeAdapter by lazy { MeAdapter(meViewModelDelegate) }

    /**
     * Non-null only between onCreateView and onDestroyView; every `!!` use below relies on running
     * inside that window.
     */
    private var binding: ListLayoutBinding2? = null
    override fun getPageCode() = "个人页"

    /**
     * Offset in pixels at or above which the scroll-to-top button shows; with a unit spacing of 8
     * px the button appears once the list has scrolled 32 px.
     */
    private val scrollThreshold = 4 * ScreenUtils.getUnitSpacing()

    /**
     * Holds at most one running pendant animation, which is cancelled before a new one starts and
     * when the view is destroyed.
     */
    private var translationAnimator: ObjectAnimator? = null

    /**
     * Jumps to the top without animation; does nothing when no view exists.
     */
    override fun refresh() {
        binding?.run {
            listView.scrollToPosition(0)
        }
    }

    /**
     * Runs once per fragment instance, so these fetches are not repeated when only the view is
     * rebuilt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountViewModelDelegate.refreshCustomInfo()
        meViewModelDelegate.refreshMeConfig()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.me_fragment, container, false)
        return binding!!.root
    }

    /**
     * Detaching the adapter lets the RecyclerView release its views, and nulling the binding turns
     * later `?.` accesses into no-ops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.listView?.adapter = null
        binding = null
        translationAnimator?.cancel()
    }

    /**
     * Clears notice state and removes any open notice dialog while the page is hidden; onResume
     * fetches the notice again.
     */
    override fun onPause() {
        super.onPause()
        noticeViewModelDelegate.reset()
        removeMemberNoticeDialog()
    }

    /**
     * isRefreshing is set just before the notification settings screen opens, so returning here
     * clears it once, tracks the page start and re-checks the push banner.
     */
    override fun onResume() {
        super.onResume()
        accountViewModelDelegate.clearAccount()
        SensorTracker.trackEvent("MeShow")
        noticeViewModelDelegate.fetchMemberNotice()
        if (meViewModelDelegate.isRefreshing) {
            meViewModelDelegate.isRefreshing = false
            SensorTracker.trackPageStart("我的")
            showPushGuideIfNeeded()
        }
        meViewModelDelegate.refreshUserCountInfo()
        if (AccountMgr.isBloomLoggedIn()) {
            memberViewModelDelegate.updateMemberInfo()
        }
        // The window belongs to the activity, so the status bar style is applied again each time
        // this page resumes.
        setupStatusBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early when the fragment is not attached to a context.
        val context = this.context ?: return
        val activity = requireActivity() as? AppCompatActivity
        // Clears any toolbar the activity had set as its action bar.
        activity?.setSupportActionBar(null)
        binding!!.lifecycleOwner = viewLifecycleOwner

        // The same span lookup drives both the layout manager and the spacing decoration, so gaps
        // match each item's width in spans.
        val manager = GridLayoutManager(requireContext(), 4, RecyclerView.VERTICAL, false)
        val spacing = MeSpanSizeLookup(adapterDelegate)
        manager.spanSizeLookup = spacing
        binding!!.listView.layoutManager = manager
        binding!!.listView.adapter = adapterDelegate
        //格子间距
        binding!!.listView.addItemDecoration(
            GridSpacingDecoration(
                spacing,
                resources.getDimensionPixelOffset(R.dimen.default_margin),
                resources.getDimensionPixelOffset(R.dimen.product_v_margin1),
                spanCount = 4
            )
        )
        binding!!.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val binding = binding!!
                val scrollOffset = binding.listView.computeVerticalScrollOffset()
                // Re-evaluated on every scroll event, so the button hides again once the user
                // scrolls back above the threshold.
                binding.ivBottomScrollTop.isVisible = scrollOffset >= scrollThreshold
                // 检查RecyclerView是否滚动到底部
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager

                    // 获取最后一个可见Item的位置
                    val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

                    // 提前触发加载
                    if (lastVisiblePosition + 5 >= adapterDelegate.itemCount) {
                        meViewModelDelegate.requestYMALData()
                    }
                }

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // When idle the pendant returns to its place; while dragging or settling it shifts
                // right by half its width, for example 60 px for a 120 px image, or 0 if the width
                // is unknown.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    animatePendantTo(0f)
                } else {
                    // 平移一半宽度
                    val targetX = ((binding?.imageTwo?.width ?: 0) / 2).toFloat()
                    animatePendantTo(targetX)
                }
            }
        })

        GlobalConfigMgr.getGlobalConfigLiveData()
            .observe(viewLifecycleOwner) { meViewModelDelegate.setYmalConfig(it.ymal_bytedance_config) }

        cartViewModelDelegate.selectedIdsLive.observe(viewLifecycleOwner) {
            adapterDelegate.setCartProductIds(it)
        }

        // The flag is cleared before loading, so pending rewards load only on the first view
        // creation after the flag was set.
        if (meViewModelDelegate.isCountLoaded) {
            meViewModelDelegate.isCountLoaded = false
            memberViewModelDelegate.loadPendingRewardInfo()
        }

        // Hides the pendant when there is no data or no image; otherwise each such emission
        // reports a show event and loads the image.
        activityViewModelDelegate.pendantLiveData.observe(viewLifecycleOwner) { vo ->
            if (vo == null || vo.extend?.pendant_image == null) {
                binding?.imageTwo?.isVisible = false
            } else {
                ECommerceReporterFacade.sensorReporter
                    .reportEvent("ActivityPendantShow", vo.toReportData())
                binding?.imageTwo?.isVisible = true
                binding?.imageTwo?.loadImage(vo.extend.pendant_image!!)
            }
        }

        binding!!.ivBottomScrollTop.setOnClickListener { onScrollTopClick(it) }
        // Sets the initial state, because the scroll listener only runs after the list scrolls.
        binding!!.ivBottomScrollTop.isVisible =
            binding!!.listView.computeVerticalScrollOffset() >= scrollThreshold
        binding?.imageTwo?.setOnClickListener { onPendantClick(it) }

        observeLiveData()
        // Evaluated on every view creation; onResume re-checks only after a return from
        // notification settings.
        showPushGuideIfNeeded()

        binding!!.innerBinding.closeButton.setOnClickListener { onPushPermissionCloseClick(it) }
        binding!!.innerBinding.okButton.setOnClickListener { onPushPermissionOkClick(context, it) }

        // Skips null notices and does not open a second dialog while the navigation destination is
        // activityDialog. The dialog opens only when the parent HomeTabFragment reports the home
        // or me tab.
        noticeViewModelDelegate.noticeLiveData.observe(viewLifecycleOwner) { voInfo ->
            Logger.tree.debug("me lottieInfoLiveData:$voInfo")
            if (voInfo == null) return@observe
            val controller = findFragmentNavController()
            if (controller != null) {
                val currentDestination = controller.currentDestination
                if (currentDestination != null) {
                    Logger.tree.debug("MeFragment currentDestination:$currentDestination")
                    if (currentDestination.id == R.id.activityDialog) {
                        return@observe
                    }
                }
            }
            if ((parentFragment as HomeTabFragment).isHomeOrMeTab()) {
                showMemberNoticeDialog()
            }
        }
    }

    /**
     * Looks up the dialog by the tag used in showMemberNoticeDialog; the removal is committed
     * asynchronously.
     */
    private fun removeMemberNoticeDialog() {
        childFragmentManager.findFragmentByTag("MemberNoticeDialogFragment")?.let {
            childFragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }
    }

    private fun observeLiveData() {
        // Copies the emitted list so the adapter receives a new list instance on every emission.
        meViewModelDelegate.items.observe(viewLifecycleOwner) { newList ->
            adapterDelegate.submitList(newList.toMutableList())
        }

        memberViewModelDelegate.memberInfoLiveData.observe(viewLifecycleOwner) { memberInfo ->
            Logger.tree.debug("memberInfoLiveData:$memberInfo")
            // Member info and pending rewards are handed to MeViewModel rather than to the adapter
            // directly.
            meViewModelDelegate.userBlock = memberInfo
        }

        memberViewModelDelegate.pendingRewardLiveData.observe(viewLifecycleOwner) { giftTypes ->
            Logger.tree.debug("pendingRewardsLiveData:$giftTypes")
            meViewModelDelegate.rewards = giftTypes
        }
    }

    private fun onScrollTopClick(view: View) {
        binding?.listView?.smoothScrollToPosition(0)
    }

    /**
     * Does nothing when the pendant has no redirect URL; the click report falls back to an empty
     * map if the pendant data is missing.
     */
    private fun onPendantClick(view: View) {
        val url = activityViewModelDelegate.pendantLiveData.value?.redirect_url
        if (url != null) {
            ECommerceReporterFacade.sensorReporter
                .reportEvent(
                    "ActivityPendantClick",
                    activityViewModelDelegate.pendantLiveData.value?.toReportData() ?: emptyMap<String, Any>()
                )
            findFragmentNavController()?.navigateToUrl(Uri.parse(url))
        }
    }

    private fun onPushPermissionCloseClick(view: View) {
        if (view.isFastClick()) return
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "PushPermissionPopClick",
            mapOf(
                "page_code" to "我的",
                "click_type" to "关闭",
            )
        )
        // Recording the close time suppresses the banner for the number of days set in the remote
        // config.
        MmkvDef.setLastShowPushGuidePopTime(System.currentTimeMillis())
        binding!!.notifGuideContainer.visibility = View.GONE
    }

    private fun onPushPermissionOkClick(context: Context, view: View) {
        if (view.isFastClick()) return
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "PushPermissionPopClick",
            mapOf(
                "page_code" to "我的",
                "click_type" to "OK",
            )
        )
        // A launcher exists only when showPushGuideIfNeeded prepared one. Without it the settings
        // screen opens, and isRefreshing makes the next onResume re-check the banner.
        if (permissionLauncher != null) {
            permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            permissionLauncher = null
            // 跳到通知页进行授权
            meViewModelDelegate.isRefreshing = true
            NotificationSettingsUtil.openNotificationSettings(context)
        }
    }

    private var permissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * Any Throwable from registration is logged and leaves permissionLauncher null, so the OK
     * button then opens the settings screen instead.
     */
    private fun preparePermissionLauncher() {
        try {
            permissionLauncher =
                registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
                    handlePermissionResult(isGranted)
                }
            Logger.tree.info("preparePermissionLauncher registerForActivityResult Success!")
        } catch (e: Throwable) {
            Logger.tree.error(e, "preparePermissionLauncher Failed!")
        }
    }

    /**
     * A denial is recorded through MmkvDef, and the banner stays visible unless permission was
     * granted. Clearing the launcher means a later OK click opens settings unless the guide check
     * prepares a new one.
     */
    private fun handlePermissionResult(isGranted: Boolean) {
        Logger.tree.info("preparePermissionLauncher $isGranted!")
        if (isGranted.not()) {
            MmkvDef.markNotificationDenied()
        }
        SensorTracker.trackPageStart("我的")
        permissionLauncher = null
        binding!!.notifGuideContainer.isVisible = !isGranted
    }

    /**
     * Shows the banner when the status is not 1 and more than N days have passed since it was last
     * closed, with N read from remote config. For example, with N = 3 and a close four days ago,
     * the banner shows. The permission launcher is prepared only for status 2, or status 3 on API
     * 33 and above.
     */
    private fun showPushGuideIfNeeded() {
        val notifStatus = activity?.let { NotificationSettingsUtil.getNotificationStatus(it) }
        Logger.tree.debug(
            "me page show_push_guide_pop_times:${
                FirebaseConfig.getLong("show_push_guide_pop_times")
            }"
        )
        // This value is only logged; the same comparison is repeated inside show.
        val bool = (System.currentTimeMillis() - MmkvDef.lastShowPushGuidePopTime) >
                TimeUnit.DAYS.toMillis(FirebaseConfig.getLong("show_push_guide_pop_times"))
        Logger.tree.debug("me page notifStatus:$notifStatus---$bool")
        val show = ((notifStatus == 1).not() &&
                (System.currentTimeMillis() - MmkvDef.lastShowPushGuidePopTime) >
                TimeUnit.DAYS.toMillis(FirebaseConfig.getLong("show_push_guide_pop_times")))
        // 未开启、拒绝引导后
        if (show) {
            // 系统dialog 为了通知消息，申请POST_NOTIFICATIONS权限
            if (notifStatus == 2 ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && notifStatus == 3)) {
                preparePermissionLauncher()
            }
            ECommerceReporterFacade.sensorReporter
                .reportEvent(
                    "PushPermissionPopShow",
                    mapOf("page_code" to "我的")
                )
        }
        // Always applied, so the banner also hides when the conditions no longer hold.
        binding!!.notifGuideContainer.isVisible = show
    }

    private fun setupStatusBar() {
        val window = requireActivity().window ?: return
        window.statusBarColor = Color.WHITE
        // Clears legacy system UI flags before the insets controller switches the status bar to
        // dark icons for the white background.
        window.decorView.systemUiVisibility = 0
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true
    }

    /**
     * Adds the dialog under the tag that removeMemberNoticeDialog looks up. Each call also
     * registers a callback that, when any MemberNoticeDialogFragment is destroyed, deletes the
     * Lottie cache file and unregisters itself.
     */
    private fun showMemberNoticeDialog() {
        MemberNoticeDialogFragment.newInstance().let { dialog ->
            childFragmentManager.beginTransaction()
                .add(dialog, "MemberNoticeDialogFragment")
                .commit()

            childFragmentManager.registerFragmentLifecycleCallbacks(object :
                FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                    super.onFragmentDestroyed(fm, f)
                    if (f is MemberNoticeDialogFragment) {
                        noticeViewModelDelegate.deleteLottieCacheFile()
                        childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                    }
                }
            }, false)
        }
    }

    /**
     * Starts from the current translation so an interrupted animation continues smoothly. Returns
     * early when the pendant is gone or already at the target, so repeated scroll-state events
     * cost nothing.
     */
    private fun animatePendantTo(target: Float) {
        val pendantView = binding?.imageTwo ?: return
        val current = pendantView.translationX
        if (pendantView.isGone) {
            return
        }
        if (current == target) {
            return
        }
        translationAnimator?.cancel()
        translationAnimator =
            ObjectAnimator.ofFloat(pendantView, "translationX", current, target).apply {
                duration = 300
            }
        translationAnimator?.start()
    }

}

/*
 * Shows the signed-in user's order list with pull-to-refresh, load-more paging and a banner
 * inviting the user to turn on notifications. onCreate sends signed-out users to login with a deep
 * link, may forward straight to a review screen from navigation arguments, and then loads the
 * first page. Each list emitted by OrdersViewModel goes to MyOrdersAdapter and re-checks the
 * banner. The banner needs at least one order, a notification status other than 1, and a cool-down
 * in days from remote config measured against a timestamp in MMKV. Its OK button either launches
 * the runtime permission request or opens system notification settings, and onResume reloads once
 * the user comes back.
 */
package com.calvivel.app.ui.me.orders

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.config.FirebaseConfig
import com.calvivel.app.common.util.NotificationSettingsUtil
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.cart.CartViewModel
import com.calvivel.app.ui.common.ViewModelFactories
import com.calvivel.app.R
import app.databinding.CartBinding3
import app.navigation.AppNavDirections
import com.calvivel.app.thirds.report.sensor.SensorTracker
import app.ui.tracking.TrackableFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.concurrent.TimeUnit
import logging.Logger

class MyOrdersFragment : TrackableFragment() {

    /**
     * Exists only between onCreateView and onDestroyView. The list and cart observers use
     * viewLifecycleOwner, so they stop with the view.
     */
    private var binding: CartBinding3? = null

    /**
     * Lives as long as the fragment, not the view, so it keeps its list across view recreation and
     * is attached again to each new RecyclerView.
     */
    private val adapter: MyOrdersAdapter = MyOrdersAdapter()

    private val ordersViewModel: OrdersViewModel by viewModels(factoryProducer = MyOrdersFragmentViewModelFactoryProducer)

    private val navArgs: MyOrdersFragmentArgs by navArgs()

    /**
     * Scoped to the activity, so the cart badge shows the same count as other screens hosted by
     * that activity.
     */
    private val cartViewModel: CartViewModel by viewModels({ requireActivity() }) {
        ViewModelFactories.getFactory()
    }

    /**
     * Decides what the OK button does. When set it requests the permission directly, and when null
     * it opens system settings. It is set by preparePermissionLauncher and cleared when a
     * permission result arrives.
     */
    private var permissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * registerForActivityResult must be called before the fragment is created. Registering during
     * field initialisation meets that rule, so the launcher can only be borrowed later, not
     * registered on demand.
     */
    private val notifPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            handlePermissionResult(granted)
        }

    override fun getPageName(): String {
        return "订单列表"
    }

    private fun onBackClicked(view: View) {
        findFragmentNavController(this)?.navigateUp()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onRefresh() {
        ordersViewModel.refreshOrders()
    }

    /**
     * A fast repeat click is still reported to auto-tracking but does nothing else. Storing the
     * current time here starts the cool-down that refreshPushGuide checks before showing the
     * banner again.
     */
    private fun onNotifGuideCloseClicked(view: View) {
        if (view.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        ECommerceReporterFacade.sensorReporter.reportEvent(
            "PushPermissionPopClick", mapOf("page_code" to "订单列表页", "click_type" to "关闭")
        )
        binding!!.notifGuideContainer.visibility = View.GONE
        MmkvDef.setLastShowPushGuideTimeOrders(System.currentTimeMillis())
        syncNotifStatus()
        ordersViewModel.refreshOrders()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onNotifGuideOkClicked(context: Context, view: View) {
        if (view.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        ECommerceReporterFacade.sensorReporter.reportEvent(
            "PushPermissionPopClick", mapOf("page_code" to "订单列表页", "click_type" to "OK")
        )

        // With the launcher armed the system dialog appears and its result goes to
        // handlePermissionResult. Otherwise isNeedRefresh makes onResume re-read the status and
        // reload when the user returns from settings.
        if (permissionLauncher != null) {
            permissionLauncher!!.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            permissionLauncher = null
            ordersViewModel.isNeedRefresh = true
            NotificationSettingsUtil.openNotificationSettings(context)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onHelpCenterClicked(view: View) {
        val globalConfigVo = GlobalConfigMgr.getGlobalConfigLiveData().value
        // A missing config, or an empty help_center_url, both fall back to the built-in supports
        // deep link.
        val uriStr = globalConfigVo?.help_center_url ?: ""
        val uri = uriStr.ifEmpty {
            "calvivel://app/supports"
        }
        findViewNavController(view)?.let { navController ->
            navController.navigateToUrl(Uri.parse(uri))
        }
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "HelpCenterClick", mapOf("page_code" to "订单列表")
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Only copies the launcher that was registered at construction. Any throwable is logged rather
     * than propagated, and the launcher then stays as it was.
     */
    private fun preparePermissionLauncher() {
        try {
            permissionLauncher = notifPermissionLauncher
            Logger.info("preparePermissionLauncher registerForActivityResult Success!")
        } catch (t: Throwable) {
            Logger.error(t, "preparePermissionLauncher Failed!")
        }
    }

    /**
     * A denial is recorded in MMKV and keeps the banner visible. A grant hides the banner and
     * reloads the orders. Either way the launcher is cleared, so the next OK tap opens settings
     * unless refreshPushGuide arms it again.
     */
    private fun handlePermissionResult(granted: Boolean) {
        Logger.info("preparePermissionLauncher $granted!")
        if (!granted) {
            MmkvDef.markNotificationDenied()
        }
        SensorTracker.trackPageStart("订单列表页")
        permissionLauncher = null
        binding!!.notifGuideContainer.visibility =
            if (granted) View.GONE else View.VISIBLE
        if (granted) {
            ordersViewModel.refreshOrders()
        }
    }

    private fun syncNotifStatus() {
        // The status is null while the fragment is detached from its activity, and the view model
        // is then left unchanged.
        val notifStatus = activity?.let { NotificationSettingsUtil.getNotificationStatus(it) }
        val checkResult =
            System.currentTimeMillis() - MmkvDef.lastShowPushGuideTimeOrders > TimeUnit.DAYS.toMillis(
                FirebaseConfig.getLong("show_push_guide_pop_times")
            )
        Logger.debug("onCreate my orders notifStatus:$notifStatus---$checkResult")
        if (notifStatus != null) {
            ordersViewModel.updateShowPushGuide(notifStatus)
        }
    }

    private fun refreshPushGuide() {
        // With no orders the banner is always hidden, whatever the notification status is.
        if (ordersViewModel.orderCount <= 0) {
            binding!!.notifGuideContainer.visibility = View.GONE
            return
        }
        val notifStatus = activity?.let { NotificationSettingsUtil.getNotificationStatus(it) }
        val checkResult =
            System.currentTimeMillis() - MmkvDef.lastShowPushGuideTimeOrders > TimeUnit.DAYS.toMillis(
                FirebaseConfig.getLong("show_push_guide_pop_times")
            )
        Logger.debug("my orders notifStatus:$notifStatus---$checkResult")
        // The cool-down converts the configured day count to milliseconds. For example, a value of
        // 3 gives 259,200,000 ms. If the banner was closed two days ago, 172,800,000 ms have
        // elapsed, which is not greater, so it stays hidden. A null status also passes the status
        // test.
        if ((notifStatus == null || notifStatus != 1) && System.currentTimeMillis() - MmkvDef.lastShowPushGuideTimeOrders > TimeUnit.DAYS.toMillis(
                FirebaseConfig.getLong(
                    "show_push_guide_pop_times"
                )
            )
        ) {
            // && binds tighter than ||, so the launcher is armed for status 2 on any API level, or
            // status 3 only on Android 13 (API 33) and later, where POST_NOTIFICATIONS is a
            // runtime permission. Any other status leaves OK on the settings path.
            if (notifStatus != null && notifStatus == 2 || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && notifStatus != null && notifStatus == 3)) {
                preparePermissionLauncher()
            }
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "PushPermissionPopShow", mapOf("page_code" to "订单列表页")
            )
            binding!!.notifGuideLayout.notifGuideText
                .text = getString(R.string.notif_order_update)
            binding!!.notifGuideContainer.visibility = View.VISIBLE
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Signed-out users leave this screen and go to login, carrying the URI that opened it, or
        // the orders deep link when there was none. The return skips all order loading.
        if (!AccountMgr.isBloomLoggedIn()) {
            val deepLink = arguments?.getParcelable<Intent?>(NavController.KEY_DEEP_LINK_INTENT)?.data?.toString() ?: "calvivel://app/orders"
            findFragmentNavController(this)?.navigateUp()
            findFragmentNavController(this)?.navigate(
                AppNavDirections.actionToLogin(
                    deepLink,
                    getPageName()
                )
            )
            return
        }

        // With both an id and a token the review screen is opened with an order reference built
        // from them. With only an id, the view model does the navigation itself.
        if (!navArgs.orderId.isNullOrEmpty() && navArgs.orderToken?.isNotEmpty() == true) {
            findFragmentNavController(this)?.navigate(
                MyOrdersFragmentDirections.actionToMyReviews(
                    "gid://shopify/Order/${navArgs.orderId}?key=${navArgs.orderToken}"
                )
            )
        } else if (!navArgs.orderId.isNullOrEmpty()) {
            val findNavController = findFragmentNavController(this) ?: return
            ordersViewModel.navigateOrderReviewPage(findNavController, navArgs.orderId!!)
        }
        syncNotifStatus()
        ordersViewModel.refreshOrders()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.my_orders_fragment, container, false
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The callback sits on a view-model observable that outlives the view. Without removing
        // it, each recreated view would add another callback while the old ones kept firing.
        ordersViewModel.loadingState.loadingStatus.state
            .removeOnPropertyChangedCallback(loadingStatusCallback)
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Only set after the user was sent to system settings. The banner then follows the status
        // re-read by syncNotifStatus before the reload.
        if (ordersViewModel.isNeedRefresh) {
            syncNotifStatus()
            binding!!.notifGuideContainer.visibility =
                if (ordersViewModel.isShowPushGuide) View.VISIBLE else View.GONE
            ordersViewModel.refreshOrders()
            SensorTracker.trackPageStart("订单列表页")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug("onViewCreated ${ordersViewModel.hashCode()} ")
        binding!!.apply {
            back.setOnClickListener(::onBackClicked)
            lifecycleOwner = viewLifecycleOwner
            val context = context ?: return
            // Estimates the distance left as the first child's height times the items below the
            // last visible one. For example, a height of 300, 20 items and last visible position
            // 15 give 300 × 5 = 1500, so a downward fling at 2000 triggers loadMoreData. Returning
            // false lets the normal fling proceed.
            recyclerView.onFlingListener = object : RecyclerView.OnFlingListener() {
                override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                    if (velocityY > 0) {
                        val layoutManager = binding!!.recyclerView.layoutManager as LinearLayoutManager
                        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                        val maxDy = binding!!.recyclerView[0].measuredHeight * (adapter.itemCount - lastVisibleItem)
                        if (velocityY > maxDy) {
                            ordersViewModel.loadMoreData()
                        }
                    }
                    return false
                }
            }
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only downward scrolls count. With 20 items and last visible position 19, 19
                    // + 1 = 20 ≥ 20, so reaching the last row requests the next page. Repeated
                    // scroll events can call loadMoreData several times.
                    if (dy > 0) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val lastVisibleItem = layoutManager.findLastVisibleItemPosition() + 1
                        if (lastVisibleItem >= binding!!.recyclerView.adapter!!.itemCount) {
                            ordersViewModel.loadMoreData()
                        }
                    }
                }
            })
            recyclerView.adapter = adapter
            swipeRefreshLayout.setColorSchemeColors(
                0xA88762, 0xBDA180, 0xE9D3BA, 0xF2E5D6
            )
            swipeRefreshLayout.setOnRefreshListener(::onRefresh)
            ordersViewModel.orders.observe(viewLifecycleOwner) {
                // For a pull-to-refresh the list returns to the top once the diff is committed, so
                // new first orders are in view. Paging appends keep the current scroll position.
                if (binding!!.swipeRefreshLayout.isRefreshing) {
                    adapter.submitList(it) {
                        binding?.recyclerView?.scrollToPosition(0)
                    }
                } else {
                    adapter.submitList(it)
                }
                // The banner depends on orderCount, so it is re-evaluated after every list update.
                refreshPushGuide()
            }
            ordersViewModel.loadingState.loadingStatus.state
                .addOnPropertyChangedCallback(loadingStatusCallback)
            notifGuideLayout.closeButton.setOnClickListener(::onNotifGuideCloseClicked)
            notifGuideLayout.okButton.setOnClickListener {
                onNotifGuideOkClicked(context, it)
            }
            cartViewModel.cartNum.observe(viewLifecycleOwner) { badge ->
                binding!!.cartBtn.setBadgeCount(badge)
            }
            urlMgr.setOnClickListener(::onHelpCenterClicked)
        }
    }

    /**
     * Only the error and empty states stop the refresh spinner here. Any other state leaves it as
     * it is. binding is read with ?. because the callback can fire while no view exists.
     */
    private val loadingStatusCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val loadingStatus = ordersViewModel.loadingState.loadingStatus
            if (sender == loadingStatus.state && (loadingStatus.isError() || loadingStatus.isEmpty())) {
                binding?.swipeRefreshLayout?.isRefreshing = false
            }
        }
    }

}

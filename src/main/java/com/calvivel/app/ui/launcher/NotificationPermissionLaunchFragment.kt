/*
 * Shows a notification-permission guide screen during app launch and then hands control to
 * LauncherActivity to open the main screen. On API 33 and above, onCreate registers a
 * permission-request launcher. The confirm button uses that launcher to request
 * POST_NOTIFICATIONS, or opens the system notification settings when no launcher is held. A
 * three-second countdown skips to the main screen automatically, except on a new-install user's
 * first view, where only a static skip label is shown. The permission result callback, the skip
 * button and the finished countdown all end in skipToMain.
 */
package com.calvivel.app.ui.launcher

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.NotificationSettingsUtil
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.common.ViewModelFactories
import app.databinding.LayoutLaunchPushGuideBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import com.calvivel.app.thirds.report.sensor.SensorTracker
import app.ui.tracking.TrackableFragment

class NotificationPermissionLaunchFragment : TrackableFragment() {
    
    /**
     * Assigned in onCreateView; the countdown and click listeners reach views through safe calls
     * on it.
     */
    private var binding: LayoutLaunchPushGuideBinding? = null
    /**
     * Scoped to the host activity, so the confirmation flag is stored on the activity-level
     * instance rather than one owned by this fragment.
     */
    private val viewModel by viewModels<LauncherViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )
    /**
     * Non-null only after a successful registration on API 33+ and until a result arrives; null
     * sends the confirm tap to the settings screen.
     */
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Kept so the confirm tap can stop the auto-skip.
     */
    private var countdownJob: Job? = null
    
    override fun getPageName(): String = "启屏页"
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // POST_NOTIFICATIONS is a runtime permission from API 33, and registerForActivityResult
        // must be called before the fragment is started, hence onCreate.
        if (Build.VERSION.SDK_INT >= 33) {
            prepareLaunchPermission()
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<LayoutLaunchPushGuideBinding>(
            inflater,
            R.layout.layout_launch_push_guide,
            container,
            false
        )
        return binding!!.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // reportPushPermissionPopShow
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "PushPermissionPopShow",
            mapOf(
                "page_code" to "启屏页"
            )
        )
        
        // 设置推送引导页的显示时间
        MmkvDef.setLastShowPushGuidePageTime(System.currentTimeMillis())
        
        // 新安装用户不开启倒数定时
        if(!MmkvDef.isFirstShowPushGuidePage || !MmkvDef.isNewInstallUser) {
            // Skipped only when this is both the first guide display and a new install, e.g. a
            // fresh user sees no countdown the first time but gets one on every later display.
            countdownJob = lifecycleScope.launch {
                var secs = 3
                // Shows 3, 2, 1 for a second each; secs reaches 0 after the third pass, and
                // cancelling during delay throws before skipToMain runs.
                repeat(3) {
                    binding?.skip?.text = getString(R.string.launcher_skip, secs)
                    delay(1000)
                    secs--
                }
                
                if (secs == 0) {
                    skipToMain()
                }
            }
        } else {
            binding?.skip?.text = getString(R.string.skip)
            // Marks the first display so later visits get the countdown.
            MmkvDef.setFirstShowPushGuidePage()
        }
        
        binding?.skip?.setOnClickListener {
            // Debounces repeated taps so the event is not reported and navigation is not triggered
            // twice.
            if (isFastClick(it)) return@setOnClickListener
            // reportPushPermissionPopClick with type "关闭"
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "PushPermissionPopClick",
                mapOf(
                    "page_code" to "启屏页",
                    "click_type" to "关闭"
                )
            )

            skipToMain()
        }
        
        binding?.toClick?.setOnClickListener {
            if (isFastClick(it)) return@setOnClickListener
            viewModel.setPushGuideConfirmed(true)
            // reportPushPermissionPopClick with type "OK"
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "PushPermissionPopClick",
                mapOf(
                    "page_code" to "启屏页",
                    "click_type" to "OK"
                )
            )

            // Stops the countdown so it cannot leave the screen while the permission dialog is
            // open.
            countdownJob?.cancel()
            binding?.skip?.text = getString(R.string.skip)
            
            if (permissionLauncher != null) {
                permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                permissionLauncher = null
                NotificationSettingsUtil.openNotificationSettings(requireActivity())
            }
        }
    }
    
    private fun prepareLaunchPermission() {
        runCatching {
            permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { flag ->
                Logger.i("preparePermissionLauncher $flag!")
                if (!flag) MmkvDef.markNotificationDenied()
                // Cleared after one result, so any later confirm tap opens the settings screen
                // instead.
                permissionLauncher = null
                SensorTracker.trackPermissionResult("启屏页")
                skipToMain()
            }
            Logger.i("preparePermissionLauncher registerForActivityResult Success!")
        }.onFailure {
            // On failure the launcher stays null, so the confirm tap falls back to the settings
            // screen.
            Logger.error(it, "preparePermissionLauncher Failed!")
        }
    }
    
    /**
     * The host must be a LauncherActivity, or the cast throws.
     */
    private fun skipToMain() {
        (requireActivity() as LauncherActivity).openMainActivity()
    }
}

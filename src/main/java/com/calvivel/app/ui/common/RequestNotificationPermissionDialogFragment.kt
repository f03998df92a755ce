/*
 * Shows a centered dialog that asks the user to turn on notifications and records in analytics
 * when it appears and how it was closed. onCreate settles the notification status, either from the
 * nav args or by querying it, and registers a permission launcher only for the statuses that can
 * use one. The enable button then takes one of three paths: go to the profile screen, ask for
 * POST_NOTIFICATIONS through the launcher, or open the system notification settings. The
 * companion's tryShow is the entry point: it navigates here only when the status is not 1 and the
 * stored per-scene check allows it.
 */
package com.calvivel.app.ui.common

import android.Manifest
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.tracking.SensorsBaseFragment
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.NotificationSettingsUtil
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.CornerImageBinding
import logging.Logger
import app.navigation.AppNavDirections
import com.calvivel.app.thirds.report.sensor.SensorTracker
import kotlin.math.min

class RequestNotificationPermissionDialogFragment : SensorsBaseFragment() {

    /**
     * Carries the notification status (-1 if the caller passed none) and the page code used in
     * every analytics event.
     */
    private val navArgs by navArgs<PermissionDialogArgs>()
    private lateinit var binding: CornerImageBinding
    private var permissionLauncher: ActivityResultLauncher<String>? = null


    /**
     * Starts at -1, meaning not yet known; onCreate replaces it before any click can read it.
     */
    private var permissionType = -1
    /**
     * Set on an enable tap so that onDismiss reports "OK" rather than the close label.
     */
    private var agreed = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionType = navArgs.permission
        // -1: no permission state passed in the arguments, query it from the activity
        if (permissionType == -1) {
            permissionType = NotificationSettingsUtil.getNotificationStatus(requireActivity())
        }
        ECommerceReporterFacade.sensorReporter.reportEvent("PushPermissionPopShow", mapOf("page_code" to navArgs.pageCode))
        // Status 2, or status 3 on API 33+, gets a launcher; other statuses leave it null, so an
        // enable tap goes to the settings screen.
        if (permissionType == 2 || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permissionType == 3)) {
            preparePermissionLauncher(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_request_notification_permission_dialog,
            container,
            false
        )
        return binding.root
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ECommerceReporterFacade.sensorReporter.reportEvent("PushPermissionPopClick", mapOf("page_code" to navArgs.pageCode, "click_type" to if (agreed) "OK" else "关闭"))
    }


    override fun onResume() {
        super.onResume()
        // The window is made transparent so only the layout's own shape is visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.statusBarColor = Color.TRANSPARENT

        val dialogWindow = dialog!!.window!!
        val layoutParams = dialogWindow.attributes
        // Width is 80% of the screen, capped at 300dp. For example, a 1080px screen at density 3
        // gives min(864, 900) = 864px.
        layoutParams.width = min((ScreenUtils.getScreenWidth() * 0.8).toInt(), ScreenUtils.dpToPx(300f).toInt())
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

        layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        dialogWindow.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.image.setOnClickListener(this::onCloseClick)
        binding.tv2.setOnClickListener(this::onEnableClick)
    }

    override fun getPageName(): String {
        return "通知权限弹窗"
    }

    private fun onCloseClick(view: View) {
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Each path reports the click to Sensors once. The missing-activity path reports it without
     * dismissing.
     */
    private fun onEnableClick(view: View) {
        Logger.tree.info("enable Notification Guide")
        agreed = true
        // For status 1 the permission is not requested; the user is sent to the profile screen
        // instead.
        if (permissionType == 1) {
            dismiss()
            findFragmentNavController()?.navigate(AppNavDirections.actionToProfile())
        } else if (permissionLauncher != null) {
            permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            permissionLauncher = null
            activity.let {
                if (it == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                NotificationSettingsUtil.openNotificationSettings(it)
                dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun preparePermissionLauncher(fragment: Fragment) {
        // Registration happens from onCreate, before the fragment starts. If it throws, the error
        // is only logged and the launcher stays null, so taps fall back to the settings screen.
        runCatching {
            permissionLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission(), this::onPermissionResult)
            Logger.tree.info("preparePermissionLauncher registerForActivityResult Success!")
        }.onFailure {
            Logger.tree.error(it, "preparePermissionLauncher Failed!")
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        Logger.tree.info("preparePermissionLauncher $isGranted!")
        if (isGranted) {
            Logger.tree.info("requestPermissionLauncher $isGranted")
        } else {
            // A denial is saved to MMKV.
            MmkvDef.markNotificationDenied()
            Logger.tree.info("requestPermissionLauncher $isGranted")
        }
        // Clearing the launcher means any later enable tap on this instance takes the settings
        // branch.
        permissionLauncher = null
        SensorTracker.trackPageExit(navArgs.pageCode)
        dismiss()
    }

    companion object Launcher {

        /**
         * Returns true only when it navigated to the dialog. The shown-record is written after
         * navigation, so the next call for the same scene sees it.
         */
        fun tryShow(scene: String, fragment: Fragment): Boolean {
            val permission = NotificationSettingsUtil.getNotificationStatus(fragment.requireActivity())
            if (permission != 1 && MmkvDef.shouldShowNotificationPermissionDialog(scene)) {
                // Any scene other than "track" is reported under the payment-complete page name.
                val pageName = if (scene == "track") "Track页面" else "支付完成页"
                fragment.findNavController().navigate(AppNavDirections.actionToRequestNotificationPermission(permission, pageName))

                MmkvDef.recordNotificationPermissionDialogShown(scene)
                Logger.tree.info("tryShowNotificationDialog $permission")
                return true
            }
            return false
        }
    }
}

package com.calvivel.app.thirds.report.sensor

import android.app.Activity
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import com.calvivel.app.BloomApp
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.mmkv.MMKV
import logging.Logger
import org.json.JSONObject

/**
 * Page hooks of the tracked fragments and activities: the page that is shown is the current page,
 * whose code the app's other reports carry ([ECommerceReporterFacade.pageCode]).
 */
object SensorTracker {

	val instance: SensorTracker get() = this

	fun onPageCreated(fragment: Fragment) {
		Logger.i("page created ${pageCodeOf(fragment)}")
	}

	fun onPageResumed(fragment: Fragment) {
		ECommerceReporterFacade.pageCode = pageCodeOf(fragment)
	}

	fun onPagePaused(fragment: Fragment) {
		Logger.i("page paused ${pageCodeOf(fragment)}")
	}

	fun trackCreate(activity: Activity) {
		Logger.i("page created ${pageCodeOf(activity)}")
	}

	fun trackResume(activity: Activity) {
		ECommerceReporterFacade.pageCode = pageCodeOf(activity)
	}

	fun trackPause(activity: Activity) {
		Logger.i("page paused ${pageCodeOf(activity)}")
	}

	/** The install's attribution, once saved, goes with every later Sensors event. */
	fun onInstallAttributionSaved() {
		val mmkv = MMKV.defaultMMKV()
		SensorsDataAPI.sharedInstance().registerSuperProperties(
			JSONObject(
				mapOf(
					"install_media_source" to mmkv.getString("key_install_media_source", ""),
					"install_campaign" to mmkv.getString("key_install_campaign", ""),
				)
			)
		)
	}

	/** The link that opened the app goes with the Sensors events that follow it. */
	fun trackOriginLink(link: String) {
		SensorsDataAPI.sharedInstance().registerSuperProperties(JSONObject(mapOf("origin_link" to link)))
	}

	fun trackEvent(event: String) {
		ECommerceReporterFacade.sensorReporter.reportEvent(event, emptyMap<String, Any>())
	}

	/** A page without a tracked fragment is shown. */
	fun trackPageStart(pageCode: String) {
		ECommerceReporterFacade.sensorReporter.reportEvent("FrontPageShow", mapOf("page_code" to pageCode))
	}

	fun trackPageExit(pageCode: String) {
		ECommerceReporterFacade.sensorReporter.reportEvent("FrontPageLeave", mapOf("page_code" to pageCode))
	}

	/** The answer to the notification permission request that [pageCode] made. */
	fun trackPermissionResult(pageCode: String) {
		ECommerceReporterFacade.sensorReporter.reportEvent(
			"NotificationPermissionResult",
			mapOf(
				"page_code" to pageCode,
				"permission" to NotificationManagerCompat.from(BloomApp.context).areNotificationsEnabled(),
			)
		)
	}

	private fun pageCodeOf(fragment: Fragment): String =
		(fragment as? ScreenTrackable)?.getPageCode() ?: PageCodeDefaults.resolvePageCode(fragment)

	private fun pageCodeOf(activity: Activity): String =
		(activity as? ScreenTrackable)?.getPageCode() ?: activity.javaClass.simpleName
}

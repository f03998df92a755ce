/*
 * Base fragment that logs each lifecycle step, leaves breadcrumbs in Firebase Crashlytics, and
 * forwards callbacks to SensorTracker and FragmentTrackHelper. When a subclass turns on
 * isPageTrackable, onResume reports FrontPageShow and starts a timer, and FrontPageLeave later
 * reports the time spent. onPause sends the leave when the navigation's current destination is the
 * home tab and sets leftHomeTab. onStop sends it for any other destination unless leftHomeTab is
 * already set.
 */
package app.ui.tracking

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.calvivel.app.R
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.sensor.ScreenTrackable
import com.calvivel.app.thirds.report.sensor.SensorTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import logging.Logger
import org.json.JSONObject

abstract class TrackableFragment : Fragment(), ScreenTrackable {

	/** 页面启动时间 */
	private var pageStartTime: Long = 0L

	/** 已经离开首页了 */
	private var leftHomeTab = false

	/**
	 * stay_time is milliseconds since the last trackable onResume; resumed at 10000 and left at
	 * 13500 gives 3500.
	 */
	private fun trackFrontPageLeave() {
		ECommerceReporterFacade.sensorReporter.reportEvent(
			"FrontPageLeave",
			mapOf(
				"page_code" to getPageCode(),
				"stay_time" to (System.currentTimeMillis() - pageStartTime)
			)
		)
	}

	override fun getSensorsProperties(): Map<*, *> = super.getSensorsProperties()

	override fun getScreenUrl(): String = super.getScreenUrl()

	override fun getTrackProperties(): JSONObject = super.getTrackProperties()

	override fun onAttach(context: Context) {
		super.onAttach(context)
		Logger.i("onAttach $this")
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		Logger.i("onCreate $this")
		SensorTracker.onPageCreated(this)
		FirebaseCrashlytics.getInstance().log("Fragment $this onCreate")
	}

	override fun onDestroy() {
		super.onDestroy()
		FirebaseCrashlytics.getInstance().log("Fragment $this onDestroy")
		Logger.i("onDestroy $this")
	}

	override fun onDestroyView() {
		super.onDestroyView()
		Logger.i("onDestroyView $this")
	}

	@SensorsDataInstrumented
	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
	}

	override fun onLowMemory() {
		super.onLowMemory()
		Logger.i("onLowMemory $this")
	}

	override fun onPause() {
		super.onPause()
		if (isPageTrackable()) {
			// With no NavController or no current destination, nothing is reported here.
			findFragmentNavController(this)?.currentDestination?.run {
				// Leaving while the home tab is current reports at once, and the flag keeps onStop
				// from reporting again.
				if (id == R.id.homeTabFragment) {
					leftHomeTab = true
					trackFrontPageLeave()
				}
			}
		}
		SensorTracker.onPagePaused(this)
		FragmentTrackHelper.trackFragmentPause(this)
	}

	@SensorsDataInstrumented
	override fun onResume() {
		super.onResume()
		Logger.i("onResume $this")
		SensorTracker.onPageResumed(this)
		// Holds the most recently resumed fragment and is overwritten on each resume.
		FirebaseCrashlytics.getInstance().setCustomKey("CurFragment", toString())
		if (isPageTrackable()) {
			// Resetting the timer and the flag makes each visit timed and reported afresh.
			pageStartTime = System.currentTimeMillis()
			leftHomeTab = false
			ECommerceReporterFacade.sensorReporter.reportEvent(
				"FrontPageShow",
				mapOf("page_code" to getPageCode())
			)
		}
		FragmentTrackHelper.trackFragmentResume(this)
	}

	override fun onStart() {
		super.onStart()
	}

	override fun onStop() {
		super.onStop()
		if (isPageTrackable()) {
			findFragmentNavController(this)?.currentDestination?.run {
				// For other destinations the leave is sent at stop; leftHomeTab blocks a second
				// report when onPause already sent one.
				if (id != R.id.homeTabFragment && !leftHomeTab) {
					trackFrontPageLeave()
				}
			}
		}
	}

	@SensorsDataInstrumented
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		Logger.i("onViewCreated $this")
		view.setTag(R.id.sensors_analytics_tag_view_activity, javaClass.name)
		super.onViewCreated(view, savedInstanceState)
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
	}

	override fun getPageName(): String = super.getPageName()

	@SensorsDataInstrumented
	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
	}

	/**
	 * Sensors 事件统计入口开关
	 */
	open fun isPageTrackable(): Boolean = false
}

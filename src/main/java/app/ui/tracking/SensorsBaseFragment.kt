/*
 * Gives DialogFragment pages tracking hooks like those of TrackableFragment, without the
 * FrontPageShow and FrontPageLeave events. Create, pause and resume notify SensorTracker, and the
 * view, visibility and pause/resume callbacks also go to the Sensors Analytics
 * FragmentTrackHelper, after the framework's own handling. The page code comes from
 * PageCodeDefaults, and screen properties, URL and name use the ScreenTrackable defaults.
 */
package app.ui.tracking

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.calvivel.app.R
import com.calvivel.app.thirds.report.sensor.PageCodeDefaults
import com.calvivel.app.thirds.report.sensor.ScreenTrackable
import com.calvivel.app.thirds.report.sensor.SensorTracker
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import logging.Logger
import org.json.JSONObject

/**
 * 用于需要在 Dialog 中显示的 Fragment
 */
abstract class SensorsBaseFragment : DialogFragment(), ScreenTrackable, SensorsPage {

	override fun getPageCode(): String = PageCodeDefaults.resolvePageCode(this)

	/**
	 * The qualified super call selects the ScreenTrackable default among the supertypes; the other
	 * qualified overrides work the same way.
	 */
	override fun getSensorsProperties(): Map<*, *> = super<ScreenTrackable>.getSensorsProperties()

	override fun getScreenUrl(): String = super<ScreenTrackable>.getScreenUrl()

	override fun getTrackProperties(): JSONObject = super<ScreenTrackable>.getTrackProperties()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		SensorTracker.onPageCreated(this)
	}

	@SensorsDataInstrumented
	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
	}

	override fun onPause() {
		super.onPause()
		// SensorTracker is told before FragmentTrackHelper, the same order as in onResume.
		SensorTracker.onPagePaused(this)
		FragmentTrackHelper.trackFragmentPause(this)
	}

	@SensorsDataInstrumented
	override fun onResume() {
		super.onResume()
		SensorTracker.onPageResumed(this)
		FragmentTrackHelper.trackFragmentResume(this)
	}

	@SensorsDataInstrumented
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		Logger.i("onViewCreated $this")
		// The view is tagged with the class name under the Sensors tag id before super runs, so
		// the tag is already set when FragmentTrackHelper processes the view below.
		view.setTag(R.id.sensors_analytics_tag_view_activity, javaClass.name)
		super.onViewCreated(view, savedInstanceState)
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
	}

	override fun getPageName(): String = super<ScreenTrackable>.getPageName()

	@SensorsDataInstrumented
	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
	}
}

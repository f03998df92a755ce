/*
 * Checks ReportThrottle, which lets one exposure through per id, and ViewModelTrimmer, which
 * passes positions to ViewModelBase instances that implement PositionListener. TrimmedViewModel
 * keeps the last value passed to onPosition, so the test can read what each instance was told,
 * both at creation and after a memory-pressure callback.
 */
package com.calvivel.app.common.viewholder

import android.content.ComponentCallbacks2
import com.calvivel.app.BloomApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BloomApp::class)
class ViewHolderRulesTest {

	/**
	 * position starts at 0 and changes only through onPosition.
	 */
	class TrimmedViewModel : ViewModelBase(), PositionListener {
		var position = 0
		override fun onPosition(position: Int) {
			this.position = position
		}
	}

	@Test
	fun anExposureIsReportedOncePerIntervalForEachId() {
		// The second call with the same id is refused. A different id is still let through.
		assertTrue(ReportThrottle.matches("home-banner-1"))
		assertFalse(ReportThrottle.matches("home-banner-1"))
		assertTrue(ReportThrottle.matches("home-banner-2"))
	}

	@Test
	fun viewModelsBeyondTheLimitAreTrimmedOldestFirstAndAllOnModeratePressure() {
		// Creating 41 instances is enough for the oldest to be handed 2 while the newest keeps 0.
		val viewModels = List(41) { TrimmedViewModel() }
		assertEquals(2, viewModels.first().position)
		assertEquals(0, viewModels.last().position)

		// After moderate memory pressure, even the newest instance is handed 1.
		ViewModelTrimmer.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE)
		assertEquals(1, viewModels.last().position)
	}
}

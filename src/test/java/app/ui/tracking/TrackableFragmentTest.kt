/*
 * Tests the page-tracking events of `TrackableFragment`. Each test hosts a minimal page as the
 * only destination of a `NavHostFragment`, drives the activity through pause and stop, and reads
 * the recorded events. Event counts are taken before each run and only new events are checked,
 * since the recorded list can already hold events from earlier tests. An ordinary page reports its
 * leave on stop, while the home tab's destination id makes it report on pause.
 */
package app.ui.tracking

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BloomApp::class)
class TrackableFragmentTest {

	/**
	 * A trackable page with a fixed page code and an empty view.
	 */
	class ProductsPage : TrackableFragment() {
		override fun isPageTrackable() = true
		override fun getPageCode() = "商品列表"
		override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, state: Bundle?): View =
			View(inflater.context)
	}

	/** Shows [ProductsPage] as the start destination, under the given destination id. */
	private fun showPage(destinationId: Int): ActivityController<FragmentActivity> {
		// `setup()` takes the activity through create, start and resume before the host is added.
		val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
		val host = NavHostFragment()
		// `commitNow` attaches the host at once, so its navController is ready on the next line.
		controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
		val navController = host.navController
		val page = navController.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination()
			.apply { id = destinationId; setClassName(ProductsPage::class.java.name) }
		// Setting the graph navigates to its start destination, which creates ProductsPage.
		navController.graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
			.apply { addDestination(page); setStartDestination(destinationId) }
		// Runs the queued fragment work so the page is resumed and has reported its show.
		shadowOf(Looper.getMainLooper()).idle()
		return controller
	}

	private fun events(name: String) = SensorsDataAPI.sharedInstance().events.filter { it.name == name }

	@Test
	fun shownThenLeftPageReportsItsCodeAndStayTime() {
		val shown = events("FrontPageShow").size
		val left = events("FrontPageLeave").size
		val controller = showPage(View.generateViewId())

		// Exactly one new show event carries the page code, and the facade's current page code is
		// set to match.
		assertEquals("商品列表", events("FrontPageShow").drop(shown).single().properties.getString("page_code"))
		assertEquals("商品列表", ECommerceReporterFacade.pageCode)
		// Sleeps so the reported stay_time can be checked to be at least 30 ms.
		Thread.sleep(30)
		controller.pause()
		// Pausing an ordinary page reports no leave yet. Only the stop below does.
		assertEquals(left, events("FrontPageLeave").size)
		controller.stop()

		val leave = events("FrontPageLeave").drop(left).single().properties
		assertEquals("商品列表", leave.getString("page_code"))
		assertTrue(leave.getLong("stay_time") >= 30)
	}

	@Test
	fun homeTabReportsItsLeaveOnPauseAndOnlyOnce() {
		val left = events("FrontPageLeave").size
		val controller = showPage(R.id.homeTabFragment)

		controller.pause()
		// On the home tab, pause reports the leave, and the later stop adds no second one.
		assertEquals(left + 1, events("FrontPageLeave").size)
		controller.stop()
		assertEquals(left + 1, events("FrontPageLeave").size)
	}
}

/*
 * Checks that ECommerceReporterFacade sends a product view to Sensors, Firebase Analytics and
 * AppsFlyer, and that AppsFlyer conversion data is saved once and reported to Sensors. Before each
 * test, awaitReportersStarted polls every 20 ms, for up to 10 seconds, until AppsFlyer reports
 * started and Crashlytics holds a distinct_id key. Each reporter keeps a list of recorded events,
 * and the assertions read from its end.
 */
package com.calvivel.app.thirds.report

import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.calvivel.app.BloomApp
import com.calvivel.app.repository.vo.Product
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BloomApp::class)
class ECommerceReporterFacadeTest {

	@Before
	fun awaitReportersStarted() {
		// BloomApp starts the reporters, each in its own background coroutine
		val deadline = System.currentTimeMillis() + 10_000
		// Both reporters must be ready. Past the deadline, assertTrue fails with a message instead
		// of looping forever.
		while (!(AppsFlyerLib.getInstance().started
					&& FirebaseCrashlytics.getInstance().customKeys.containsKey("distinct_id"))
		) {
			assertTrue("reporters did not start", System.currentTimeMillis() < deadline)
			Thread.sleep(20)
		}
	}

	@Test
	fun productViewReachesEveryReporterWithTheProductId() {
		// Every reporter is expected to receive the trailing 123 of the gid, not the full id.
		val product = Product(id = "gid://shopify/Product/123", title = "Linen dress", productType = "Dresses")

		// The extra map reaches Sensors as event properties alongside product_id.
		ECommerceReporterFacade.reportProductView(product, mapOf("page_code" to "商详页"))

		val sensors = SensorsDataAPI.sharedInstance().events.last()
		assertEquals("123", sensors.properties.getString("product_id"))
		assertEquals("商详页", sensors.properties.getString("page_code"))
		val (name, params) = FirebaseAnalytics.INSTANCE.events.last().let { it.first to it.second }
		assertEquals(FirebaseAnalytics.Event.VIEW_ITEM, name)
		// The Firebase ITEMS parameter is an array of Bundles, and the first one carries the item
		// id.
		val item = params.getParcelableArray(FirebaseAnalytics.Param.ITEMS)!![0] as Bundle
		assertEquals("123", item.getString(FirebaseAnalytics.Param.ITEM_ID))
		val appsFlyer = AppsFlyerLib.getInstance().events.last()
		// AppsFlyer gets af_content_view with the id under af_content_id.
		assertEquals("af_content_view", appsFlyer.first)
		assertEquals("123", appsFlyer.second["af_content_id"])
	}

	@Test
	fun firstInstallAttributionIsSavedOnceAndReportedToSensors() {
		// The listener is registered when the app starts, and !! fails the test if none was
		// registered.
		val listener = AppsFlyerLib.getInstance().conversionListener!!

		listener.onConversionDataSuccess(
			mutableMapOf<String, Any>("media_source" to "facebook", "is_first_launch" to true, "af_dp" to "calvivel://app/orders")
		)
		// The second call, with google and summer, does not replace the stored values. The source
		// stays facebook, and the campaign stays "unknown" because the first data had none.
		listener.onConversionDataSuccess(mutableMapOf<String, Any>("media_source" to "google", "campaign" to "summer"))

		val mmkv = MMKV.defaultMMKV()
		assertEquals("facebook", mmkv.getString("key_install_media_source", null))
		assertEquals("unknown", mmkv.getString("key_install_campaign", null))
		// The first-launch event carries the source and af_dp as separate properties, and af_dp is
		// left out of af_conversion_data.
		val launch = SensorsDataAPI.sharedInstance().events.last { it.name == "af_first_launch" }
		assertEquals("facebook", launch.properties.getString("install_media_source"))
		assertEquals("calvivel://app/orders", launch.properties.getString("af_dp"))
		assertTrue(!launch.properties.getString("af_conversion_data").contains("af_dp"))
	}
}

/*
 * Checks the experiment flags in SensorsAbTest after the app is started through RunningApp.start.
 * chooseVariant writes a variant into the SharedPreferences file named by
 * SensorsABTest.SETTINGS_NAME. Each flag is read again after every write, so the assertions show
 * flags that follow the setting at call time. The experiments covered are the checkout API choice
 * and the search source.
 */
package com.calvivel.app.thirds.abtest

import android.content.Context
import com.calvivel.app.BloomApp
import com.calvivel.app.RunningApp
import com.sensorsdata.abtest.SensorsABTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The experiments as the app makes them once the global config has named them. */
@RunWith(RobolectricTestRunner::class)
class SensorsAbTestTest : RunningApp() {

	/** Chooses the variant of the experiment that the global config names [name]. */
	private fun chooseVariant(name: String, variant: String) {
		BloomApp.context.getSharedPreferences(SensorsABTest.SETTINGS_NAME, Context.MODE_PRIVATE)
			.edit().putString(name, variant).commit()
	}

	@Test
	fun checkoutApiFollowsTheVariantInTheSetting() {
		start()
		// With no variant set, the flag is neither B nor the cart API. B turns both on.
		assertFalse(SensorsAbTest.CheckoutCartApiAbTest.isVariantB())
		assertFalse(runBlocking { SensorsAbTest.CheckoutCartApiAbTest.isCartApi() })

		chooseVariant("checkout_api", "B")
		assertTrue(SensorsAbTest.CheckoutCartApiAbTest.isVariantB())
		assertTrue(runBlocking { SensorsAbTest.CheckoutCartApiAbTest.isCartApi() })

		chooseVariant("checkout_api", "C")
		// C is not B, yet it still selects the cart API, so isCartApi does not simply follow
		// isVariantB.
		assertFalse(SensorsAbTest.CheckoutCartApiAbTest.isVariantB())
		assertTrue(runBlocking { SensorsAbTest.CheckoutCartApiAbTest.isCartApi() })
	}

	@Test
	fun searchSourceDefaultsToShopifyUntilTheSettingChoosesAnother() {
		start()
		// Without a setting, search uses Shopify. "Backend" switches it, and fetchVariant returns
		// the stored string.
		assertTrue(SensorsAbTest.BackendSearchAbTest.isShopifyVariant())

		chooseVariant("backend_search", "Backend")

		assertFalse(SensorsAbTest.BackendSearchAbTest.isShopifyVariant())
		assertEquals("Backend", SensorsAbTest.BackendSearchAbTest.fetchVariant())
	}
}

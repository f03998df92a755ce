package com.calvivel.app.thirds.abtest

import android.content.Context
import com.calvivel.app.BloomApp
import com.sensorsdata.abtest.SensorsABTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BloomApp::class)
class SensorsAbTestTest {

	/** Chooses the variant of every experiment whose name the global config has not given yet. */
	private fun chooseVariant(variant: String) {
		BloomApp.context.getSharedPreferences(SensorsABTest.SETTINGS_NAME, Context.MODE_PRIVATE)
			.edit().putString("", variant).commit()
	}

	@Test
	fun checkoutApiFollowsTheVariantInTheSetting() {
		assertFalse(SensorsAbTest.CheckoutCartApiAbTest.isVariantB())
		assertFalse(runBlocking { SensorsAbTest.CheckoutCartApiAbTest.isCartApi() })

		chooseVariant("B")
		assertTrue(SensorsAbTest.CheckoutCartApiAbTest.isVariantB())
		assertTrue(runBlocking { SensorsAbTest.CheckoutCartApiAbTest.isCartApi() })

		chooseVariant("C")
		assertFalse(SensorsAbTest.CheckoutCartApiAbTest.isVariantB())
		assertTrue(runBlocking { SensorsAbTest.CheckoutCartApiAbTest.isCartApi() })
	}

	@Test
	fun searchSourceDefaultsToShopifyUntilTheSettingChoosesAnother() {
		assertTrue(SensorsAbTest.BackendSearchAbTest.isShopifyVariant())

		chooseVariant("Backend")

		assertFalse(SensorsAbTest.BackendSearchAbTest.isShopifyVariant())
		assertEquals("Backend", SensorsAbTest.BackendSearchAbTest.fetchVariant())
	}
}

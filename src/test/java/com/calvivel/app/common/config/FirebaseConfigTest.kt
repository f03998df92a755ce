/*
 * Checks that FirebaseConfig reads flags from the Remote Config settings preferences ahead of its
 * shipped defaults. The test writes string values into the SharedPreferences file named by
 * FirebaseRemoteConfig.SETTINGS_NAME, makes one read so the config sets its defaults, and then
 * fetches and activates before reading again.
 */
package com.calvivel.app.common.config

import android.content.Context
import com.calvivel.app.BloomApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BloomApp::class)
class FirebaseConfigTest {

	@Test
	fun flagsComeFromTheSettingOverTheShippedDefaults() {
		// commit writes synchronously, so the values are stored before the fetch reads them.
		BloomApp.context.getSharedPreferences(FirebaseRemoteConfig.SETTINGS_NAME, Context.MODE_PRIVATE).edit()
			.putString("show_push_guide_page_times", "3")
			.putString("show_score_dialog", "true")
			.commit()
		FirebaseConfig.getLong("show_push_guide_page_times") // the config sets its defaults once, as at start
		FirebaseRemoteConfig.getInstance().fetchAndActivate()

		// The settings hold strings: "3" comes back as 3L and "true" as true. Keys absent from the
		// settings fall back to the defaults: 7, true and false.
		assertEquals(3L, FirebaseConfig.getLong("show_push_guide_page_times"))
		assertTrue(FirebaseConfig.getBoolean("show_score_dialog"))
		assertEquals(7L, FirebaseConfig.getLong("show_push_guide_pop_times"))
		assertTrue(FirebaseConfig.getBoolean("enable_force_shopify_global_cdn"))
		assertFalse(FirebaseConfig.getBoolean("upgrade_app"))
	}
}

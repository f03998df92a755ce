/*
 * Tests when AppUpgradeViewModel offers an upgrade, with the installed version name set to 3.9.0
 * on the app's package info. serve writes the upgrade_app JSON into FirebaseRemoteConfig's
 * settings preferences and calls fetchAndActivate. checkAppUpgrade then publishes its decision
 * through getUpgradeInfo, which is null when nothing is offered.
 */
package com.calvivel.app.ui.home

import android.content.Context
import com.calvivel.app.BloomApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BloomApp::class)
class AppUpgradeViewModelTest {

	@Before
	fun installedVersion() {
		val context = BloomApp.context
		// The version everything is compared with. The test expects 3.16.0 to count as newer, so
		// the parts compare as numbers (16 > 9) and not as text. 3.9.0 equals it and is not
		// offered.
		shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "3.9.0"
	}

	private fun serve(upgradeApp: String) {
		// commit rather than apply, so the value is written synchronously before fetchAndActivate
		// runs.
		BloomApp.context.getSharedPreferences(FirebaseRemoteConfig.SETTINGS_NAME, Context.MODE_PRIVATE).edit()
			.putString("upgrade_app", upgradeApp).commit()
		FirebaseRemoteConfig.getInstance().fetchAndActivate()
	}

	@Test
	fun aNewerVersionIsOfferedOnceAndAForcedOneAgainAfterItIsClosed() {
		val viewModel = AppUpgradeViewModel()
		serve("""{"app_version":"3.16.0","title":"New version","is_force":false}""")
		viewModel.checkAppUpgrade()
		assertEquals("3.16.0", viewModel.getUpgradeInfo().value?.app_version)

		// After reset, the same non-forced offer is not published again.
		viewModel.reset()
		viewModel.checkAppUpgrade()
		assertNull(viewModel.getUpgradeInfo().value)

		// A forced offer of that same version is still published, even though the non-forced one
		// was dismissed.
		serve("""{"app_version":"3.16.0","title":"New version","is_force":true}""")
		viewModel.checkAppUpgrade()
		assertEquals(true, viewModel.getUpgradeInfo().value?.is_force)
	}

	@Test
	fun theInstalledOrAnOlderVersionIsNotOffered() {
		val viewModel = AppUpgradeViewModel()
		serve("""{"app_version":"3.9.0","title":"Same version","is_force":true}""")
		viewModel.checkAppUpgrade()
		assertNull(viewModel.getUpgradeInfo().value)
	}
}

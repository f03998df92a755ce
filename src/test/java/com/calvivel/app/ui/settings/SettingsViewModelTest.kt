package com.calvivel.app.ui.settings

import android.os.Looper
import com.calvivel.app.BloomApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = BloomApp::class)
class SettingsViewModelTest {

	private fun idleUntil(done: () -> Boolean) {
		val end = System.currentTimeMillis() + 30_000
		while (!done() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle()
			Thread.sleep(20)
		}
	}

	@Test
	fun theCacheSizeCountsNestedFilesAndClearingEmptiesIt() {
		val nested = File(BloomApp.context.cacheDir, "images/thumbs").apply { mkdirs() }
		File(nested, "a.bin").writeBytes(ByteArray(1024 * 1024))
		File(BloomApp.context.cacheDir, "b.bin").writeBytes(ByteArray(512 * 1024))
		val viewModel = SettingsViewModel()

		viewModel.calcCacheSize()
		idleUntil { viewModel.cacheSize.value != null }
		assertEquals("1.50M", viewModel.cacheSize.value)

		viewModel.clearCache()
		idleUntil { viewModel.cacheSize.value == "0.00M" }
		assertEquals("0.00M", viewModel.cacheSize.value)
	}
}

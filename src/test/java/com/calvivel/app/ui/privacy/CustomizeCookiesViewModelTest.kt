package com.calvivel.app.ui.privacy

import com.calvivel.app.BloomApp
import com.calvivel.app.common.MmkvDef
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BloomApp::class)
class CustomizeCookiesViewModelTest {

	@Test
	fun theSavedChoiceIsKeptAndAcceptingAllTurnsAnalyticsCookiesOn() {
		val viewModel = CustomizeCookiesViewModel()
		viewModel.saveCookiesChoice("设置页", false)
		assertFalse(MmkvDef.isOnAnalyticsCookies)

		viewModel.acceptCookies("设置页")
		assertTrue(MmkvDef.isOnAnalyticsCookies)
	}
}

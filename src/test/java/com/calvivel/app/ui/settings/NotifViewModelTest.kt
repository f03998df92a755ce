package com.calvivel.app.ui.settings

import android.os.Looper
import com.calvivel.app.BloomApp
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ReplacementServers

@RunWith(RobolectricTestRunner::class)
@Config(application = BloomApp::class)
class NotifViewModelTest {

	private lateinit var servers: ReplacementServers

	@Before
	fun startServersAndSignIn() {
		servers = ReplacementServers(0).start()
		MMKV.defaultMMKV().encode("is_dev_environment", true)
		MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
		ShopifyConfig.loadDevEnvironmentFlag()
		runBlocking { BloomBackendRepository.login(ShopifyRetrofitRepository.login("demo@calvivel.example", "demo1234").accessToken, "demo@calvivel.example") }
	}

	@After
	fun stopServers() = servers.stop()

	private fun idleUntil(done: () -> Boolean) {
		val end = System.currentTimeMillis() + 30_000
		while (!done() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle()
			Thread.sleep(20)
		}
	}

	@Test
	fun emailNewsTurnedOnIsKeptByTheBackendAndReadBackOpen() {
		val viewModel = NotifViewModel()
		idleUntil { viewModel.subscribeState.isEmpty() }
		assertEquals(false, viewModel.emailLive.value?.isOpen)

		viewModel.setSubscribeInfo(emailStatus = 1)
		idleUntil { viewModel.updateState.isEmpty() || viewModel.updateState.isError() }
		assertEquals(true, viewModel.emailLive.value?.isOpen)

		val reopened = NotifViewModel()
		idleUntil { reopened.subscribeState.isEmpty() }
		assertEquals(true, reopened.emailLive.value?.isOpen)
	}
}

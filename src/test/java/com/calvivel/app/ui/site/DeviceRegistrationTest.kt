package com.calvivel.app.ui.site

import com.calvivel.app.RunningApp
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceRegistrationTest : RunningApp() {

    @Test
    fun theStartedAppRegistersTheDeviceWithItsPushToken() {
        start()

        val pushToken = MMKV.defaultMMKV().getString("fcm_push_token", "").orEmpty()
        assertTrue(pushToken.isNotEmpty())
        // The launch registers the device at once and again when the push token comes; both
        // requests may be in flight together, so the token is looked for among the device's registrations.
        assertTrue(servers.store.pushTokens.containsValue(pushToken))
    }
}

package com.calvivel.app.ui.site

import com.calvivel.app.RunningApp
import com.calvivel.app.repository.account.AccountMgr
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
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
        assertEquals(pushToken, servers.store.pushTokens[AccountMgr.getDeviceAuthToken()])
    }
}

/*
 * Checks two MMKV-backed rules of MmkvDef: a notification permission dialog that is recorded per
 * scene, and a refresh token that falls due after a given interval. MMKV must be initialized with
 * the application before any MmkvDef call, which setUp does before each test.
 */
package com.calvivel.app.common

import com.tencent.mmkv.MMKV
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MmkvDefTest {

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun notificationPermissionDialogShowsOncePerDayAndScene() {
        // A fresh scene may show the dialog. Once "cart" is recorded it may not, but "orders"
        // still may, so the record is kept per scene.
        assertTrue(MmkvDef.shouldShowNotificationPermissionDialog("cart"))
        MmkvDef.recordNotificationPermissionDialogShown("cart")
        assertFalse(MmkvDef.shouldShowNotificationPermissionDialog("cart"))
        assertTrue(MmkvDef.shouldShowNotificationPermissionDialog("orders"))
    }

    @Test
    fun refreshTokenIsDueOnceTheIntervalHasPassed() {
        // Right after recording, a 60_000 ms interval has not passed. Resetting the recorded time
        // makes the token due at once.
        MmkvDef.recordRefreshTokenTime()
        assertFalse(MmkvDef.isRefreshTokenDue(60_000))
        MmkvDef.resetRefreshTokenTime()
        assertTrue(MmkvDef.isRefreshTokenDue(60_000))
    }
}

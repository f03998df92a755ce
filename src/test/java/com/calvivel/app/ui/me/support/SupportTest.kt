package com.calvivel.app.ui.me.support

import android.net.Uri
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import util.ActivityUtils

/** The help centre's link (the Me tab's row) opens the customer-service chat (its stand-in says so). */
@RunWith(RobolectricTestRunner::class)
class SupportTest : RunningApp() {

    @Test
    fun theHelpCentreOpensTheChat() {
        // The count is read before start(), and the test expects the link to add exactly one to
        // it.
        val opened = ActivityUtils.openCount
        start()
        nav.navigateToUrl(Uri.parse("calvivel://app/supports"))
        settle()

        assertEquals(opened + 1, ActivityUtils.openCount)
        assertTrue(find("Chat with customer service is open.", ShadowDialog.getLatestDialog().window!!.decorView) != null)
    }
}

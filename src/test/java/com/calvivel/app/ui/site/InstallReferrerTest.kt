package com.calvivel.app.ui.site

import androidx.core.os.bundleOf
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.calvivel.app.thirds.links.InstallReferrerHelper
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstallReferrerTest {

    /** Play's referrer service as it answers for an install from a campaign link. */
    private class PlayStore(private val referrer: String) : InstallReferrerClient() {
        /**
         * Always ready. Connecting and disconnecting do nothing, because the callback is called by
         * hand.
         */
        override fun isReady() = true
        override fun startConnection(listener: InstallReferrerStateListener) = Unit
        override fun endConnection() = Unit
        /**
         * The details wrap a bundle holding the referrer under "install_referrer".
         */
        override fun getInstallReferrer() = ReferrerDetails(bundleOf("install_referrer" to referrer))
    }

    @Test
    fun eachCampaignPairOfTheReferrerIsKeptUnderItsName() = runBlocking {
        // onInstallReferrerSetupFinished is called with OK directly, in place of the service's
        // answer after connecting.
        val referrers = suspendCoroutine { done ->
            InstallReferrerHelper.ReferrerStateCallback(PlayStore("utm_source=newsletter&utm_medium=email&utm_content=spring"), done)
                .onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK)
        }

        // Each utm pair must be kept under its own name.
        assertEquals(listOf("newsletter", "email", "spring"), listOf("utm_source", "utm_medium", "utm_content").map { referrers[it] })
    }
}

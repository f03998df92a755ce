package com.calvivel.app.ui.site

import android.view.View
import androidx.fragment.app.DialogFragment
import com.calvivel.app.RunningApp
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.sites.MultiSitesMgr
import com.calvivel.app.repository.sites.SiteHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A link of another site than the current one, opened once the app knows the sites. */
@RunWith(RobolectricTestRunner::class)
class SiteLinkTest : RunningApp() {

    private val ukLink = "https://uk.shop.example/products/midi-dress"

    private val prompt get() = main.supportFragmentManager.findFragmentByTag("SwitchSiteDialogFragment") as DialogFragment?

    private val promptView: View get() = prompt!!.dialog!!.window!!.decorView

    @Before
    fun openTheLink() {
        start()
        start(ukLink)
    }

    @After
    fun backToTheDefaultSite() = MultiSitesMgr.setSite(ShopifyConfig.getUsSiteConfig())

    @Test
    fun changingToTheLinksSiteOpensItsPageOnThatSite() {
        tap("Change to United Kingdom", promptView)
        assertEquals("SPUK", SiteHolder.currentSite.site_code)

        servers.requests.clear()
        start(shadowOf(main).nextStartedActivity.dataString)
        assertEquals("productDetailFragment", destination)
        assertTrue(servers.requests.toString(), servers.requests.any { it.startsWith("uk.store.example /api/") })
    }

    @Test
    fun stayingOpensTheLinksPageOnTheCurrentSite() {
        tap("Stay in United States", promptView)

        assertNull(prompt)
        assertEquals("SPUS", SiteHolder.currentSite.site_code)
        assertEquals("productDetailFragment", destination)
    }
}

/*
 * Opens the country list through settings' about row and picks countries from it. It checks
 * SiteHolder.currentSite, and which host serves the restarted app. The @After puts the US site
 * back, since the chosen site outlives each test's app. The second test saves the UK site, fetched
 * from the backend, before the app starts, so a UK country needs no switch of site.
 */
package com.calvivel.app.ui.site

import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.sites.MultiSitesMgr
import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.ui.settings.SwitchSiteDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings' country list: the sites' countries from the backend, a country chosen among them. */
@RunWith(RobolectricTestRunner::class)
class CountryListTest : RunningApp() {

    private fun openTheCountryList() {
        start()
        open(R.id.global_action_to_settings)
        tap(R.id.layout_about)
    }

    /** The site outlives the test's app in this process; the next tests shop on the default one. */
    @After
    fun backToTheDefaultSite() = MultiSitesMgr.setSite(ShopifyConfig.getUsSiteConfig())

    @Test
    fun anotherSitesCountryIsAskedForThenTheCatalogueComesFromThatSite() {
        openTheCountryList()
        tap("United Kingdom")
        tap("Change to United Kingdom")
        // The site code and the selected country are compared as one pair.
        assertEquals("SPUK" to "GB", SiteHolder.currentSite.let { it.site_code to it.curSelectCountry })

        // Clearing the log and starting again checks that the restarted app asks the UK host.
        servers.requests.clear()
        start()
        assertTrue(servers.requests.toString(), servers.requests.any { it.startsWith("uk.store.example /api/") })
    }

    @Test
    fun aCountryOfTheCurrentSiteSwitchesTheCountryWithoutAsking() {
        // Fetches all sites from the network, blocking, and saves the SPUK one before the app
        // opens, so the UK is already current.
        MultiSitesMgr.saveSite(runBlocking { BloomBackendRepository.allSiteInfo(FetchStrategy.NETWORK_ONLY) }.first { it.site_code == "SPUK" })
        openTheCountryList()
        tap("Ireland")

        // Ireland belongs to the current site, so no switch prompt appears and only the country
        // changes.
        assertFalse(page is SwitchSiteDialogFragment)
        assertEquals("SPUK" to "IE", SiteHolder.currentSite.let { it.site_code to it.curSelectCountry })
    }
}

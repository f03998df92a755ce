/*
 * Starts the app with a British English locale, through Robolectric's en-GB qualifiers. A shopper
 * with no saved site lands on the UK site with no prompt. A shopper whose US site was saved stays
 * on it until they accept the switch-site prompt, which is found by its tag and tapped within its
 * dialog window. The @After restores the US site.
 */
package com.calvivel.app.ui.site

import androidx.fragment.app.DialogFragment
import com.calvivel.app.RunningApp
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.sites.MultiSitesMgr
import com.calvivel.app.repository.sites.SiteHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app started on a phone set to British English: the backend places the shopper on the UK site. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB")
class SiteOnStartTest : RunningApp() {

    private val prompt get() = main.supportFragmentManager.findFragmentByTag("SwitchSiteDialogFragment") as DialogFragment?

    @After
    fun backToTheDefaultSite() = MultiSitesMgr.setSite(ShopifyConfig.getUsSiteConfig())

    @Test
    fun aNewShopperIsMovedToTheirSiteWithoutBeingAsked() {
        start()

        assertNull(prompt)
        assertEquals("SPUK", SiteHolder.currentSite.site_code)
    }

    @Test
    fun aShopperWhoKeptAnotherSiteIsAskedFirst() {
        // Saving the US site before start stands for a shopper who kept it.
        MultiSitesMgr.saveSite(ShopifyConfig.getUsSiteConfig())
        start()
        assertEquals("SPUS", SiteHolder.currentSite.site_code)

        // The button lives in the dialog's window, so the tap searches its decor view.
        tap("Yes, change to United Kingdom", prompt!!.dialog!!.window!!.decorView)
        assertEquals("SPUK", SiteHolder.currentSite.site_code)
    }
}

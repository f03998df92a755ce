/*
 * Opens pages in the running app and reads back the events the Sensors SDK recorded, checking the
 * properties each page reported. Each test counts the events of a name before acting and keeps
 * only those added after, so events from an earlier start do not count.
 */
package com.calvivel.app.thirds.report

import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the app's pages report to Sensors as a shopper opens and leaves them. */
@RunWith(RobolectricTestRunner::class)
class PageReportsTest : RunningApp() {

    private fun events(name: String) = SensorsDataAPI.sharedInstance().events.filter { it.name == name }

    @Test
    fun theProductPageReportsItsViewWithTheProductsId() {
        val before = events("ProductPageView").size
        start("https://dev.shop.example/products/midi-dress")

        // Events from before the page opened are dropped; last takes the newest product view if
        // opening the page added more than one.
        val view = events("ProductPageView").drop(before).last().properties
        assertEquals(servers.store.product("midi-dress", null)!!.id.toString(), view.getString("product_id"))
        assertEquals("商详页", view.getString("page_code"))
    }

    @Test
    fun aCollectionShownThenLeftReportsItsPageCodeAndStayTime() {
        start("https://dev.shop.example/collections/dresses")
        val before = events("CollectionLeave").size

        tap(R.id.iv_back)

        val leave = events("CollectionLeave").drop(before).single().properties
        assertEquals("商品集合页", leave.getString("page_code"))
        assertTrue(leave.toString(), leave.getLong("stay_time") > 0)
    }
}

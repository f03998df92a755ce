/*
 * Checks the query helpers addFromParams and appendQueryParams by parsing their output with Uri.
 */
package com.calvivel.app.common.util

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlUtilsTest {

    @Test
    fun fromParamsAreAddedKeepingOtherParamsAndReplacingOldOnes() {
        // The URL already has from_page=old. The result must keep sort, replace from_page rather
        // than add a second one, and add from_module.
        val url = "https://shop.example/collections/new?sort=price&from_page=old"
            .addFromParams("首页", "banner")
        val uri = Uri.parse(url)
        assertEquals("/collections/new", uri.path)
        assertEquals("price", uri.getQueryParameter("sort"))
        assertEquals(listOf("首页"), uri.getQueryParameters("from_page"))
        assertEquals("banner", uri.getQueryParameter("from_module"))
    }

    @Test
    fun nullValuesAndEmptyUrlsAreLeftAlone() {
        // A pair whose value is null is skipped, so only a=1 is appended. A null URL yields the
        // empty string.
        assertEquals("https://shop.example/cart?a=1", "https://shop.example/cart".appendQueryParams("a" to 1, "b" to null))
        assertEquals("", appendQueryParams(null, "a" to 1))
    }
}

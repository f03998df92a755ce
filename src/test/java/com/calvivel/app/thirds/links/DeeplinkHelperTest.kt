/*
 * Checks parseFirebaseDeeplink on dynamic-link URLs whose link parameter holds the encoded deep
 * link, and on plain links. parse wraps the suspend call in runBlocking.
 */
package com.calvivel.app.thirds.links

import android.net.Uri
import com.calvivel.app.BloomApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BloomApp::class)
class DeeplinkHelperTest {

	private fun parse(link: String) = runBlocking { parseFirebaseDeeplink(Uri.parse(link)) }

	@Test
	fun dynamicLinkOpensItsDeepLinkWithTheCampaignAdded() {
		// The link parameter decodes to shop.example/products/dress, and the outer utm_source and
		// utm_campaign are copied onto it. The !! is needed because parse can return null.
		val deepLink = parse(
			"https://links.example/?link=https%3A%2F%2Fshop.example%2Fproducts%2Fdress&utm_source=mail&utm_campaign=spring"
		)!!

		assertEquals("shop.example", deepLink.host)
		assertEquals("/products/dress", deepLink.path)
		assertEquals("mail", deepLink.getQueryParameter("utm_source"))
		assertEquals("spring", deepLink.getQueryParameter("utm_campaign"))
	}

	@Test
	fun deepLinkThatNamesItsSourceAndOtherLinksStayAsTheyAre() {
		val tagged = "https://shop.example/collections/new?utm_source=app"
		// A deep link that already has utm_source=app comes back unchanged, without the outer mail
		// source. A link with no link parameter is also returned as it is.
		assertEquals(tagged, parse("https://links.example/?link=" + Uri.encode(tagged) + "&utm_source=mail").toString())
		assertEquals("https://shop.example/cart", parse("https://shop.example/cart").toString())
	}
}

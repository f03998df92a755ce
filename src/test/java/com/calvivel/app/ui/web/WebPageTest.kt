package com.calvivel.app.ui.web

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.sites.SiteHolder
import app.navigation.AppNavDirections
import com.calvivel.app.ui.pages.PagesFragment
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Web pages: a store page's link shows its content; a served page calling the bridge changes the title bar, opens a product, shows the bag and closes; only the site's own pages get the account's tokens from the bridge; links in a page open the app's pages; a pre-order size's note opens the pre-order page; signing out on the website signs the app out; a unit chosen on the size guide page stays. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest : RunningApp() {

    @Test
    fun aPagesLinkShowsThePagesContent() {
        start("https://dev.shop.example/pages/help")

        assertTrue(page is PagesFragment)
        assertTrue("Help Center" in texts())
        val web = page.requireView().findViewById<android.webkit.WebView>(R.id.webview)!!
        assertTrue(shadowOf(web).lastLoadData.data.contains("we answer within a day"))
    }

    @Test
    fun anAutowebLinkOpensItsPathOnTheWebsite() {
        start("https://dev.shop.example/autoweb/blogs/news?tag=new")

        val opened = Uri.parse(shadowOf(webView()).lastLoadedUrl)
        assertEquals("https /blogs/news new", "${opened.scheme} ${opened.path} ${opened.getQueryParameter("tag")}")
    }

    private fun webView() = page.childFragmentManager.fragments.single().requireView().findViewById<View>(R.id.refresh_layout)!!.let { (it as ViewGroup).getChildAt(1) as BloomWebView }

    /** The page [url] as a browser gets it from the website (the replacement server). */
    private fun fetch(url: String): String = Uri.parse(url).let { uri ->
        (URL("http://127.0.0.1:${servers.port}${uri.path}${uri.encodedQuery?.let { "?$it" } ?: ""}").openConnection() as HttpURLConnection)
            .apply { setRequestProperty("X-Original-Host", uri.host) }.inputStream.reader().readText()
    }

    /** Runs the bridge calls in the page's script [code] as the web view's JavaScript would: through the interface it registered. */
    private fun runBridgeCalls(web: BloomWebView, code: String) {
        val bridge = shadowOf(web).getJavascriptInterface("CalvivelAndroid") as CalvivelJsInterface
        Regex("""CalvivelAndroid\.invoke\('(\w+)', '(\w+)', '([^']*)'\)""").findAll(code.replace("&quot;", "\""))
            .forEach { bridge.invoke(it.groupValues[1], it.groupValues[2], it.groupValues[3]) }
        settle()
    }

    @Test
    fun aServedPageSetsTheTitleAndOpensAProductThroughTheBridge() {
        start("https://dev.shop.example/autoweb/blogs/news/our-story")
        val web = webView()
        val html = fetch(shadowOf(web).lastLoadedUrl)

        runBridgeCalls(web, Regex("<script>(.*?)</script>").find(html)!!.groupValues[1])
        assertEquals("Our story", page.requireView().findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertTrue(shadowOf(web).lastEvaluatedJavascript, shadowOf(web).lastEvaluatedJavascript.startsWith("""onTitle("{\"code\":0"""))

        runBridgeCalls(web, Regex("""<button onclick="([^"]*)">Shop the midi dress""").find(html)!!.groupValues[1])
        assertEquals("productDetailFragment", destination)
    }

    @Test
    fun bridgeCallsItCannotServeAnswerTheirErrorCodeAndChangeNothing() {
        start("https://dev.shop.example/autoweb/blogs/news/our-story")
        val web = webView()
        val title = { page.requireView().findViewById<TextView>(R.id.tv_title)!!.text.toString() }
        val before = title()

        runBridgeCalls(web, "CalvivelAndroid.invoke('setTitle', 'onTitle', '{}')")
        assertTrue(shadowOf(web).lastEvaluatedJavascript, shadowOf(web).lastEvaluatedJavascript.startsWith("""onTitle("{\"code\":-2"""))
        runBridgeCalls(web, "CalvivelAndroid.invoke('shareProduct', 'onShare', '{}')")
        assertTrue(shadowOf(web).lastEvaluatedJavascript, shadowOf(web).lastEvaluatedJavascript.startsWith("""onShare("{\"code\":-1"""))
        runBridgeCalls(web, """CalvivelAndroid.invoke('setImageForTitle', 'onLogo', '{"imageUrl":null}')""")
        val answer = Gson().fromJson(shadowOf(web).lastEvaluatedJavascript.removePrefix("onLogo(").removeSuffix(")"), String::class.java)
        assertEquals("""Invalid Args {"imageUrl":null}""", JsonParser.parseString(answer).asJsonObject["msg"].asString)
        assertEquals(before, title())
    }

    @Test
    fun onlyThePagesOfTheSiteGetTheAccountTokensFromTheBridge() {
        signIn()
        // the site list, reloaded in the background on signing out and in, moves the site to the replacement server: the page opens once it has
        settleUntil { SiteHolder.currentSite.website_host == "127.0.0.1:${servers.port}" }
        start("https://dev.shop.example/autoweb/blogs/news/our-story")
        val web = webView()
        val token = AccountMgr.getBackendToken()
        assertTrue(token.isNotEmpty())

        runBridgeCalls(web, "CalvivelAndroid.invoke('backendToken', 'onToken', '{}')")
        assertTrue(shadowOf(web).lastEvaluatedJavascript, token in shadowOf(web).lastEvaluatedJavascript)
        web.loadUrl("https://elsewhere.example/page")
        runBridgeCalls(web, "CalvivelAndroid.invoke('backendToken', 'onToken', '{}')")
        assertFalse(shadowOf(web).lastEvaluatedJavascript, token in shadowOf(web).lastEvaluatedJavascript)
    }

    @Test
    fun aServedPageShowsTheBagAndMenuIconsThatOpenTheirPagesAndClosesItselfThroughTheBridge() {
        start("https://dev.shop.example/autoweb/blogs/news/gift-guide")
        val html = fetch(shadowOf(webView()).lastLoadedUrl)
        val (bag, menu) = listOf(R.id.cart_container, R.id.menu_button).map { page.requireView().findViewById<View>(it)!! }
        assertFalse(bag.isShown || menu.isShown)

        runBridgeCalls(webView(), Regex("<script>(.*?)</script>").find(html)!!.groupValues[1])
        assertTrue(bag.isShown && menu.isShown)
        tap(menu)
        assertEquals("pagesFragment", destination)
        main.onBackPressedDispatcher.onBackPressed()
        settle()
        val titleBarAnew = view<View>(R.id.cart_container)
        assertTrue(titleBarAnew.isShown) // the title bar made anew shows what the page asked for
        tap(R.id.frame, titleBarAnew)
        assertEquals("cartFragment", destination)

        main.onBackPressedDispatcher.onBackPressed()
        settle()
        runBridgeCalls(webView(), Regex("""<button onclick="([^"]*)">Close the guide""").find(html)!!.groupValues[1])
        assertEquals("homeTabFragment", destination)
    }

    /** Follows the link [path] of the page that [web] shows, as the web view would: its client decides first, and a page loaded goes into its history. */
    private fun follow(web: BloomWebView, path: String) {
        val link = Uri.parse(shadowOf(web).lastLoadedUrl).buildUpon().path(path).clearQuery().build()
        val request = object : WebResourceRequest {
            override fun getUrl() = link
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val shown = shadowOf(web).lastLoadedUrl
        if (!shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request)) web.loadUrl(link.toString())
        if (shadowOf(web).lastLoadedUrl != shown) shadowOf(web).pushEntryToHistory(shadowOf(web).lastLoadedUrl)
        settle()
    }

    @Test
    fun aWebsiteLinkInAPageStaysInTheWebViewWhereBackReturnsAndAProductLinkOpensTheProductPage() {
        start("https://dev.shop.example/autoweb/blogs/news/gift-guide")
        val web = webView()
        shadowOf(web).pushEntryToHistory(shadowOf(web).lastLoadedUrl)
        shadowOf(web).performSuccessfulPageLoadClientCallbacks() // pages it loads from now on start and finish

        follow(web, "/blogs/news/our-story")
        assertEquals("/blogs/news/our-story", Uri.parse(shadowOf(web).lastLoadedUrl).path)
        assertTrue(view<View>(R.id.iv_closed).isShown) // the page has one to go back to
        main.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals("innerWebviewFragment", destination)

        follow(web, "/products/linen-dress")
        assertEquals("productDetailFragment", destination)
        assertEquals("linen-dress", nav.currentBackStackEntry!!.arguments!!.getString("product_handle_id"))
    }

    @Test
    fun aPreOrderSizesArrivalNoteOpensThePreOrderPage() {
        start("https://dev.shop.example/products/silk-top")
        tap("Add to cart") // no size chosen: the page scrolls to the options
        tap("M")
        tap(scrollTo("Estimated arrival: Mar 01, 2027", view<RecyclerView>(R.id.recycler_view)))

        assertEquals("innerWebviewFragment", destination)
        assertEquals("/pages/pre-order", Uri.parse(nav.currentBackStackEntry!!.arguments!!.getString("webUrl")).path)
    }

    @Test
    fun signingOutOnTheWebsiteSignsTheAppOut() {
        signIn()
        start()
        open(AppNavDirections.actionToWeb("https://shop.example/account"))
        val web = webView()
        assertTrue(AccountMgr.isBloomLoggedIn())

        shadowOf(web).webViewClient.onPageFinished(web, "https://shop.example/account/logout")
        settle()
        assertFalse(AccountMgr.isBloomLoggedIn())
    }

    @Test
    fun theSizeGuideSwitchedToCentimetresOnItsPageOpensInCentimetresNextTime() {
        start("https://dev.shop.example/products/midi-dress")
        tap("Add to cart") // no size chosen: the page scrolls to the options
        tap("Size Guide")
        val html = fetch(shadowOf(webView()).lastLoadedUrl)

        runBridgeCalls(webView(), Regex("""<button onclick="([^"]*)">Show cm""").find(html)!!.groupValues[1])
        main.onBackPressedDispatcher.onBackPressed()
        settle()
        tap("Size Guide")
        assertEquals("cm", Uri.parse(nav.currentBackStackEntry!!.arguments!!.getString("webUrl")).getQueryParameter("unit"))
    }
}

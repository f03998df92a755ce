package com.calvivel.app.ui.web

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.navigation.AppNavDirections
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.calvivel.app.ui.pages.PagesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Web pages: a store page's link shows its content; a page that sets its title through the bridge changes the title bar. */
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

    @Test
    fun aPageCallingSetTitleThroughTheBridgeChangesTheTitle() {
        start()
        nav.navigate(AppNavDirections.actionToWeb("https://dev.shop.example/blogs/news"))
        settle()
        val bridge = shadowOf(webView()).getJavascriptInterface("CalvivelAndroid") as CalvivelJsInterface

        bridge.invoke("setTitle", "done", """{"title":"Our story"}""")
        settle()

        assertEquals("Our story", page.requireView().findViewById<android.widget.TextView>(R.id.tv_title)!!.text.toString())
    }
}

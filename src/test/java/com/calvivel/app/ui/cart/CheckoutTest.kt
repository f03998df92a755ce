/*
 * Runs the checkout paths against servers.store: the web checkout page opened from the cart, and
 * the checkout sheet used when the A/B setting is B. Paying is done by posting the checkout form
 * over HTTP, as the page's browser would. The checkout is then confirmed in one of four ways: by
 * leaving the page, by the poll while the page stays open, by the deferred WorkManager check, or
 * by the sheet loading the page that names the order. The tests check the store's order, the
 * emptied bag, the purchase events in FirebaseAnalytics and the prompts shown after a paid
 * checkout.
 */
package com.calvivel.app.ui.cart

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.RatingBar
import android.widget.TextView
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.navigation.AppNavDirections
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.repository.account.AccountMgr
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sensorsdata.abtest.SensorsABTest
import com.shopify.checkoutsheetkit.CheckoutSheetKitDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * A product in the cart: its quantity raised and a code applied, then checked out on either path the A/B setting picks: the order is
 * placed, confirmed (on the web page by the poll while it stays open, or by the deferred check; and, with notifications off, the prompt to turn them on), and the bag is empty; a signed-out shopper signs in from the checkout page (the sheet's, then orders as the
 * customer, an order the next start finds by its checkout id; the web page's, then is back in the bag); a line sold out meanwhile is refused.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest : RunningApp() {

    /**
     * Searches the view tree depth first for a WebView. A leaf that is not one fails its cast,
     * runCatching turns that into null, and the search goes on; the outermost call throws when
     * nothing is found.
     */
    private fun webViewIn(view: View): WebView = view as? WebView
        ?: (0 until (view as ViewGroup).childCount).firstNotNullOf { runCatching { webViewIn(view.getChildAt(it)) }.getOrNull() }

    /** What the checkout page's browser does on "Pay now": posts the form and follows to the page it is sent to. */
    private fun pay(checkoutUrl: String): String {
        // HttpURLConnection follows the redirect after the post, so once the response code is
        // read, its url is the page the form was sent on to.
        val form = URL(checkoutUrl).openConnection() as HttpURLConnection
        form.requestMethod = "POST"
        form.doOutput = true
        form.outputStream.use { it.write("email=buyer%40example.com&city=Berlin".toByteArray()) }
        assertEquals(200, form.responseCode)
        return form.url.toString()
    }

    private fun assertOrderedAndEmptied() {
        // Exactly one store cart may hold an order, and that order holds only the Midi Dress line.
        val order = servers.store.carts.values.mapNotNull { it.order }.single()
        assertEquals("Midi Dress", order.lines.single().product.title)
        assertNotNull(find("Your bag is empty"))
    }

    @Test
    fun aCheckoutOnTheWebPageIsConfirmedBackInTheCart() {
        addToCart()
        tap("Checkout (1)")
        assertNotNull(find(main.getString(R.string.checkout_title))) // the page's title in its toolbar

        pay(shadowOf(webViewIn(page.requireView())).lastLoadedUrl)
        // Going back from the checkout page is what makes the cart check the checkout; settle lets
        // that check finish.
        main.onBackPressedDispatcher.onBackPressed()
        settle()

        assertOrderedAndEmptied()
        val cart = pages.fragments.filterIsInstance<CartFragment>().single()
        assertTrue(cart.checkoutViewModel.loadingController.isContent()) // the check is over
    }

    @Test
    fun aWebCheckoutPaidWhileItsPageStaysOpenIsFoundByThePollAndReported() {
        addToCart()
        tap("Checkout (1)")
        val checkoutPage = destination
        // Events recorded before paying are cleared, so only a purchase reported afterwards
        // counts.
        FirebaseAnalytics.INSTANCE.events.clear()

        pay(shadowOf(webViewIn(page.requireView())).lastLoadedUrl)
        settle(); settle() // the poll asks again every 5 s

        assertEquals(checkoutPage, destination)
        assertTrue(FirebaseAnalytics.INSTANCE.events.any { it.first == FirebaseAnalytics.Event.PURCHASE })
    }

    /** Runs the deferred checkout check the checkout page scheduled once, as WorkManager starts it. */
    private fun runDeferredCheck(): ListenableWorker.Result {
        // Exactly one enqueued work with this tag must exist; its id is passed on so that the
        // worker runs as that work.
        val scheduled = WorkManager.getInstance(main).getWorkInfosByTag("LoopQueryCheckout").get().single { it.state == WorkInfo.State.ENQUEUED }
        val executor = Executors.newSingleThreadExecutor()
        // One single-thread executor serves as both the background executor and the task executor;
        // the progress and foreground updaters throw, since the check should use neither.
        val params = WorkerParameters(scheduled.id, Data.EMPTY, listOf("LoopQueryCheckout"), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
        val worker = WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(main, DelayQueryCheckoutStateWork::class.java.name, params)
        return worker!!.startWork().get()
    }

    @Test
    fun theDeferredCheckLeavesAnUnpaidCheckoutForLaterAndSettlesItOncePaid() {
        addToCart()
        tap("Checkout (1)")
        FirebaseAnalytics.INSTANCE.events.clear()

        // While the checkout is unpaid, the check asks to be retried later; once it is paid, the
        // same check succeeds and reports the purchase.
        assertEquals(ListenableWorker.Result.retry(), runDeferredCheck())
        pay(shadowOf(webViewIn(page.requireView())).lastLoadedUrl)
        assertEquals(ListenableWorker.Result.success(), runDeferredCheck())
        assertTrue(FirebaseAnalytics.INSTANCE.events.any { it.first == FirebaseAnalytics.Event.PURCHASE })
    }

    @Test
    fun aPaidCheckoutWithNotificationsOffAsksToTurnThemOn() {
        // Notifications are turned off before the web checkout test is run again, so the run ends
        // on the prompt to turn them on.
        shadowOf(BloomApp.context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        aCheckoutOnTheWebPageIsConfirmedBackInTheCart()

        assertEquals("requestNotificationPermissionDialogFragment", destination)
    }

    /** Checks out on the cart path, which the A/B setting "B" picks: the sheet that shows the checkout page. */
    private fun checkoutInTheSheet(): CheckoutSheetKitDialog {
        // The A/B value is written to the preferences named by SensorsABTest.SETTINGS_NAME and
        // committed before the checkout button is tapped.
        BloomApp.context.getSharedPreferences(SensorsABTest.SETTINGS_NAME, Context.MODE_PRIVATE).edit().putString("checkout_api", "B").commit()
        tap("Checkout (1)")
        return ShadowDialog.getLatestDialog() as CheckoutSheetKitDialog
    }

    @Test
    fun aPaidCheckoutAsksOnceForAScoreAndFourStarsOrMoreOpenTheStorePage() {
        // The score dialog is switched on in the remote config preferences and activated before
        // the paid checkout is run.
        BloomApp.context.getSharedPreferences(FirebaseRemoteConfig.SETTINGS_NAME, Context.MODE_PRIVATE).edit()
            .putString("show_score_dialog", "true").commit()
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        aCheckoutOnTheWebPageIsConfirmedBackInTheCart()

        assertEquals("appScoreDialogFragment", destination)
        view<RatingBar>(R.id.rating_select).rating = 5f
        tap(R.id.tv_okay)
        val store = shadowOf(main).nextStartedActivity
        // Five stars open the store page for the app's id; the app is then back on the cart and no
        // longer offers the score.
        assertEquals("market://details?id=com.calvivel.app", store.dataString)
        assertEquals("cartFragment", destination)
        assertFalse(MmkvDef.isShowAppScore)
    }

    @Test
    fun aScoreUnderFourStarsIsSentWithItsTextAsAnAppCommentInsteadOfOpeningTheStore() {
        start()
        open(AppNavDirections.actionToAppScore())
        view<RatingBar>(R.id.rating_select).rating = 2f
        type(R.id.et_feedback, "Search is slow")
        tap(R.id.tv_okay)
        settle()

        val sent = servers.store.feedback.single() as Map<*, *>
        // A rating under four is posted with its text to the feedback path, and no activity is
        // started.
        assertEquals("2023-06/app-comment", sent["path"])
        assertEquals("Search is slow", sent["content"])
        assertEquals(2, (sent["rating"] as Number).toInt())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aCheckoutInTheSheetIsConfirmedWhenItsPageNamesTheOrder() {
        addToCart()
        val sheet = checkoutInTheSheet()
        val paid = pay(shadowOf(sheet.webView).lastLoadedUrl)
        // The client's page callbacks run for the checkout page first; then the sheet's WebView
        // loads the page the payment was sent on to, which names the order.
        shadowOf(sheet.webView).performSuccessfulPageLoadClientCallbacks()
        sheet.webView.loadUrl(paid)
        settle()

        assertOrderedAndEmptied()
        assertFalse(sheet.isShowing)
    }

    @Test
    fun aSignedOutShopperSignsInFromTheCheckoutPageAndChecksOutAsTheCustomer() {
        addToCart()
        val sheet = checkoutInTheSheet()
        val checkoutUrl = URL(shadowOf(sheet.webView).lastLoadedUrl)
        // The sign-in link is taken from the checkout page's HTML, resolved against the page's
        // URL, then handed to the sheet's client as a navigation.
        val signIn = Regex("href=\"([^\"]*)\">Sign in<").find(checkoutUrl.readText())!!.groupValues[1]
        @Suppress("DEPRECATION") sheet.webView.webViewClient.shouldOverrideUrlLoading(sheet.webView, URL(checkoutUrl, signIn).toString())
        settle()
        type(R.id.et_email, "demo@calvivel.example")
        type(R.id.et_password, "demo1234")
        tap(R.id.btn_sign_in)

        // After signing in, the checkout goes on in the web checkout page; its URL ends in the key
        // of a store cart that now carries the customer's email.
        val goneOn = shadowOf(webViewIn(page.requireView())).lastLoadedUrl
        assertEquals("demo@calvivel.example", servers.store.carts[goneOn.substringAfterLast('/')]!!.customerEmail)
        assertFalse(sheet.isShowing)

        pay(goneOn)
        main.onBackPressedDispatcher.onBackPressed()
        settle()
        assertOrderedAndEmptied()
        assertEquals(1, servers.store.customers["demo@calvivel.example"]!!.orders.size)

        FirebaseAnalytics.INSTANCE.events.clear()
        start() // the check at start finds the order by the checkout id its cart carries, and reports the purchase
        open(R.id.global_action_to_cart)
        val purchase = { FirebaseAnalytics.INSTANCE.events.firstOrNull { it.first == FirebaseAnalytics.Event.PURCHASE }?.second }
        // The purchase is reported by the check at start, which may take several settle rounds.
        settleUntil { purchase() != null }
        val order = servers.store.customers["demo@calvivel.example"]!!.orders.single()
        assertEquals(order.id.toString(), purchase()!!.getString(FirebaseAnalytics.Param.TRANSACTION_ID))
    }

    @Test
    fun theWebCheckoutPagesSignInLinkOpensTheAppsSignInAndComesBackToTheBagSignedIn() {
        addToCart()
        tap("Checkout (1)")
        val web = webViewIn(page.requireView())
        val signIn = Regex("href=\"([^\"]*)\">Sign in<").find(URL(shadowOf(web).lastLoadedUrl).readText())!!.groupValues[1]
        // The request object is built by hand so that the WebResourceRequest overload is called,
        // marked as a main-frame GET with a gesture.
        web.webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(signIn)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        settle()
        type(R.id.et_email, "demo@calvivel.example")
        type(R.id.et_password, "demo1234")
        tap(R.id.btn_sign_in)

        assertEquals("cartFragment", destination)
        assertEquals("demo@calvivel.example", AccountMgr.email)
    }

    @Test
    fun aLineSoldOutSinceItWasAddedIsRefusedAtCheckoutAndShownUnavailable() {
        addToCart()
        // Stock goes to zero after the line was added, so the line is found sold out only when
        // checkout is tapped.
        servers.store.product("midi-dress", null)!!.variants.forEach { it.qty = 0 }
        tap("Checkout (1)")

        assertEquals("cartFragment", destination)
        assertNotNull(texts().toString(), find("Unavailable items"))
    }

    @Test
    fun aRaisedQuantityAndAnAppliedCodeReachTheCart() {
        addToCart()

        tap(cartLines().first().ivIcon)
        view<TextView>(R.id.tv_apply).let { apply ->
            ((apply.parent as ViewGroup).getChildAt(0) as TextView).text = "WELCOME10"
            tap(apply)
        }
        assertNotNull(find("Checkout (2)"))
        assertTrue(servers.store.carts.values.any { it.discountCodes == listOf("WELCOME10") && it.lines.single().quantity == 2 })
    }
}

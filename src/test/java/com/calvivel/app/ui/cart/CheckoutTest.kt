package com.calvivel.app.ui.cart

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CartItemBinding3
import androidx.lifecycle.LiveData
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.cart.CartDatabase
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.ui.MainActivity
import com.calvivel.app.ui.detail.DetailFragment
import com.sensorsdata.abtest.SensorsABTest
import com.shopify.checkoutsheetkit.CheckoutSheetKitDialog
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import server.ReplacementServers
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlin.concurrent.thread

/** A product in the cart: its quantity raised and a code applied, then checked out on either path the A/B setting picks: the order is placed, confirmed, and the bag is empty. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CheckoutTest {

    private lateinit var servers: ReplacementServers

    @Before
    fun startServers() {
        servers = ReplacementServers(0).start()
        (servers.store.config as MutableMap).remove("activity") // its popup would cover the pages
        // an account post that an earlier test left queued was dropped with it, and would block later posts
        listOf(AccountMgr.getBloomAccountStore().userLiveData, AccountMgr.getCustomerAccountStore().userLiveData, AccountMgr.backendUidLive).forEach {
            val field = { name: String -> LiveData::class.java.getDeclaredField(name).apply { isAccessible = true } }
            if (field("mPendingData").get(it) !== field("NOT_SET").get(null)) (field("mPostValueRunnable").get(it) as Runnable).run()
        }
        MMKV.defaultMMKV().clearAll() // a fresh install: nothing kept from an earlier test
        AccountMgr.logout2()
        settle() // what an earlier test left running ends before this one's cart is made
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
        ShopifyConfig.loadDevEnvironmentFlag()
        thread { CartDatabase.getDatabase().clearAllTables() }.join() // the database outlives each test's app
    }

    @After
    fun stopServers() {
        opened?.pause()?.stop()?.destroy() // its view models stop observing the account
        servers.stop()
    }

    private fun settle() = repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(15) }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun webViewIn(view: View): WebView = view as? WebView
        ?: (0 until (view as ViewGroup).childCount).firstNotNullOf { runCatching { webViewIn(view.getChildAt(it)) }.getOrNull() }

    private fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    private fun tap(root: View, text: String) {
        var view: View = find(root, text) ?: throw AssertionError("no '$text' among ${texts(root)}")
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        settle()
    }

    /** What the checkout page's browser does on "Pay now": posts the form and follows to the page it is sent to. */
    private fun pay(checkoutUrl: String): String {
        val form = URL(checkoutUrl).openConnection() as HttpURLConnection
        form.requestMethod = "POST"
        form.doOutput = true
        form.outputStream.use { it.write("email=buyer%40example.com&city=Berlin".toByteArray()) }
        assertEquals(200, form.responseCode)
        return form.url.toString()
    }

    private lateinit var main: MainActivity
    private var opened: ActivityController<MainActivity>? = null

    /** Opens a product from its link, adds size M to the cart and opens the cart page. */
    private fun addAProduct(): View {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://dev.shop.example/products/midi-dress"))
        opened = Robolectric.buildActivity(MainActivity::class.java, link).setup().visible()
        main = opened!!.get()
        settle()
        val product = pages().fragments.first { it is DetailFragment }.requireView()
        tap(product, "Add to cart")
        tap(product, "M")
        tap(product, "Add to cart")
        main.findNavController(R.id.container).navigate(R.id.global_action_to_cart)
        settle()
        return pages().primaryNavigationFragment!!.requireView()
    }

    private fun checkOutAProduct() {
        tap(addAProduct(), "Checkout (1)")
    }

    private fun pages() = (main.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).childFragmentManager

    private fun assertOrderedAndEmptied() {
        val order = servers.store.carts.values.mapNotNull { it.order }.single()
        assertEquals("Midi Dress", order.lines.single().product.title)
        assertNotNull(find(pages().primaryNavigationFragment!!.requireView(), "Your bag is empty"))
    }

    @Test
    fun aCheckoutOnTheWebPageIsConfirmedBackInTheCart() {
        checkOutAProduct()

        pay(shadowOf(webViewIn(pages().primaryNavigationFragment!!.requireView())).lastLoadedUrl)
        main.onBackPressedDispatcher.onBackPressed()
        settle()

        assertOrderedAndEmptied()
    }

    @Test
    fun aCheckoutInTheSheetIsConfirmedWhenItsPageNamesTheOrder() {
        val cart = addAProduct()
        BloomApp.context.getSharedPreferences(SensorsABTest.SETTINGS_NAME, Context.MODE_PRIVATE).edit().putString("", "B").commit()
        tap(cart, "Checkout (1)")

        val sheet = ShadowDialog.getLatestDialog() as CheckoutSheetKitDialog
        val paid = pay(shadowOf(sheet.webView).lastLoadedUrl)
        shadowOf(sheet.webView).performSuccessfulPageLoadClientCallbacks()
        sheet.webView.loadUrl(paid)
        settle()

        assertOrderedAndEmptied()
        assertFalse(sheet.isShowing)
    }

    @Test
    fun aRaisedQuantityAndAnAppliedCodeReachTheCart() {
        val cart = addAProduct()

        val list = cart.findViewById<RecyclerView>(R.id.rv_cart)!!
        val item = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.first { it is CartItemViewHolder } as CartItemViewHolder
        (item.binding as CartItemBinding3).tvQuantity.performClick()
        settle()
        cart.findViewById<TextView>(R.id.tv_apply)!!.let { apply ->
            ((apply.parent as ViewGroup).getChildAt(0) as TextView).text = "WELCOME10"
            apply.performClick()
        }
        settle()
        assertNotNull(find(cart, "Checkout (2)"))
        assertTrue(servers.store.carts.values.any { it.discountCodes == listOf("WELCOME10") && it.lines.single().quantity == 2 })
    }
}

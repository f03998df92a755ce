package com.calvivel.app

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CartItemBinding3
import app.navigation.AppNavDirections
import com.calvivel.app.common.network.OkhttpClientMgr
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.cart.CartDatabase
import com.calvivel.app.repository.cart.CartDbSource
import com.calvivel.app.repository.cart.CartLocalRepository
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.ui.MainActivity
import com.calvivel.app.ui.cart.CartItemViewHolder
import com.calvivel.app.ui.me.MeFragment
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.ReplacementServers
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The app as a shopper runs it, for the tests of its screens (they extend this): the replacement servers on a free
 * port, the developer setting pointing at them, a fresh install each test, MainActivity started by [start] and
 * driven through its views as a finger would.
 */
abstract class RunningApp {

    lateinit var servers: ReplacementServers
    lateinit var main: MainActivity
    private var opened: ActivityController<MainActivity>? = null

    /** A fresh install: the settings, account and cart database outlive each test's app in this process. */
    @Before
    fun startServers() {
        servers = ReplacementServers(0).start()
        // Robolectric drops what an earlier test left queued on the main looper: an account LiveData
        // whose post was dropped would never post again in this process, so its post is delivered now
        val account = listOf(AccountMgr.getBloomAccountStore().userLiveData, AccountMgr.getCustomerAccountStore().userLiveData, AccountMgr.backendUidLive)
        shadowOf(Looper.getMainLooper()).idle() // what this test's looper holds (the stores' first posts) runs as it would
        account.forEach {
            val field = { name: String -> LiveData::class.java.getDeclaredField(name).apply { isAccessible = true } }
            if (field("mPendingData").get(it) !== field("NOT_SET").get(null)) (field("mPostValueRunnable").get(it) as Runnable).run()
        }
        MMKV.defaultMMKV().clearAll()
        AccountMgr.logout2()
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
        ShopifyConfig.loadDevEnvironmentFlag()
        FirebaseRemoteConfig.getInstance().fetchAndActivate() // the fresh install's remote config serves nothing an earlier test set
        thread { CartDatabase.getDatabase().clearAllTables() }.join()
        // an earlier test's cart work whose resumption that test's looper dropped never gives back the cart's lock
        (CartLocalRepository::class.java.getDeclaredField("dbSource").apply { isAccessible = true }.get(CartLocalRepository.instance) as CartDbSource)
            .let { CartDbSource::class.java.getDeclaredField("mutex").apply { isAccessible = true }.get(it) as Mutex }
            .let { if (it.isLocked) it.unlock() }
    }

    @After
    fun stopServers() {
        close() // its view models stop observing the account
        AccountMgr.logout2()
        settle() // the account's posted values delivered while this test's looper runs
        MMKV.defaultMMKV().clearAll()
        ShopifyConfig.loadDevEnvironmentFlag()
        servers.stop()
    }

    /**
     * Opens the app (anew, as a shopper coming back to it would, when it is open), from [link] when given. The
     * backend serves its activities only with [activityPopup], so that their popup stays off other screens.
     */
    fun start(link: String? = null, activityPopup: Boolean = false) {
        close()
        if (!activityPopup) (servers.store.config as MutableMap).remove("activity")
        opened = Robolectric.buildActivity(MainActivity::class.java, link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }).setup().visible()
        main = opened!!.get()
        settle()
    }

    /** Makes the activity anew, as a configuration change does, keeping its view models. */
    fun recreate() {
        main = opened!!.recreate().get()
        settle()
    }

    fun close() {
        opened?.pause()?.stop()?.destroy()
        opened = null
    }

    /** Adds [size] of the product [handle] from its page, and opens the cart page. */
    fun addToCart(handle: String = "midi-dress", size: String = "M") {
        start("https://dev.shop.example/products/$handle")
        tap("Add to cart")
        tap(size)
        tap("Add to cart")
        open(R.id.global_action_to_cart)
    }

    /** The bag's lines shown on the cart page. */
    fun cartLines(): List<CartItemBinding3> = view<RecyclerView>(R.id.rv_cart).let { list ->
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<CartItemViewHolder>().map { it.binding as CartItemBinding3 }
    }

    /** Signed in as the demo customer, as the sign-in page would leave it. */
    fun signIn() = runBlocking {
        val token = ShopifyRetrofitRepository.login("demo@calvivel.example", "demo1234").accessToken
        AccountMgr.getCustomerAccountStore().setToken(token)
        BloomBackendRepository.login(token, "demo@calvivel.example")
    }

    /** Signs in on the sign-in page. */
    fun signIn(email: String, password: String) {
        open(AppNavDirections.actionToLogin())
        type(R.id.et_email, email)
        type(R.id.et_password, password)
        tap(R.id.btn_sign_in)
    }

    /** Lets the screens run for a while, and on until the app's requests in flight have answered. */
    fun settle() {
        val step = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(15) }
        repeat(30) { step() }
        val end = System.nanoTime() + 20_000_000_000
        while (OkhttpClientMgr.apiClient.dispatcher.runningCallsCount() > 0 && System.nanoTime() < end) step()
        repeat(5) { step() }
    }

    /** Lets the app run until [done], for at most [seconds]. */
    fun settleUntil(seconds: Int = 30, done: () -> Boolean) {
        repeat(seconds / 3) { if (done()) return; settle() }
    }

    val nav: NavController get() = main.findNavController(R.id.container)

    val destination: String get() = main.resources.getResourceEntryName(nav.currentDestination!!.id)

    /** The fragments of the navigation host: the destinations' pages and the dialogs over them. */
    val pages: FragmentManager
        get() = (main.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).childFragmentManager

    private fun dialogIn(fragments: FragmentManager) = fragments.fragments.lastOrNull { it is DialogFragment && it.isAdded && it.dialog?.isShowing == true }

    /** The page on top: the dialog shown over it, else the destination's fragment. */
    val page: Fragment
        get() {
            var top = dialogIn(pages) ?: pages.primaryNavigationFragment!!
            while (true) top = dialogIn(top.childFragmentManager) ?: return top
        }

    val screen: View get() = (page as? DialogFragment)?.dialog?.window?.decorView ?: page.requireView()

    fun open(destination: Int, args: Bundle? = null) {
        nav.navigate(destination, args)
        settle()
    }

    fun open(directions: NavDirections) {
        nav.navigate(directions)
        settle()
    }

    private fun shown(view: View, id: Int): View? = when {
        !view.isShown -> null
        view.id == id -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), id) }
        else -> null
    }

    /** The view [id] in [root], by default on the page on top, else in the activity's window; a shown one first. */
    @Suppress("UNCHECKED_CAST")
    fun <V : View> view(id: Int, root: View? = null): V = (root?.let { shown(it, id) ?: it.findViewById(id) }
        ?: shown(screen, id) ?: shown(main.window.decorView, id) ?: screen.findViewById(id) ?: main.findViewById(id)!!) as V

    fun type(id: Int, text: String) = view<EditText>(id).setText(text)

    /** The shown view with [text] as its text or description, in [root] (the page, the activity's window and its popup by default). */
    fun find(text: String, root: View? = null): View? {
        val roots = root?.let { listOf(it) }
            ?: (listOf(screen, main.window.decorView) + listOfNotNull(shadowOf(main.application).latestPopupWindow?.contentView))
        return roots.firstNotNullOfOrNull { findIn(it, text) }
    }

    private fun findIn(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString().trim() == text || view.contentDescription == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findIn(view.getChildAt(it), text) }
        else -> null
    }

    /** The texts shown in [root], in layout order. */
    fun texts(root: View = screen): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Taps [view] as a finger would: brought into the window as a scroll would, then its middle touched through the
     * window, which hands the touch to the view under it that takes it (a view covered there, or with no area, gets none);
     * [times] taps follow each other at once, as quick taps do.
     */
    fun tap(view: View, times: Int = 1) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
        val root = view.rootView
        if (view.width == 0 || view.height == 0 || x !in 0f..root.width.toFloat() || y !in 0f..root.height.toFloat())
            throw AssertionError("${view.javaClass.simpleName} ${view.id.takeIf { it > 0 }?.let(view.resources::getResourceEntryName) ?: ""} (${view.width}x${view.height} at $x,$y) can't be touched in a ${root.width}x${root.height} window")
        repeat(times) {
            val time = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { root.dispatchTouchEvent(MotionEvent.obtain(time, time, it, x, y, 0)) }
            shadowOf(Looper.getMainLooper()).idle()
        }
        settle()
    }

    fun tap(id: Int, root: View? = null) = tap(view<View>(id, root))

    /** Taps the shown view with [text], in [root] as [find] looks. */
    fun tap(text: String, root: View? = null) = tap(find(text, root) ?: throw AssertionError("no '$text' among ${texts(root ?: screen)}"))

    /** Scrolls the list [list] down until [text] shows, as a finger would. */
    fun scrollTo(text: String, list: RecyclerView): View {
        repeat(20) { find(text, list)?.let { return it }; list.scrollBy(0, list.height / 2); settle() }
        throw AssertionError("'$text' never showed among ${texts(list)}")
    }

    /** The Me tab's page, its tab chosen on the home screen. */
    fun meTab(): Fragment {
        nav.popBackStack(R.id.homeTabFragment, false)
        settle()
        val home = pages.primaryNavigationFragment!!
        tap(view<TabLayout>(R.id.tab_layout, home.requireView()).getTabAt(3)!!.view)
        return home.childFragmentManager.fragments.first { it is MeFragment }
    }

    /** Whether the Me tab shows [text], the tab's texts as the message when it does not. */
    fun meTabShows(text: String) = texts(meTab().requireView()).let { assertTrue(it.toString(), text in it) }
}

package com.calvivel.app.ui.login

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import app.navigation.AppNavDirections
import androidx.navigation.fragment.NavHostFragment
import com.calvivel.app.R
import com.calvivel.app.common.network.OkhttpClientMgr
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.ui.MainActivity
import com.calvivel.app.ui.me.MeFragment
import com.google.android.material.tabs.TabLayout
import com.tencent.mmkv.MMKV
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import server.ReplacementServers
import java.time.Duration

/** The app started at MainActivity against the replacement servers, used through its screens' views. */
class RunningApp {
    val servers: ReplacementServers = ReplacementServers(0).start()
    private val screen: ActivityController<MainActivity>
    val main: MainActivity

    init {
        // Robolectric drops what an earlier test left queued on the main looper: an account LiveData
        // whose post was dropped would never post again in this process, so its post is delivered now
        listOf(AccountMgr.getBloomAccountStore().userLiveData, AccountMgr.getCustomerAccountStore().userLiveData, AccountMgr.backendUidLive).forEach {
            val field = { name: String -> LiveData::class.java.getDeclaredField(name).apply { isAccessible = true } }
            if (field("mPendingData").get(it) !== field("NOT_SET").get(null)) (field("mPostValueRunnable").get(it) as Runnable).run()
        }
        // a fresh install: nothing kept from an earlier run in this process
        MMKV.defaultMMKV().clearAll()
        AccountMgr.logout2()
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
        ShopifyConfig.loadDevEnvironmentFlag()
        screen = Robolectric.buildActivity(MainActivity::class.java).setup().visible()
        main = screen.get()
        settle()
    }

    /** Closes the app, its view models with it, and stops the servers. */
    fun stop() {
        screen.pause().stop().destroy()
        servers.stop()
    }

    /** Lets the screens run for a while, and on until the app's requests in flight have answered. */
    fun settle() {
        val step = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(15) }
        repeat(30) { step() }
        val end = System.nanoTime() + 20_000_000_000
        while (OkhttpClientMgr.apiClient.dispatcher.runningCallsCount() > 0 && System.nanoTime() < end) step()
        repeat(5) { step() }
    }

    private val pages: FragmentManager
        get() = (main.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).childFragmentManager

    /** The page on top, or the dialog shown over it. */
    val page: Fragment
        get() {
            var top = pages.fragments.lastOrNull { it is DialogFragment && it.isAdded } ?: pages.primaryNavigationFragment!!
            while (true) top = top.childFragmentManager.fragments.lastOrNull { it is DialogFragment && it.isAdded } ?: return top
        }

    fun open(destination: Int, args: Bundle? = null) {
        main.findNavController(R.id.container).navigate(destination, args)
        settle()
    }

    fun open(directions: NavDirections) {
        main.findNavController(R.id.container).navigate(directions)
        settle()
    }

    fun <V : View> view(id: Int, root: View = page.requireView()): V = root.findViewById(id)!!

    fun type(id: Int, text: String) = view<EditText>(id).setText(text)

    fun tap(id: Int, root: View = page.requireView()) {
        view<View>(id, root).performClick()
        settle()
    }

    /** Taps the shown view with [text], as a finger would: the nearest view that handles clicks. */
    fun tap(text: String, root: View = page.requireView()) {
        var view: View? = find(root, text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        settle()
    }

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The texts of the shown views under [root]. */
    fun texts(root: View = page.requireView()): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** The Me tab's page, its tab chosen on the home screen. */
    fun meTab(): Fragment {
        main.findNavController(R.id.container).popBackStack(R.id.homeTabFragment, false)
        settle()
        val home = pages.primaryNavigationFragment!!
        view<TabLayout>(R.id.tab_layout, home.requireView()).getTabAt(3)!!.select()
        settle()
        return home.childFragmentManager.fragments.first { it is MeFragment }
    }

    /** Whether the Me tab shows [text], the tab's texts as the message when it does not. */
    fun meTabShows(text: String) = texts(meTab().requireView()).let { org.junit.Assert.assertTrue(it.toString(), text in it) }

    fun signIn(email: String, password: String) {
        open(AppNavDirections.actionToLogin())
        type(R.id.et_email, email)
        type(R.id.et_password, password)
        tap(R.id.btn_sign_in)
    }
}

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
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import app.navigation.AppNavDirections
import androidx.navigation.fragment.NavHostFragment
import com.calvivel.app.R
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.ui.MainActivity
import com.calvivel.app.ui.me.MeFragment
import com.google.android.material.tabs.TabLayout
import com.tencent.mmkv.MMKV
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.ReplacementServers
import java.time.Duration

/** The app started at MainActivity against the replacement servers, used through its screens' views. */
class RunningApp {
    val servers: ReplacementServers = ReplacementServers(0).start()
    val main: MainActivity

    init {
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
        ShopifyConfig.loadDevEnvironmentFlag()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        settle()
    }

    fun stop() = servers.stop()

    fun settle() = repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(15) }

    private val pages: FragmentManager
        get() = (main.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).childFragmentManager

    /** The page on top, or the dialog shown over it. */
    val page: Fragment
        get() = pages.fragments.lastOrNull { it is DialogFragment && it.isAdded }
            ?: pages.primaryNavigationFragment!!.let { top -> top.childFragmentManager.fragments.lastOrNull { it is DialogFragment && it.isAdded } ?: top }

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

    fun signIn(email: String, password: String) {
        open(AppNavDirections.actionToLogin())
        type(R.id.et_email, email)
        type(R.id.et_password, password)
        tap(R.id.btn_sign_in)
    }
}

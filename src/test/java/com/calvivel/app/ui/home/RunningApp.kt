package com.calvivel.app.ui.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.LiveData
import com.calvivel.app.R
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.ui.MainActivity
import com.tencent.mmkv.MMKV
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.ReplacementServers
import java.time.Duration

/**
 * The app as AddToCartTest runs it: the replacement servers on a free port, the developer setting
 * pointing at them, MainActivity started with [intent]; the screen read and tapped through its views.
 * The backend serves its activities only with [activityPopup], so that their popup stays off other screens.
 */
class RunningApp(intent: Intent = Intent(), activityPopup: Boolean = false) {

    val servers: ReplacementServers = ReplacementServers(0).start()
    lateinit var main: MainActivity
    private var opened: ActivityController<MainActivity>? = null

    init {
        // Robolectric drops what an earlier test left queued on the main looper: an account LiveData
        // whose post was dropped would never post again in this process, so its post is delivered now
        listOf(AccountMgr.getBloomAccountStore().userLiveData, AccountMgr.getCustomerAccountStore().userLiveData, AccountMgr.backendUidLive).forEach {
            val field = { name: String -> LiveData::class.java.getDeclaredField(name).apply { isAccessible = true } }
            if (field("mPendingData").get(it) !== field("NOT_SET").get(null)) (field("mPostValueRunnable").get(it) as Runnable).run()
        }
        if (!activityPopup) (servers.store.config as MutableMap).remove("activity")
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
        ShopifyConfig.loadDevEnvironmentFlag()
        restart(intent)
    }

    /** Opens the app anew, as a shopper coming back to it would: the open MainActivity closed, a new one started. */
    fun restart(intent: Intent = Intent()) {
        close()
        opened = Robolectric.buildActivity(MainActivity::class.java, intent).setup().visible()
        main = opened!!.get()
        settle()
    }

    fun close() {
        opened?.pause()?.stop()?.destroy()
        opened = null
    }

    fun stop() = servers.stop()

    val nav: NavController get() = main.findNavController(R.id.container)

    val destination: String get() = main.resources.getResourceEntryName(nav.currentDestination!!.id)

    private val pages get() = (main.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).childFragmentManager

    /** The page on top: the dialog shown, else the destination's fragment. */
    val page: Fragment get() = pages.fragments.lastOrNull { it is DialogFragment && it.dialog?.isShowing == true }
        ?: pages.primaryNavigationFragment!!

    val screen: View get() = (page as? DialogFragment)?.dialog?.window?.decorView ?: page.requireView()

    private fun shown(view: View, id: Int): View? = when {
        view.visibility != View.VISIBLE -> null
        view.id == id -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), id) }
        else -> null
    }

    /** The view [id] on the page on top, else in the activity's window; a shown one first. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> view(id: Int): T =
        (shown(screen, id) ?: shown(main.window.decorView, id) ?: screen.findViewById(id) ?: main.findViewById(id)!!) as T

    /** Lets the app run until [done], for at most [seconds]. */
    fun settleUntil(seconds: Int = 30, done: () -> Boolean) {
        repeat(seconds / 3) { if (done()) return; settle() }
    }

    fun settle() = repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(15) }

    fun find(text: String, view: View = screen): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString().trim() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(text, view.getChildAt(it)) }
        else -> null
    }

    fun texts(view: View = screen): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Scrolls the list [list] down until [text] shows, as a finger would. */
    fun scrollTo(text: String, list: RecyclerView): View {
        repeat(20) { find(text, list)?.let { return it }; list.scrollBy(0, list.height / 2); settle() }
        throw AssertionError("'$text' never showed among ${texts(list)}")
    }

    /** Taps the view showing [text] (or [view]), as a finger would: the nearest view that handles clicks. */
    fun tap(text: String? = null, view: View? = null) {
        var target = view ?: find(text!!) ?: throw AssertionError("no '$text' among ${texts()}")
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        settle()
    }
}

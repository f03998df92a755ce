/*
 * Runs the app once, end to end, under Robolectric. It starts the replacement servers, points the
 * app's development settings at them, and settles until the launcher starts another activity. It
 * then builds that activity from the launcher's intent and lets it settle further. Afterwards it
 * prints what the activity window and any dialog windows show, saves a PNG of the window and stops
 * the servers. Every wait goes through settle, which advances the looper's clock and also real
 * time.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.findNavController
import com.calvivel.app.R
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.ui.MainActivity
import com.calvivel.app.ui.launcher.LauncherActivity
import com.tencent.mmkv.MMKV
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.ReplacementServers
import java.io.File
import java.time.Duration

/**
 * The README's start command: the app as Android starts it, from the manifest's launcher activity,
 * against the replacement servers on this machine, until MainActivity shows its start destination.
 * Prints the activity, the destination and fragments, the texts on screen, and writes a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // The port the servers listen on is read back from servers.port when the development URL
        // is built.
        val servers = ReplacementServers(0).start()
        // Both MMKV keys are written before ShopifyConfig.loadDevEnvironmentFlag is called and
        // before the launcher starts, so start-up code that reads them sees the local server.
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
        ShopifyConfig.loadDevEnvironmentFlag()

        val launcher = shadowOf(Robolectric.buildActivity(LauncherActivity::class.java).setup().get())
        var next = launcher.nextStartedActivity
        // Settles at most 600 times, about 60 seconds of looper time at 100 ms each, and checks
        // again only while no activity has been started.
        repeat(600) { if (next == null) { settle(); next = launcher.nextStartedActivity } }
        next ?: error("the launcher opened nothing")
        // The launcher's intent is passed on, so MainActivity gets the same action and extras that
        // the launcher sent.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
        // About five more seconds of looper time, so the start destination and its network calls
        // can finish.
        repeat(50) { settle() }

        println("activity: ${main.javaClass.name}")
        println("destination: ${main.findNavController(R.id.container).currentDestination?.id?.let(main.resources::getResourceEntryName)}")
        // Goes one level deep only: each top-level fragment, then its direct child fragments.
        val fragments = main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
        println("fragments: ${fragments.joinToString { it.javaClass.simpleName }}")
        val root = main.window.decorView
        // A dialog draws in its own window, outside the activity's decor view, so its texts are
        // collected separately.
        val dialogs = fragments.mapNotNull { (it as? DialogFragment)?.dialog?.window?.decorView }
        (listOf(root) + dialogs).flatMap(::texts).forEach { println("text: $it") }

        // Bitmap.createBitmap throws when width or height is 0, which can happen if the window was
        // never laid out, so both are raised to at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The system property start.screenshot overrides the default path.
        val png = File(System.getProperty("start.screenshot", "target/start-screen.png"))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
        servers.stop()
    }

    /** A tenth of a second of the main looper's clock, with time for the servers to answer. */
    private fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }

    /**
     * Collects texts depth first. A view that is INVISIBLE or GONE drops its whole subtree, and
     * blank or null texts are skipped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

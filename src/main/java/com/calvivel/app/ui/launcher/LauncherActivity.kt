/*
 * Hosts the launcher screen. On creation it starts preloading and tracking, then takes one of two
 * paths. A launch carrying an actionUrl extra is forwarded straight to the main activity.
 * Otherwise it starts collecting the view model's launch states, handing each one to a
 * LaunchStateCollector. On Android 12 and later, a pre-draw listener holds drawing until the
 * collector sets launchReady, and onDestroy removes that listener. Each resume also jumps to the
 * main activity whenever the view model reports that it should.
 */
package com.calvivel.app.ui.launcher

import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calvivel.app.thirds.report.sensor.ScreenTrackable
import com.calvivel.app.thirds.report.sensor.SensorTracker
import com.calvivel.app.ui.MainActivity
import com.calvivel.app.ui.common.ViewModelFactories
import com.calvivel.app.ui.preload.PreloadMgr
import logging.Logger
import kotlinx.coroutines.launch

import java.util.concurrent.atomic.AtomicBoolean

class LauncherActivity : AppCompatActivity(),
    ScreenTrackable {
    private val viewModelLazy: LauncherViewModel by viewModels { ViewModelFactories.getFactory() }

    // Holds the first frame until the launch state has been collected
    internal val launchReady = AtomicBoolean()
    /**
     * Returning false cancels the pending draw, so the window stays undrawn while launchReady is
     * false. The listener is only attached on Android 12 (S) and later.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        launchReady.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PreloadMgr.startAll()

        SensorTracker.instance.trackCreate(this)

        Logger.tree.i("LauncherActivity ${hashCode()} ${intent?.action} data:${intent?.data} extras:${intent?.extras} ")

        findViewById<View>(android.R.id.content)!!.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                it.viewTreeObserver.addOnPreDrawListener(preDrawListener)
            }
        }

        // The forwarded intent copies the original action, data and extras but targets
        // MainActivity and drops the gcm.n.analytics_data extra; the launch-state flow is never
        // started on this path.
        if (intent?.extras?.containsKey("actionUrl") == true) {
            viewModel.onActionUrlLaunch()
            val intent = Intent(intent)
            intent.component = ComponentName(this, MainActivity::class.java)
            intent.removeExtra("gcm.n.analytics_data")
            startActivity(intent)
            finish()
            return
        }
        initLaunchFlow()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            findViewById<View>(android.R.id.content)!!.viewTreeObserver.removeOnPreDrawListener(
                preDrawListener
            )
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    private val viewModel: LauncherViewModel
        get() = viewModelLazy

    private fun initLaunchFlow() {
        viewModel.prepareLaunch()
        viewModel.bindActivity(this)
        // 收集启动态
        lifecycleScope.launch {
            // Collection restarts each time the lifecycle reaches CREATED and is cancelled when it
            // drops below, with a new collector created for each restart.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.launchStateFlow().collect(LaunchStateCollector(this@LauncherActivity))
            }
        }
    }

    /**
     * Finishing removes the launcher from the back stack, so pressing back from the main activity
     * does not return here.
     */
    fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * 统计页面名称
     */
    override fun getScreenName() = "启屏页"

    override fun onPause() {
        super.onPause()
        SensorTracker.instance.trackPause(this)
    }

    override fun onResume() {
        super.onResume()
        SensorTracker.instance.trackResume(this)
        if (viewModel.shouldOpenMain()) {
            SensorTracker.instance.trackPageStart(getScreenName())
            openMainActivity()
        }
    }
}

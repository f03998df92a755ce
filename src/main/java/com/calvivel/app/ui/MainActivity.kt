/*
 * Hosts the app's navigation container and routes deeplinks and site-switch prompts into it. Two
 * activity-scoped view models from a shared factory drive it. Deeplinks emitted by the main view
 * model's flow are tracked, rewritten by the cart view model and navigated to. The main view
 * model's site-switch LiveData decides whether a tagged dialog fragment is added or removed. When
 * that dialog's view goes away, a one-shot fragment callback resets the main view model and passes
 * any pending link to replaceUrlSiteAndEmit. The lifecycle overrides pause and resume shared video
 * playback, clear shared pools on destroy and cap the saved-state size.
 */
package com.calvivel.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.viewholder.ViewHolderPools
import com.calvivel.app.common.video.ExoPlayerMgr
import com.calvivel.app.common.video.StorageSpace
import com.calvivel.app.repository.sites.SiteBean
import com.calvivel.app.repository.sites.SwitchSiteType
import com.calvivel.app.thirds.report.sensor.SensorTracker
import com.calvivel.app.ui.cart.CartViewModel
import com.calvivel.app.ui.common.ViewModelFactories
import com.calvivel.app.ui.products.ProductColorOptionsViewA
import com.calvivel.app.ui.products.ProductColorOptionsViewB
import com.calvivel.app.ui.settings.SwitchSiteDialogFragment
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.launch
import logging.Logger
import util.sizeInBytes

class MainActivity : AppCompatActivity() {
    private val mainViewModelDelegate = viewModels<MainActivityViewModel> {
        ViewModelFactories.getFactory()
    }
    private val cartViewModelDelegate = viewModels<CartViewModel> {
        ViewModelFactories.getFactory()
    }

    private val cartViewModel get() = cartViewModelDelegate.value
    private val mainViewModel get() = mainViewModelDelegate.value

    private fun initViewModel() {
        lifecycleScope.launch {
            // Collection runs from CREATED until the activity is destroyed, so deeplinks are
            // handled even while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                Logger.i("initViewModel Created")
                mainViewModel.deeplinkFlowView.collect {
                    val link = it.toString()
                    // The raw link is tracked before the cart view model rewrites it, so analytics
                    // records the link as it was received.
                    SensorTracker.trackOriginLink(link)
                    val navUrl = cartViewModel.processDeeplink(it)
                    navigateToUrl(findNavController(R.id.container), navUrl)
                    Logger.i("deeplinkUrlFlow navUrl $it")
                }
            }
        }

        mainViewModel.switchSiteLiveData.observe(this) {
            val type = mainViewModel.switchSiteType
            val targetLink = mainViewModel.deeplinkUrl
            // The dialog is shown only for a non-null type other than the two excluded ones, and a
            // deeplink switch needs a non-empty target. For example, SWITCH_BY_DEEPLINK with a
            // deeplinkUrl of "" gives false, so any open dialog is removed.
            val shouldShowDialog = type != null && type != SwitchSiteType.SWITCH_NOT_US_NEW_USER
                    && type != SwitchSiteType.SWITCH_BY_SETTING_SELECT
                    && (type != SwitchSiteType.SWITCH_BY_DEEPLINK || (targetLink?.isNotEmpty() == true))
            if (it == null || !shouldShowDialog) {
                removeFragmentByTag()
            } else if (!hasFragmentByTag()) {
                showSwitchSiteDialog(
                    it,
                    type.toString(),
                    targetLink ?: ""
                )
            }
        }
        mainViewModel.handleLaunch(this)
    }

    /**
     * The default tag must match the tag used in showSwitchSiteDialog, or these lookups miss the
     * dialog.
     */
    private fun removeFragmentByTag(tag: String = "SwitchSiteDialogFragment") {
        supportFragmentManager.findFragmentByTag(tag)?.let { fragment ->
            supportFragmentManager
                .beginTransaction()
                .remove(fragment)
                .commit()
        }
    }

    private fun hasFragmentByTag(tag: String = "SwitchSiteDialogFragment") =
        supportFragmentManager.findFragmentByTag(tag) != null

    private fun showSwitchSiteDialog(
        site: SiteBean,
        switchType: String,
        targetLink: String
    ) {
        val newFragment = SwitchSiteDialogFragment.newInstance(
            site,
            switchType,
            targetLink
        )
        supportFragmentManager.beginTransaction().add(
            newFragment,
            "SwitchSiteDialogFragment"
        ).commit()
        // A new callback is registered each time a dialog is shown, and it captures that dialog's
        // targetLink. Passing false limits it to fragments directly under supportFragmentManager.
        // It unregisters itself the first time a SwitchSiteDialogFragment view is destroyed.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                    super.onFragmentViewDestroyed(fm, f)
                    if (f is SwitchSiteDialogFragment) {
                        // The view model's state is reset before the link is re-emitted.
                        mainViewModel.reset()
                        Logger.d("targetLink:$targetLink")
                        if (targetLink.isNotEmpty()) {
                            // the prompt was answered: the link opens on the site now current, without asking again
                            lifecycleScope.launch { replaceUrlSiteAndEmit(targetLink, mainViewModel) }
                        }
                        supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                    }
                }
            }, false
        )
    }

    /**
     * Starting at 0 means the first back press always shows the exit hint.
     */
    private var lastBackPressTime = 0L
    override fun onBackPressed() {
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            super.onBackPressed()
        } else {
            // A double press is needed to exit. A press at 10000 ms shows the hint. A second press
            // at 11500 ms is 1500 ms later, which is within 2000 ms, so the activity exits. A
            // press at 12500 ms instead would show the hint again and reset the timestamp.
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                lastBackPressTime = System.currentTimeMillis()
                IconToast(this).hideIcon().showResText(R.string.tips_click_again_to_exit)
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so the extra is already on the intent when this method
        // and initViewModel read it.
        markAnalyticsDeeplink()
        super.onCreate(savedInstanceState)
        // The intent is detached while the layout is inflated, then restored.
        val intent = this.intent
        // While the intent is null, the navigation host built during inflation sees no intent to
        // act on. Links are routed through the view model instead.
        setIntent(null)
        setContentView(R.layout.main_activity)
        setIntent(intent)
        // This call must come after setContentView, because the deeplink collector calls
        // findNavController(R.id.container).
        initViewModel()
        Logger.i("MainActivity onCreate ${this.intent?.action} ${this.intent?.data} extras:${this.intent?.extras} ${findNavController(R.id.container).currentDestination}")
        Firebase.crashlytics.log(
            "$this onCreate ${this.intent?.action} ${this.intent?.data} extras:${this.intent?.extras} ${findNavController(R.id.container).currentDestination}"
        )
        if (StorageSpace.instance.isLowSpace) {
            IconToast(this).showResText(R.string.disk_space_insufficient)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Firebase.crashlytics.log("$this onDestroy")
        // These pools and the player manager are shared beyond this activity, so they are cleared
        // and released here.
        ViewHolderPools.instance.getPool().clear()
        ProductColorOptionsViewA.clearPool()
        ProductColorOptionsViewB.clearPool()
        ExoPlayerMgr.release()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Logger.d("onLowMemory $this")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Logger.d("onTrimMemory $level $this")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Intents that arrive while the activity is running go to processIntent with false. The
        // first launch goes through handleLaunch instead.
        mainViewModel.processIntent(this, intent, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up is handled by the navigation controller. Both branches record the menu click.
        if (item.itemId == android.R.id.home) {
            findNavController(R.id.container).navigateUp()
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
            return true
        }
        val processedBack = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return processedBack
    }

    override fun onPause() {
        super.onPause()
        ExoPlayerMgr.pauseAll()
    }

    override fun onResume() {
        super.onResume()
        ExoPlayerMgr.playAll()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            val size = outState.sizeInBytes()
            // The limit is 512000 bytes. Above it, the whole bundle is cleared, including state
            // saved by super, so recreation starts without any saved state.
            if (size > 512000) {
                outState.clear()
                Logger.w(
                    "Activity onSaveInstanceState outState is TOO large " + size + ", clear!!  "
                )
            } else {
                Logger.d("Activity onSaveInstanceState outState size " + size + "  ")
            }
        } catch (ignore: Throwable) {
        }
    }

    private fun markAnalyticsDeeplink() {
        // The flag is written only when the activity has an intent.
        intent?.putExtra("is_analytics_deeplink", true)
    }

}

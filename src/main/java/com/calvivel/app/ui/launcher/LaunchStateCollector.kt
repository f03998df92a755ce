/*
 * Turns each launch state from the view model into a screen: a null state or an unknown type goes
 * straight to the main activity, type 2 shows an image ad fragment, type 1 a video ad fragment
 * (both carrying the state's config), and type 3 a notification permission fragment. Before
 * anything else it sets the activity's launchReady flag, which lets the first frame through the
 * activity's pre-draw listener.
 */
package com.calvivel.app.ui.launcher

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calvivel.app.R
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector

internal class LaunchStateCollector(
    private val activity: LauncherActivity
) : FlowCollector<LauncherViewModel.LaunchState?> {
    override suspend fun emit(value: LauncherViewModel.LaunchState?) {
        handleState(value)
    }

    private suspend fun handleState(state: LauncherViewModel.LaunchState?) {
        // Set first so drawing is released on every path, including those that leave for the main
        // activity.
        activity.launchReady.set(true)
        Logger.tree.i("LauncherViewModel collect $state")
        if (state == null) {
            activity.openMainActivity()
            return
        }
        // This layout provides R.id.container, which the fragment transaction below fills.
        activity.setContentView(R.layout.launcher_activity)
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN
        val fragment: Fragment = when (state.type) {
            2 -> {
                LaunchImageAdFragment().apply {
                    arguments = bundleOf("extra_launch_config" to state.config)
                }
            }

            1 -> {
                LaunchVideoAdFragment().apply {
                    arguments = bundleOf("extra_launch_config" to state.config)
                }
            }

            3 -> NotificationPermissionLaunchFragment()

            else -> {
                activity.openMainActivity()
                return
            }
        }
        activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fast_fade_in, R.anim.fast_fade_out)
            .replace(R.id.container, fragment).commit()
    }
}

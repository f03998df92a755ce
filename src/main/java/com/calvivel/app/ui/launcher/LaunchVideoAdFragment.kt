/*
 * Plays a launch video ad and then hands over to the main screen. onViewCreated reads a
 * LaunchConfig from the arguments and starts two coroutines. One asks the activity-scoped view
 * model for a player, then plays the video or skips. The other counts down stay_time seconds on
 * the skip label and then skips. A tap on the video reports a click and opens the redirect URL in
 * MainActivity. A tap on the label reports a close and skips. The player is released in
 * onDestroyView.
 */
package com.calvivel.app.ui.launcher

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import app.databinding.VideoBinding
import app.ui.tracking.TrackableFragment
import com.calvivel.app.R
import com.calvivel.app.common.util.replaceSiteHost
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.MainActivity
import com.calvivel.app.ui.common.ViewModelFactories
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LaunchVideoAdFragment : TrackableFragment() {

    /**
     * Owned by the hosting activity rather than this fragment, so it survives this fragment's view
     * and is shared with anything else using the activity as owner.
     */
    private val viewModel by viewModels<LauncherViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() })

    private var binding: VideoBinding? = null

    override fun getScreenName(): String {
        return "启屏页"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_launch_video, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the player's resources before detaching it, so no playback continues after the
        // view is gone.
        binding?.playerView?.player?.release()
        binding?.playerView?.player = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a config there is nothing to show, so it goes straight to the main screen and
        // returns before any view setup or reporting.
        val launchConfig =
            arguments?.getParcelable<Backend.LaunchConfig>("extra_launch_config") ?: kotlin.run {
                skipToMain()
                return
            }

        binding?.playerView?.visibility = View.VISIBLE
        binding?.titleText?.visibility = View.VISIBLE

        lifecycleScope.launch {

            val p = viewModel.loadPlayer(launchConfig)
            // Any result that is not an ExoPlayer, including null, is treated as a failed load and
            // skips the ad.
            if (p is ExoPlayer) {
                showVideo(p)
            } else {
                skipToMain()
            }
        }

        // The same properties are attached to the show, click and close events.
        val map = mapOf(
            "name" to launchConfig.name,
            "media_url" to launchConfig.mediaUrl,
            "media_type" to "video",
            "redirect_url" to launchConfig.redirect_url,
        )

        binding?.playerView?.setOnClickListener {
            onMediaClick(map, launchConfig, it)
        }
        ECommerceReporterFacade.sensorReporter
            .reportEvent("APPLaunchPageShow", map)

        binding?.titleText?.setOnClickListener {
            onSkipClick(map, it)
        }

        // count down on the skip button, then leave
        lifecycleScope.launch {
            // With stay_time 3, the label shows 3, 2 and 1 for one second each, index ends at 0,
            // and the main screen opens. With 0 the loop is skipped and it opens at once.
            var index = launchConfig.stay_time
            for (i in 0 until index) {

                binding?.titleText?.text = getString(R.string.launcher_skip, index)
                delay(1000)
                index--
            }
            if (index == 0) {
                skipToMain()
            }
        }
    }

    private fun onMediaClick(map: Map<String, String>, launchConfig: Backend.LaunchConfig, v: View?) {
        ECommerceReporterFacade.sensorReporter.reportEvent("APPLaunchPageClick", map)
        val intent = Intent(activity, MainActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        // The redirect URL has its host rewritten and is sent as VIEW data to MainActivity, and
        // the launcher activity then finishes.
        intent.data = Uri.parse(launchConfig.redirect_url.replaceSiteHost())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity?.startActivity(intent)
        activity?.finish()

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onSkipClick(map: Map<String, String>, v: View) {
        ECommerceReporterFacade.sensorReporter.reportEvent("APPLaunchPageClose", map)
        skipToMain()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun showVideo(p: ExoPlayer) {
        binding?.playerView?.setControllerHideOnTouch(true)
        binding?.playerView?.setControllerAutoShow(false)
        // Playback controls are turned off, so the ad plays without user controls.
        binding?.playerView?.setUseController(false)
        binding?.playerView?.player = p
        p.playWhenReady = true
        p.play()
    }

    private fun skipToMain() {
        (requireActivity() as LauncherActivity).openMainActivity()
    }

    companion object

}

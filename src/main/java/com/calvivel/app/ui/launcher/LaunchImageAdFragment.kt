/*
 * Shows a launch-screen image ad described by a LaunchConfig passed in the arguments, using the
 * activity-scoped LauncherViewModel to load the picture. Once the view exists, it starts the image
 * load, reveals the image and skip label, and reports a show event. The click and close handlers
 * report with the same data map. A countdown coroutine updates the label and leaves when it
 * reaches zero. Every way out except the image click goes through finishHost, which asks the
 * hosting LauncherActivity to open the main screen.
 */
package com.calvivel.app.ui.launcher

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.calvivel.app.R
import com.calvivel.app.common.util.replaceSiteHost
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.MainActivity
import com.calvivel.app.ui.common.ViewModelFactories
import app.databinding.DoubleImageBinding2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.tracking.TrackableFragment

class LaunchImageAdFragment : TrackableFragment() {

    override fun getPageName() = "启屏页"

    private var binding: DoubleImageBinding2? = null

    // Shared with the hosting activity
    private val viewModel: LauncherViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_launch_image, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a config, the fragment hands off to the main screen and returns before any
        // listener, report or countdown is set up.
        val config = arguments?.getParcelable<Backend.LaunchConfig>("extra_launch_config")
            ?: kotlin.run { finishHost(); return }

        lifecycleScope.launch {
            // Any result other than a Bitmap skips the ad; the views below are made visible before
            // this load completes.
            when (val image = viewModel.loadLaunchImage(config)) {
                is Bitmap -> binding?.leftImage?.setImageBitmap(image)
                else -> {
                    finishHost()
                }
            }
        }

        binding?.leftImage?.visibility = View.VISIBLE
        binding?.label?.visibility = View.VISIBLE

        // The same map goes with the show, click and close events.
        val reportBundle = mapOf(
            "name" to config.name,
            "media_url" to config.mediaUrl,
            "media_type" to "image",
            "redirect_url" to config.redirect_url
        )

        binding?.leftImage?.setOnClickListener {
            ECommerceReporterFacade.sensorReporter
                .reportEvent("APPLaunchPageClick", reportBundle)
            // Opens the redirect URL in MainActivity with its site host rewritten, then finishes
            // this activity directly instead of calling finishHost.
            val intent = Intent(activity, MainActivity::class.java).also {
                it.action = Intent.ACTION_VIEW
                it.data = Uri.parse(config.redirect_url.replaceSiteHost())
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity?.startActivity(intent)
            activity?.finish()
        }

        ECommerceReporterFacade.sensorReporter.reportEvent("APPLaunchPageShow", reportBundle)

        binding?.label?.setOnClickListener {
            ECommerceReporterFacade.sensorReporter
                .reportEvent("APPLaunchPageClose", reportBundle)
            finishHost()
        }

        // Count down the skip label once per second, then leave when it reaches zero
        lifecycleScope.launch {
            // With stay_time 3, the label reads 3, 2 and 1 for a second each, then interval is 0
            // and the host finishes; with stay_time 0 it finishes at once.
            var interval = config.stay_time
            repeat(config.stay_time) {
                binding?.label?.text = getString(R.string.launcher_skip, interval)
                delay(1_000L)
                interval--
            }
            if (interval == 0) {
                finishHost()
            }
        }
    }

    /**
     * The cast fails unless the host activity is a LauncherActivity.
     */
    private fun finishHost() {
        (requireActivity() as LauncherActivity).openMainActivity()
    }

    companion object
}

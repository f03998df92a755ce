/*
 * Shows an app upgrade prompt whose content comes from the upgrade info LiveData in an
 * AppUpgradeViewModel scoped to the hosting activity. onCreateView inflates the binding, and
 * onStart sizes the dialog window. onViewCreated observes the info to fill the image and texts and
 * to decide whether the user can dismiss the prompt, then wires the divider view as the close
 * control and the price view as the upgrade button. An upgrade tap opens the configured link
 * through the nav controller, or the Play Store when no link is set, and then reports an analytics
 * event. When the fragment is destroyed, the shared view model is reset.
 */
package com.calvivel.app.ui.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.ui.tracking.SensorsBaseFragment
import com.calvivel.app.R
import com.calvivel.app.common.config.UpgradeAppInfo
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.util.openPlayStore
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.common.ViewModelFactories
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.ProductCardBinding
import logging.Logger

class AppUpgradeDialogFragment : SensorsBaseFragment() {
    // Shared with the hosting activity
    private val viewModelDelegate = viewModels<AppUpgradeViewModel>(ownerProducer = { requireActivity() }) {
        ViewModelFactories.getFactory()
    }
    /**
     * The delegate resolves on first access, so this must only be read after the fragment is
     * attached to an activity.
     */
    private val appUpgradeViewModel get() = viewModelDelegate.value

    /**
     * The binding is non-null only between onCreateView and onDestroyView, and every !! use below
     * depends on running inside that window.
     */
    private var binding: ProductCardBinding? = null
    companion object {
        /**
         * The arguments bundle stays empty because all content comes from the shared view model.
         */
        fun newInstance(): AppUpgradeDialogFragment {
            val args = Bundle()
            val fragment = AppUpgradeDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun onCloseClick(view: View) {
        // A tap that isFastClick flags is still tracked but does not dismiss; every exit path
        // tracks the click.
        if (view.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onUpgradeClick(view: View) {
        if (view.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // This reads the current value directly, so a tap before any info is posted is tracked and
        // ignored.
        val config: UpgradeAppInfo? = appUpgradeViewModel.getUpgradeInfo().value
        if (config == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // A null link becomes empty and selects the Play Store branch; for example, link null
        // opens the Play Store, while a set link navigates to it.
        val configLink = config.link ?: ""
        Logger.d("UpgradeApp click configLink:$configLink")
        if (configLink.isNotEmpty()) {
            val navController = findFragmentNavController()
            // Without a nav controller nothing opens, but the event below is still reported.
            if (navController != null) {
                val url = Uri.parse(configLink)
                navController.navigateToUrl(url)
            }
        } else {
            val context = binding?.root?.context
            if (context != null) {
                context.openPlayStore()
            }
        }
        // The event is sent for both branches; is_force true is reported as 1, and false or null
        // as 0.
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ClickAppUpgrade",
            mapOf(
                "page_code" to getPageCode(),
                "link" to configLink,
                "is_force_upgrade" to if (config.is_force == true) 1 else 0
            )
        );
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<ProductCardBinding>(inflater, R.layout.dialog_app_upgrade_layout, container, false)
        return binding!!.root
    }

    override fun getPageName(): String = "APP强制升级弹窗"

    override fun onDestroy() {
        super.onDestroy()
        // The activity-scoped view model outlives this fragment, so its state is reset here
        // explicitly.
        appUpgradeViewModel.reset()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The transparent background lets the layout draw its own shape, and the window spans the
        // full width, wraps its height and is centred; this assumes the dialog and its window
        // exist by onStart.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val window = dialog!!.window
        val params = window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        dialog!!.window!!.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val liveData = appUpgradeViewModel.getUpgradeInfo()
        liveData.observe(viewLifecycleOwner) { config: UpgradeAppInfo? ->
            val context = binding?.root?.context ?: return@observe
            // A null config still renders, using empty strings and the default update_now button
            // text.
            val imageUrl = config?.image_url ?: ""
            Glide.with(context)
                .load(imageUrl).dontAnimate().error(R.drawable.img_update_app)
                .placeholder(R.color.image_placeholder)
                .into(binding!!.image)
            val isForce = config?.is_force ?: false
            val title = config?.title ?: ""
            binding!!.subtitle.text = title
            binding!!.title.text = config?.sub_title ?: ""
            binding!!.price.text = config?.btn_text ?: getString(R.string.update_now)
            // A forced upgrade hides the divider (the close control) and the badge and disables
            // cancel on outside touch, leaving only the upgrade button. For example, is_force null
            // falls back to false, so both views show and outside taps cancel.
            binding!!.divider.visibility = if (isForce) View.GONE else View.VISIBLE
            binding!!.badge.visibility = if (isForce) View.GONE else View.VISIBLE
            dialog?.setCanceledOnTouchOutside(!isForce)
        }
        binding!!.divider.setOnClickListener {
            onCloseClick(it)
        }
        binding!!.price.setOnClickListener {
            onUpgradeClick(it)
        }
    }
}

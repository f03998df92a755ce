/*
 * Shows a centered confirmation dialog that asks whether to move from the current shopping site to
 * another one, then tracks and carries out the user's choice. newInstance packs the target site,
 * prompt type, origin link and region into the arguments, and onCreate reads them back into
 * fields. onViewCreated uses the prompt type to pick the text, the button roles and whether the
 * dialog can be cancelled, then wires the click handlers. Every show, click and switch is reported
 * through the sensor reporter, and each click report carries originLink.
 */
package com.calvivel.app.ui.settings

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.core.text.HtmlCompat
import app.databinding.OrderItemBinding
import app.ui.tracking.SensorsBaseFragment
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.getCountryName
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.repository.sites.MultiSitesMgr
import com.calvivel.app.repository.sites.SiteBean
import com.calvivel.app.repository.sites.SwitchSiteType
import com.calvivel.app.repository.sites.toSourceName
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import logging.Logger

class SwitchSiteDialogFragment : SensorsBaseFragment() {

    companion object {
        /**
         * The type must be the name of a SwitchSiteType constant; onCreate falls back to
         * SWITCH_BY_SETTING_SELECT for any other name. An empty link or region means there is no
         * origin link or chosen region.
         */
        fun newInstance(
            info: SiteBean,
            type: String,
            link: String = "",
            newRegion: String = "",
        ): SwitchSiteDialogFragment {
            val args = Bundle()
            args.putParcelable("switch_to_new_site_info", info)
            args.putString("switch_site_type", type)
            args.putString("from_origin_link", link)
            args.putString("switch_site_region", newRegion)
            val dialog = SwitchSiteDialogFragment()
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Only set between onCreateView and onDestroyView, so the !! reads assume the view exists.
     */
    private var binding: OrderItemBinding? = null

    /**
     * Read once when the fragment is constructed, so it keeps the site that was active before any
     * switch this dialog makes.
     */
    private val currentSite: SiteBean = MultiSitesMgr.getCurrentSite()

    /**
     * Stays null when the arguments lack a site, and every handler that needs it returns early in
     * that case.
     */
    private var newSiteInfo: SiteBean? = null

    private var switchSiteType: SwitchSiteType = SwitchSiteType.SWITCH_BY_SETTING_SELECT

    private var originLink: String = ""

    /**
     * When set by the settings screen, this region wins over the target site's own country_code
     * for display and is stored as selectCountry on a switch.
     */
    private var selectedRegion: String? = null

    override fun getPageCode(): String = "切换站点弹窗"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This local string shadows the field of the same name until it is parsed into the enum
        // below.
        val switchSiteType = arguments?.getString("switch_site_type", "") ?: ""
        originLink = arguments?.getString("from_origin_link", "") ?: ""
        selectedRegion = arguments?.getString("switch_site_region")
        Logger.debug("origin site type:$switchSiteType link:$originLink region:$selectedRegion")

        newSiteInfo =
                arguments?.getParcelable<SiteBean>("switch_to_new_site_info")
        // dismiss() does not stop this method, so the type is still parsed and onViewCreated still
        // guards against a null site.
        if (newSiteInfo == null || switchSiteType.isEmpty()) {
            dismiss()
        }
        // valueOf throws for an unknown name, so runCatching turns that into the settings-select
        // default. For example, "SWITCH_BY_DEEPLINK" maps to its constant, while "foo" maps to
        // SWITCH_BY_SETTING_SELECT.
        this.switchSiteType = kotlin.runCatching {
            SwitchSiteType.valueOf(switchSiteType)
        }.getOrDefault(SwitchSiteType.SWITCH_BY_SETTING_SELECT)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.switch_site_dialog_layout, container,
                false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here keeps the destroyed view hierarchy from being held after the
        // view is gone.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog!!
        dialog.window!!.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            // The width is 80% of the screen, capped at 300dp in pixels. On a 1080-px screen the
            // first value is 864, and it is kept unless the 300dp value is smaller.
            val width = (ScreenUtils.getScreenWidth() * 0.8).toInt()
            val params = attributes
            params.width = width.coerceAtMost(ScreenUtils.dpToPx(300f).toInt())
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has run by now, so the binding is non-null here.
        val binding = binding!!
        binding.lifecycleOwner = viewLifecycleOwner
        if (context == null) return
        val tempNewSite: SiteBean = newSiteInfo ?: return
        Logger.debug("SwitchSiteDialogFragment type:$switchSiteType tempNewSite:\n$tempNewSite")
        val currentSiteName =
                currentSite.curSelectCountry.getCountryName()
        // 若不是从设置界面选择，国家取原来的站点数据
        val newSiteName =
                (if (selectedRegion.isNullOrEmpty()) tempNewSite.country_code else selectedRegion)?.let {
                    it.getCountryName()
                }
        trackPageShow(tempNewSite)
        // Both automatic prompt types share the old style, which means a fixed layout with no
        // close icon and no cancel.
        val isOldStyle = switchSiteType == SwitchSiteType.SWITCH_NOT_US_OLD_USER
                || switchSiteType == SwitchSiteType.SWITCH_BY_DEEPLINK
        when (switchSiteType) {
            // In both automatic types, countText is the switch button and titleText is the stay
            // button.
            SwitchSiteType.SWITCH_NOT_US_OLD_USER -> {
                binding.run {
                    infoText.text = getString(R.string.current_country)
                    subtitleText.text = HtmlCompat.fromHtml(getString(R.string.switch_site_tip,
                            currentSiteName),
                            HtmlCompat.FROM_HTML_MODE_COMPACT)
                    priceText.text = getString(R.string.switch_site_tip1)
                    countText.text = getString(R.string.sure_and_change, newSiteName)
                    titleText.text = getString(R.string.no_and_stay, currentSiteName)
                }
            }
            SwitchSiteType.SWITCH_BY_DEEPLINK -> {
                binding.run {
                    infoText.text = getString(R.string.page_available)
                    subtitleText.text = HtmlCompat.fromHtml(getString(R.string.switch_site_tip,
                            currentSiteName),
                            HtmlCompat.FROM_HTML_MODE_COMPACT)
                    priceText.text = getString(R.string.switch_site_tip1)
                    countText.text = getString(R.string.change_to, newSiteName)
                    titleText.text = getString(R.string.stay_in, currentSiteName)
                }
            }
            // The settings flow swaps the roles: countText means stay and titleText means switch.
            // The click handlers below mirror this swap.
            SwitchSiteType.SWITCH_BY_SETTING_SELECT -> {
                binding.run {
                    infoText.text = HtmlCompat.fromHtml(getString(R.string.want_shop, newSiteName),
                            HtmlCompat.FROM_HTML_MODE_COMPACT)
                    subtitleText.text = getString(R.string.set_switch_tip)
                    priceText.text = getString(R.string.switch_site_tip2)
                    countText.text = getString(R.string.stay_in, currentSiteName)
                    titleText.text = getString(R.string.change_to, newSiteName)
                }
            }
            else -> {}
        }
        // Automatic prompts must be answered with one of the buttons
        isCancelable = !isOldStyle
        // oldPriceText shows the target country name only in the old style.
        binding.oldPriceText.visibility = if (isOldStyle) View.VISIBLE else View.GONE
        binding.oldPriceText.text = newSiteName
        binding.imageView.visibility = if (isOldStyle) View.GONE else View.VISIBLE

        binding.imageView.setOnClickListener {
            trackPageClick(tempNewSite, "close", "manual")
            dismiss()
        }

        binding.countText.setOnClickListener {
            // Repeated taps that isFastClick rejects are ignored without dismissing.
            if (it.isFastClick()) return@setOnClickListener
            when (switchSiteType) {
                SwitchSiteType.SWITCH_NOT_US_OLD_USER -> {
                    // Without an attached activity the handler returns before tracking, saving or
                    // dismissing, so the dialog stays open.
                    val activity = activity ?: return@setOnClickListener
                    trackPageClick(tempNewSite, "switch", "auto")
                    trackSwitchEvent(tempNewSite, "auto")
                    // The target site is saved before switchSite runs.
                    MultiSitesMgr.saveSite(tempNewSite)
                    MultiSitesMgr.switchSite(tempNewSite, activity)
                }
                SwitchSiteType.SWITCH_BY_DEEPLINK -> {
                    val activity = activity ?: return@setOnClickListener
                    trackPageClick(tempNewSite, "switch", "deeplink")
                    trackSwitchEvent(tempNewSite, "deeplink")
                    MultiSitesMgr.saveSite(tempNewSite)
                    // An empty origin link becomes a null Uri, so switchSite gets no link to
                    // reopen.
                    val uri = originLink.nullIfEmpty()?.let { Uri.parse(it) }
                    MultiSitesMgr.switchSite(tempNewSite, activity, uri)
                }
                SwitchSiteType.SWITCH_BY_SETTING_SELECT -> {
                    // In the settings flow this button means stay, so nothing is saved and the
                    // dialog only closes.
                    trackPageClick(tempNewSite, "stay", "manual")
                }
                else -> {}
            }
            dismiss()
        }
        binding.titleText.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            when (switchSiteType) {
                SwitchSiteType.SWITCH_NOT_US_OLD_USER -> {
                    trackPageClick(tempNewSite, "stay", "auto")
                    // Staying after an automatic prompt saves the current site.
                    MultiSitesMgr.saveSite(currentSite)
                }
                SwitchSiteType.SWITCH_BY_DEEPLINK -> {
                    trackPageClick(tempNewSite, "stay", "deeplink")
                    MultiSitesMgr.saveSite(currentSite)

                }
                SwitchSiteType.SWITCH_BY_SETTING_SELECT -> {
                    val activity = activity ?: return@setOnClickListener
                    trackPageClick(tempNewSite, "switch", "manual")
                    trackSwitchEvent(tempNewSite, "manual")
                    // The region picked in settings is written onto the target site before it is
                    // saved, so a null region clears selectCountry.
                    tempNewSite.selectCountry = selectedRegion
                    MultiSitesMgr.saveSite(tempNewSite)
                    MultiSitesMgr.switchSite(tempNewSite, activity)
                }
                else -> {}
            }
            dismiss()
        }
    }

    private fun trackPageShow(site: SiteBean) {
        // The show event reports the type through toSourceName, while the click and switch events
        // take a literal tag from the caller.
        ECommerceReporterFacade.sensorReporter.reportEvent("SwitchSitePageShow", mapOf(
                "target_country" to site.country_code,
                "target_site_code" to site.site_code,
                "url" to originLink,
                "type" to switchSiteType.toSourceName()
        ))
    }

    /**
     * clickType is "switch", "stay" or "close"; tagType is "auto", "deeplink" or "manual",
     * following the prompt type.
     */
    private fun trackPageClick(
            site: SiteBean,
            clickType: String,
            tagType: String,
    ) {
        ECommerceReporterFacade.sensorReporter.reportEvent("SwitchSitePageClick", mapOf(
                "target_country" to site.country_code,
                "target_site_code" to site.site_code,
                "url" to originLink,
                "click_type" to clickType,
                "type" to tagType
        ))
    }

    private fun trackSwitchEvent(site: SiteBean, type: String) {
        ECommerceReporterFacade.sensorReporter.reportEvent("SwitchSite", mapOf(
                "target_country" to site.country_code,
                "target_site_code" to site.site_code,
                "url" to originLink,
                "type" to type
        ))
    }


    /**
     * Cancelling is only allowed in the settings flow because isCancelable is false otherwise. The
     * close icon calls dismiss rather than cancel, so this close report is not doubled by that
     * icon.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        Logger.debug("dev onCancel SwitchSite:${newSiteInfo}")
        val site = newSiteInfo ?: return
        when (switchSiteType) {
            SwitchSiteType.SWITCH_BY_SETTING_SELECT -> {
                trackPageClick(site, "close", "manual")
            }
            else -> {}
        }
    }
}

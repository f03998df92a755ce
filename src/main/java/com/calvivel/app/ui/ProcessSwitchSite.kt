/*
 * Acts on the result of MultiSitesMgr.checkSiteSwitch and does nothing when it is null. A new
 * non-US user is switched silently after a SwitchSite event is tracked. Any other switch type is
 * handed to the UI by posting the target site into switchSiteLiveData.
 */
package com.calvivel.app.ui

import com.calvivel.app.repository.sites.MultiSitesMgr
import com.calvivel.app.repository.sites.SwitchSiteType
import com.calvivel.app.thirds.report.ECommerceReporterFacade

suspend fun processSwitchSite(
    activity: MainActivity,
    model: MainActivityViewModel
) {
    val pair = MultiSitesMgr.checkSiteSwitch() ?: return
    when (pair.first) {
        SwitchSiteType.SWITCH_NOT_US_NEW_USER -> {
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "SwitchSite", mapOf(
                    "target_country" to pair.second.country_code,
                    "target_site_code" to pair.second.site_code,
                    "type" to "silence"
                )
            )
            MultiSitesMgr.switchSite(pair.second, activity)
        }
        else -> {
            // Posts only when no target site is already pending, so a repeated check never
            // overwrites it.
            if (model.switchSiteLiveData.value == null) {
                model.switchSiteType = SwitchSiteType.SWITCH_NOT_US_OLD_USER
                model.switchSiteLiveData.value = pair.second
            }
        }
    }
}

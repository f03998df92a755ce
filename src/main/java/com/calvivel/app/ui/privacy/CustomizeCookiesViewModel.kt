/*
 * Applies the user's cookie consent choice across analytics and attribution. Each choice is
 * reported as a CustomizeCookiesResult event, stored through MmkvDef, and mirrored into AppsFlyer
 * consent data and the Firebase allow_personalized_ads user property. consentLiveData signals
 * whether the consent-mode dialog should show. checkConsentModeDialog sets it from a Firebase
 * config flag unless the privacy dialog has already been recorded as shown, and clearConsent
 * resets it to false.
 */
package com.calvivel.app.ui.privacy

import androidx.lifecycle.MutableLiveData
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerLib
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.config.FirebaseConfig
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import logging.Logger
import com.google.firebase.ktx.Firebase
import com.google.firebase.analytics.ktx.analytics

class CustomizeCookiesViewModel : ViewModelBase() {
    // 控制consentmode弹窗
    val consentLiveData = MutableLiveData<Boolean>()

    /**
     * Has the same effect as saveCookiesChoice(from, true), except that the analytics-cookie
     * switch is stored after the SDK calls rather than before them.
     */
    fun acceptCookies(from: String) {
        // 上报自定义cookies结果
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "CustomizeCookiesResult",
            mapOf("page_from" to from, "enable_share_data" to 1)
        )
        // 允许appsflyer追踪，允许个性化广告
        AppsFlyerLib.getInstance().setConsentData(AppsFlyerConsent.forGDPRUser(true, true))
        // 设置个性化广告用户属性
        Firebase.analytics.setUserProperty("allow_personalized_ads", "true")
        // 打开analytics cookie开关
        MmkvDef.setOnAnalyticsCookies(true)
    }

    fun clearConsent() {
        // Home's observer clears on false: setting false again would call it again without end
        if (consentLiveData.value != false) consentLiveData.value = false
    }

    /**
     * Only sets AppsFlyer's non-GDPR consent; nothing is reported or stored here.
     */
    fun setNonGdprConsent() {
        // 普通用户
        val nonGDPRUserConsent = AppsFlyerConsent.forNonGDPRUser()
        AppsFlyerLib.getInstance().setConsentData(nonGDPRUserConsent)
    }

    // 保存 开启cookies开关的选择
    fun saveCookiesChoice(from: String, isOpen: Boolean) {
        Logger.log("isOpen Cookies:$isOpen")
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "CustomizeCookiesResult",
            mapOf("page_from" to from, "enable_share_data" to if (isOpen) 1 else 0)
        )
        // 保存analytics cookie开关
        MmkvDef.setOnAnalyticsCookies(isOpen)
        if (isOpen) {
            // appsflyer追踪，允许个性化广告
            AppsFlyerLib.getInstance().setConsentData(AppsFlyerConsent.forGDPRUser(true, true))
            // 个性化广告开启
            Firebase.analytics.setUserProperty("allow_personalized_ads", "true")
        } else {
            // appsflyer 不追踪，不允许个性化广告
            AppsFlyerLib.getInstance().setConsentData(AppsFlyerConsent.forGDPRUser(false, false))
            // 个性化广告关闭
            Firebase.analytics.setUserProperty("allow_personalized_ads", "false")
        }
    }

    fun checkConsentModeDialog() {
        // Returning early leaves consentLiveData untouched, so observers keep whatever value it
        // already had.
        if (MmkvDef.isShowPrivacyDialog) {
            return
        }
        val enabled = FirebaseConfig.getBoolean("enabled_consent_mode_dialog")
        consentLiveData.value = enabled
    }
}

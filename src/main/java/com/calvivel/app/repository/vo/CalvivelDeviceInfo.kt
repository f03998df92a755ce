/*
 * Collects a device, user, site and attribution snapshot that Gson can serialize. Every default is
 * read from the analytics SDK, MMKV storage, the current site and the account manager when an
 * instance is built. The init block then rewrites the campaign fields from the stored deeplink
 * URL, and sets all three consent flags from one consent state. Those fields therefore depend only
 * on storage at construction time, not on constructor arguments. A fresh instance is needed after
 * login, site or consent changes.
 */
package com.calvivel.app.repository.vo

import android.net.Uri
import android.os.Build
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.config.FirebaseConfig
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.google.gson.annotations.SerializedName
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.mmkv.MMKV

/**
 * Defaults are evaluated on each construction, so device_id and anonymous_id come out equal: the
 * stored original anonymous ID when it is non-empty, otherwise the SDK's current anonymous ID.
 */
data class CalvivelDeviceInfo(
    val app_id: String = "com.calvivel.app",
    val app_version: String = "3.16.0",//app版本
    val device_id: String = (MmkvDef.instance.originalSensorAnonymousId.nullIfEmpty()
        ?: SensorsDataAPI.sharedInstance().anonymousId),//原始匿名用户ID，为空时取神策匿名用户ID
    val anonymous_id: String = (MmkvDef.instance.originalSensorAnonymousId.nullIfEmpty()
        ?: SensorsDataAPI.sharedInstance().anonymousId), //匿名用户ID
    val distinct_id: String = SensorsDataAPI.sharedInstance().distinctId, //用户ID
    val site_code: String = SiteHolder.currentSite.site_code, //当前站点code
    val url_host: String = SiteHolder.currentSite.website_host, //当前站点host
    val model: String = Build.MODEL, //机型
    val os: String = "Android",
    val os_version: String = Build.VERSION.SDK_INT.toString(),//系统版本
    val web_platform_type: String = "Android",//H5的平台类型
    val uid: String = AccountMgr.getCurBackendUid(),//后台用户ID
    val web_is_login: Boolean = AccountMgr.isBloomLoggedIn,//登录状态
    val sign: String = MmkvDef.instance.signMd5,
    val install_media_source: String = MMKV.defaultMMKV().getString("key_install_media_source", "") ?: "",//安装来源
    val install_campaign: String = MMKV.defaultMMKV().getString("key_install_campaign", "") ?: "",//安装活动
    var enable_preferences_data: Int? = 1, //偏好
    var enable_marketing_data: Int = 1,//市场
    var enable_sersonalization_data: Int = 1,//个性化

    val referrer_url: String = ECommerceReporterFacade.pageCode,//当前页面的页面code
    val latest_ad_landing_page: String = MmkvDef.instance.latestDeeplinkUrl, //最新的广告跳转地址
    val latest_ad_time: Long = MmkvDef.instance.latestDeeplinkUrlTime,// 最新广告时间
    @SerializedName("\$latest_utm_source")
     var latest_utm_source: String? = null,//最新广告utm_source
    @SerializedName("\$latest_utm_medium")
     var latest_utm_medium: String? = null, //最新广告utm_medium
    @SerializedName("\$latest_utm_content")
     var latest_utm_content: String? = null, //最新广告utm_content
    @SerializedName("\$latest_utm_campaign")
     var latest_utm_campaign: String? = null, //最新广告utm_campaign

    var latest_bc_id:String? = null
) {
    init {
        // 从最新广告地址中解析utm参数，覆盖传入的值
        val uri = Uri.parse(MmkvDef.instance.latestDeeplinkUrl)
        // For example, a stored URL ending in ?utm_source=fb&bc_id=7 gives latest_utm_source fb
        // and latest_bc_id 7, while the absent medium, content and campaign become null, replacing
        // any values passed in.
        latest_utm_source = uri.getQueryParameter("utm_source")
        latest_utm_medium = uri.getQueryParameter("utm_medium")
        latest_utm_content = uri.getQueryParameter("utm_content")
        latest_utm_campaign = uri.getQueryParameter("utm_campaign")
        latest_bc_id = uri.getQueryParameter("bc_id")

        // 三项数据授权统一使用同意状态覆盖
        val consentState = FirebaseConfig.getConsentModeDialogState()
        // Values passed for the three consent fields are discarded, and all three always end up
        // identical.
        enable_preferences_data = consentState
        enable_marketing_data = consentState
        enable_sersonalization_data = consentState
    }
}

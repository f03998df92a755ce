/*
 * Drives the main screen's start-up and link routing: on launch it starts preloads, reports the
 * launch, registers the device and push token, and sorts each incoming Intent into Facebook app
 * link, VIEW deeplink, notification extras or plain launch. Link paths funnel through
 * processDeeplink and then emitDeeplinkUrlFromModel, which repairs the URL, reports it, and either hands a
 * target site to switchSiteLiveData or emits the Uri on the replayed deeplink flow. The fields
 * deeplinkUrl and switchSiteType are set together with switchSiteLiveData and read through
 * isSwitchSiteNeeded until reset clears all three. Most work runs in viewModelScope coroutines, so
 * results arrive after the calling method returns.
 */
package com.calvivel.app.ui

import android.content.Intent
import android.net.Uri
import androidx.collection.arrayMapOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.addFromParams
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.sites.MultiSitesMgr
import com.calvivel.app.repository.sites.SiteBean
import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.repository.sites.SwitchSiteType
import com.calvivel.app.thirds.links.AppsFlyerOnelinkCallback
import com.calvivel.app.thirds.links.logFbLinkSuccess
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.getUtmSource
import com.calvivel.app.ui.common.NotifDesDialogFragment
import com.calvivel.app.ui.preload.DelayDeeplinkTask
import com.calvivel.app.ui.preload.PreloadMgr
import com.facebook.applinks.AppLinkData
import com.google.firebase.messaging.FirebaseMessaging
import com.tencent.mmkv.MMKV
import logging.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class MainActivityViewModel : ViewModelBase() {

    // Deeplink
    internal val deeplinkFlow = MutableSharedFlow<Uri>(replay = 1)
    /**
     * replay = 1 keeps the latest Uri, so a collector that subscribes after the emit still
     * receives it; the public view is read-only, so only the app's own link handling emits.
     */
    val deeplinkFlowView: SharedFlow<Uri> = deeplinkFlow

    // 切换站点相关参数
    val switchSiteLiveData = MutableLiveData<SiteBean?>()
    /**
     * Also stored when the site check returns no site, so it can be non-null while
     * switchSiteLiveData is null.
     */
    var switchSiteType: SwitchSiteType? = null
    /**
     * The URL to open once the site switch completes; written only when a target site is found.
     */
    var deeplinkUrl: String? = null

    val appsFlyerCallback = AppsFlyerOnelinkCallback()

    /**
     * Preloads are started before the delayed deeplink result is requested, and processIntent runs
     * with isLaunch true so the launch-only paths apply: Facebook createFromActivity and the
     * stored-site check.
     */
    fun handleLaunch(activity: MainActivity) {
        PreloadMgr.startAll()
        launchDelayDeeplink(activity.intent)
        processIntent(activity, activity.intent, true)
        logAppLaunch(activity)
        registerDevice()
        fetchPushToken()

        AccountMgr.tryRefreshToken()
        MmkvDef.setShowSizeGuide(true)
        MmkvDef.setDetailVideoVolume(false)
    }

    /** 拉起延迟deeplink */
    private fun launchDelayDeeplink(intent: Intent) {
        viewModelScope.launch {
            // Returns early when the delayed deeplink task gave no Uri; a result goes through
            // emitDeeplinkUrlFromModel with site switching allowed.
            val uri =
                PreloadMgr.getResultOnce(DelayDeeplinkTask::class.java) as Uri? ?: return@launch
            Logger.tree.i("getDelayDeeplink $uri")
            val url = uri.toString()
            emitDeeplinkUrlFromModel(url, false)
        }
    }

    /** 上报启动事件，包括通知权限状态和深度链接 */
    private fun logAppLaunch(activity: MainActivity) {
        // runCatching keeps a failure in the permission check or the report from breaking launch;
        // a missing data string is reported as an empty value.
        runCatching {
            val enableNotification = NotifDesDialogFragment.checkNotificationPermission(activity)
            val deepLink = activity.intent.dataString ?: ""
            ECommerceReporterFacade.reportEvent(
                "AppLaunch",
                mapOf(
                    "permission" to enableNotification,
                    "deep_link_value" to deepLink,
                ),
            )
        }
    }

    private fun registerDevice() {
        viewModelScope.launch { com.calvivel.app.ui.registerDevice() }
    }

    /**
     * 替换错误的 UTM 参数为有效的目标 URL
     */
    private fun replaceErrorUtmUrl(url: String): String {
        val uri = Uri.parse(url)
        val campaign = uri.getQueryParameter("utm_campaign")
        // Only a utm_campaign that is exactly the unfilled {{campaign.id}} template triggers a
        // rewrite; any other value, including a missing one, returns the input unchanged.
        if (campaign != "{{campaign.id}}") return url

        // 获取目标 URL
        val targetUrl = uri.getQueryParameter("target_url")
            ?: uri.getQueryParameter("al_applink_data")?.let {
                // target_url is read directly from the query first, else from the JSON in
                // al_applink_data; malformed JSON yields null instead of throwing.
                runCatching { JSONObject(it).getString("target_url") }.getOrNull()
            }
        val fixedUrl = if (targetUrl != null && targetUrl.startsWith("fb://")) {
            Uri.parse(targetUrl).getQueryParameter("url")
        } else {
            targetUrl
        }

        // A missing or empty result falls back to the original URL.
        return fixedUrl?.takeIf { it.isNotEmpty() }?.let { newUrl ->
            Logger.tree.i("replaceDeeplinkUrlForErrorUTM $url -> $newUrl")
            newUrl
        } ?: url
    }

    /**
     * 处理 Intent 中的 deeplink 和 PUSH 链接
     */
    fun processIntent(activity: MainActivity, intent: Intent?, isLaunch: Boolean) {
        // Branches are tried in order and only the first match runs: Facebook target, then an
        // ACTION_VIEW Uri, then non-empty extras, and finally a bare launch.
        val action = intent?.action ?: ""
        val uri = intent?.data
        val appLinkData = if (isLaunch) {
            // At launch the Facebook SDK reads the activity's own intent; for a later intent it
            // parses the al_applink_data carried by that intent.
            AppLinkData.createFromActivity(activity)
        } else {
            AppLinkData.createFromAlApplinkData(intent)
        }
        val event = "Deeplink"
        when {
            null != appLinkData?.targetUri -> {
                appLinkData.logFbLinkSuccess(event)
                // Auto app links are only logged; at launch they fall through to the stored-site
                // check as a plain launch would.
                if (appLinkData.isAutoAppLink) {
                    Logger.tree.i("Facebook AppLink? ${appLinkData.targetUri}")
                    if (isLaunch) {
                        processSwitchSite(activity)
                    }
                } else {
                    val targetUri = appLinkData.targetUri
                    val extras = appLinkData.argumentBundle
                    val promotionCode = appLinkData.promotionCode
                    val refererData = appLinkData.refererData
                    Logger.tree.i("Facebook $targetUri $extras $promotionCode $refererData")
                    // The !! relies on the branch condition having already checked targetUri.
                    processDeeplink(appLinkData.targetUri!!, isLaunch, activity, false)
                }
            }

            action == Intent.ACTION_VIEW && uri != null -> {
                Logger.tree.i("processIntent deeplink: $uri")
                processDeeplink(uri, isLaunch, activity, false)
            }

            // Extras with an actionUrl are treated as a notification launch: the link is processed
            // with isLaunch false even on a cold start, and with ignoreSkipAttribute true so
            // emitDeeplinkUrlFromModel skips site resolution.
            intent != null && intent.extras != null && !intent.extras!!.isEmpty -> {
                val url = intent.extras?.getString("actionUrl") ?: ""
                if (url.isNotEmpty()) {
                    val deeplinkUri = Uri.parse(url)
                    processDeeplink(deeplinkUri, false, activity, true)
                    // 上报数据
                    val taskId = intent.extras?.get("taskId") ?: -1
                    val taskType = intent.extras?.get("taskType") ?: -1
                    val from = intent.extras?.get("from") ?: ""
                    val sentTime = intent.extras?.get("google.sent_time") ?: ""
                    val msgId = intent.extras?.get("google.message_id") ?: ""
                    val bloomService = intent.extras?.getInt("bloom_service", 0) ?: 0
                    val params = arrayMapOf<String, Any>(
                        "\$url" to url,
                        "fcm_task_id" to taskId,
                        "fcm_task_type" to taskType,
                        "fcm_from" to from,
                        "fcm_sent_time" to sentTime,
                        "fcm_msg_id" to msgId,
                        "bloom_service" to bloomService,
                    )
                    ECommerceReporterFacade.reportEvent("NotificationLaunch", params)
                    Logger.tree.i("processIntent NotificationLaunch: $params")
                } else if (isLaunch) {
                    // Extras without actionUrl count as a plain launch only when isLaunch is true.
                    processSwitchSite(activity)
                }
                val allExtras = intent.extras
                allExtras?.keySet()?.forEach { key ->
                    Logger.tree.d("onCreate IntentExtras Key: $key Value: ${allExtras.get(key)}")
                }
            }

            // A launch with no link or extras still checks whether the stored site should be
            // switched.
            isLaunch -> {
                processSwitchSite(activity)
            }
        }
    }

    private fun processSwitchSite(activity: MainActivity) {
        viewModelScope.launch { com.calvivel.app.ui.processSwitchSite(activity, this@MainActivityViewModel) }
    }

    private fun fetchPushToken() {
        // The cached token is read before the async request; only when Firebase returns a
        // different token is it stored and the device registered again.
        val pushToken = MMKV.defaultMMKV().getString("fcm_push_token", "") ?: ""
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val newToken = task.result
                Logger.tree.d("getPushToken Success $newToken")
                if (pushToken != newToken) {
                    MMKV.defaultMMKV().putString("fcm_push_token", newToken)
                    registerDevice()
                }
            } else {
                Logger.tree.e(task.exception, "getPushToken Failed")
            }
        }
    }

    /**
     * 处理 deeplink
     */
    private fun processDeeplink(
        uri: Uri,
        isLaunch: Boolean,
        activity: MainActivity,
        ignoreSkipAttribute: Boolean,
    ) {
        viewModelScope.launch {
            com.calvivel.app.ui.processDeeplink(uri, isLaunch, activity, this@MainActivityViewModel, ignoreSkipAttribute)
        }
    }

    /**
     * 替换 URL 站点并触发 Flow
     */
    fun replaceUrlSiteAndEmit(newUrl: String) {
        // Unlike emitDeeplinkUrlFromModel it skips UTM repair, reporting and refund rewriting: the URL
        // either triggers a site switch or is emitted as parsed.
        viewModelScope.launch {
            val site = MultiSitesMgr.resolveSite(Uri.parse(newUrl))
            if (site != null) {
                deeplinkUrl = newUrl
                switchSiteType = SwitchSiteType.SWITCH_BY_DEEPLINK
                switchSiteLiveData.value = site
                Logger.tree.d("switch site by deeplink")
            } else {
                deeplinkFlow.emit(Uri.parse(newUrl))
                Logger.tree.d("processIntent deeplink: $newUrl")
            }
        }
    }

    /**
     * 触发 Deeplink URL Flow
     */
    fun emitDeeplinkUrlFromModel(deeplinkUrl: String, skipSwitchSite: Boolean) {
        // Steps run in order: repair the UTM template, read utm_source with an empty value
        // becoming the fixed default label, report AppLinkLaunch, rewrite refund QR links, then
        // switch site or emit.
        viewModelScope.launch {
            val fixedDeeplinkUrl = replaceErrorUtmUrl(deeplinkUrl)
            // 添加utm统计, 统计来源
            val tmpUri = Uri.parse(fixedDeeplinkUrl)
            val utmSource = nullIfEmpty(tmpUri.getUtmSource()) ?: "站外"
            Logger.tree.d("target site link:$fixedDeeplinkUrl")

            // 上报链接
            ECommerceReporterFacade.reportEvent(
                "AppLinkLaunch",
                mapOf("url" to Uri.parse(fixedDeeplinkUrl.addFromParams("站外", utmSource))),
            )
            Logger.tree.d("performNavUrl fixedDeeplinkUrl:$fixedDeeplinkUrl")

            val fixedRefundUrl = buildRefundUrl(fixedDeeplinkUrl)
            Logger.tree.d("performNavUrl fixedRefundUrl:$fixedRefundUrl")

            // 站点跳转逻辑
            val site = if (skipSwitchSite) null else MultiSitesMgr.resolveSite(Uri.parse(fixedRefundUrl))
            if (site != null) {
                // The stored URL has no from parameters; only the emitted Uri gets addFromParams.
                this@MainActivityViewModel.deeplinkUrl = fixedRefundUrl
                switchSiteType = SwitchSiteType.SWITCH_BY_DEEPLINK
                switchSiteLiveData.value = site
                Logger.tree.d("switch site by deeplink")
            } else {
                Logger.tree.d("not switch site by deeplink")
                deeplinkFlow.emit(Uri.parse(fixedRefundUrl.addFromParams("站外", utmSource)))
            }
        }
    }

    /**
     * 重置状态
     */
    fun reset() {
        // Clearing all three values makes isSwitchSiteNeeded return false until a new switch is
        // chosen.
        deeplinkUrl = null
        switchSiteType = null
        switchSiteLiveData.value = null
    }

    /**
     * 根据 switchSiteType 判断是否需要处理切换站点
     */
    fun isSwitchSiteNeeded(): Boolean {
        // True only when both a type and a site are set and the switch did not come from the
        // settings selection.
        return switchSiteType != null && switchSiteLiveData.value != null &&
            switchSiteType != SwitchSiteType.SWITCH_BY_SETTING_SELECT
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with PreloadMgr.startAll in handleLaunch.
        PreloadMgr.destroy()
    }

    /**
     * Only URLs starting with the refund QR prefix, compared case-insensitively, are rebuilt as
     * https on the current site's host with path /pages/refund and fixed query values, including
     * empty utm_term and utm_content and skip_change_site=1; any other URL, or any exception while
     * building, returns the input.
     */
    private fun buildRefundUrl(url: String): String = runCatching {
        if (!url.startsWith(
                "https://store.example/pages/refund/form=qrcode", ignoreCase = true
            )
        ) {
            return@runCatching url
        }
        val queryParams = arrayMapOf(
            "from" to "qrcode",
            "utm_source" to "WEB",
            "utm_medium" to "qrcode",
            "utm_campaign" to "refund",
            "utm_term" to "",
            "utm_content" to "",
            "bc_id" to "52578801",
            "skip_change_site" to "1",
        )
        return@runCatching Uri.Builder()
            .scheme("https").authority(SiteHolder.currentSite.website_host).path("/pages/refund")
            .apply {
                queryParams.forEach { (key, value) ->
                    appendQueryParameter(key, value)
                }
            }.build().toString()
    }.getOrDefault(url)
}

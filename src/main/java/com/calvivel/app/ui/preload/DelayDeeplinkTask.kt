/*
 * Resolves a deferred link URI at startup by running three lookups in parallel on GlobalScope and
 * keeping the first non-null result, in the order firebaseApplinkTask, appsflyerOnelinkTask,
 * facebookApplinkTask. Unless MmkvDef already records install referrer success, it fetches install
 * referrer data, adds the chosen link and signMd5 to it, and reports it through SensorsDataAPI
 * trackAppInstall. It then sets the MmkvDef flag, so later runs skip the report.
 */
package com.calvivel.app.ui.preload

import android.net.Uri
import android.util.ArrayMap
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.thirds.links.AppsFlyerOnelinkCallback
import com.calvivel.app.thirds.links.InstallReferrerHelper
import com.calvivel.app.thirds.links.fetchDeferredAppLink
import com.calvivel.app.thirds.links.parseFirebaseDeeplinkIntent
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import logging.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONObject

class DelayDeeplinkTask : PreloadTask(){

    override suspend fun run(): Any? {
        Logger.i("getDelayDeeplink ")
        val scope = GlobalScope
        val facebookApplinkTask = scope.async {
            Logger.i("getDelayDeeplink facebookApplinkTask")
            fetchDeferredAppLink()
        }
        val firebaseApplinkTask = scope.async {
            Logger.i("getDelayDeeplink firebaseApplinkTask")
            parseFirebaseDeeplinkIntent(null)
        }
        val appsFlyerOnelinkCb = AppsFlyerOnelinkCallback()
        val appsflyerOnelinkTask = scope.async {
            Logger.i("getDelayDeeplink appsflyerOnelinkTask")
            appsFlyerOnelinkCb.parseAfOnelink()
        }
        // 并行处理
        facebookApplinkTask.start()
        firebaseApplinkTask.start()
        appsflyerOnelinkTask.start()

        // 安装归因
        val installReferrerSuccess = MmkvDef.isInstallReferrerSuccess
        // When the referrer was already reported, this empty map is used only in the final log
        // line. Otherwise a failed fetch still yields a map whose Result holds the error message,
        // so the install event is sent either way.
        val referrers = if(installReferrerSuccess){
            ArrayMap<String, Any>()
        } else {
            runCatching {
                val r = InstallReferrerHelper.fetchInstallReferrer()
                r["Result"] = "Success"
                r
            }.getOrElse {
                mutableMapOf<String, Any>("Result" to "Failed!" + it.message)
            }
        }

        // 归因数据和 Deeplink 都拿到之后，同时尝试使用它们
        // 但是需要按照一定优先级来使用
        // 优先级是：firebase > appsflyer > facebook
        // firebase
        var deferredAppLink : Uri? = firebaseApplinkTask.await()
        if (deferredAppLink == null) {
            // appsflyer
            deferredAppLink = appsflyerOnelinkTask.await()
        }

        if (deferredAppLink == null) {
            // facebook
            deferredAppLink = facebookApplinkTask.await()
        }

        // 安装归因尚未上报时才打点
        if (!installReferrerSuccess) {
            if (deferredAppLink != null) {
                referrers["referrer_url"] = deferredAppLink.toString()
                referrers["\$url"] = deferredAppLink.toString()
            }
            referrers["sign"] = MmkvDef.signMd5
            SensorsDataAPI.sharedInstance().trackAppInstall(JSONObject(referrers.toMap()))
            // The flag is set only after trackAppInstall returns, so an exception from it leaves
            // the flag unset.
            MmkvDef.instance.markInstallReferrerSuccess()
        }

        Logger.i("link:" + deferredAppLink + " referrers:" + referrers)
        return deferredAppLink
    }

}

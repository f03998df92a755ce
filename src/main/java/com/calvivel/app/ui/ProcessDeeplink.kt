/*
 * Resolves an incoming deeplink Uri according to its host and emits the resulting URL through
 * model.emitDeeplinkUrlFromModel, passing skipSwitchSite through unchanged. Dynamic-link hosts and
 * tracked https links are turned into a target URL first. The attribution host is given to
 * AppsFlyer, and the result is read back from model.appsFlyerCallback. Any other link is emitted
 * as is, with an extra NavController and site-host check when isFromOnCreate is true.
 */
package com.calvivel.app.ui

import android.content.Intent
import android.net.Uri
import androidx.navigation.Navigation
import com.appsflyer.AppsFlyerLib
import com.calvivel.app.R
import com.calvivel.app.common.util.canNavigateTo
import com.calvivel.app.common.util.normalizeDeeplinkUri
import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.thirds.links.parseFirebaseDeeplink
import com.calvivel.app.thirds.links.resolveRedirectUri
import logging.Logger

suspend fun processDeeplink(
    data: Uri,
    isFromOnCreate: Boolean,
    activity: MainActivity,
    model: MainActivityViewModel,
    skipSwitchSite: Boolean
) {
    when (data.host) {
        "links.example" -> {
            // A null parse result emits nothing; only a thrown exception falls back to the raw
            // link.
            kotlin.runCatching {
                parseFirebaseDeeplink(data)?.toString()?.let {
                    model.emitDeeplinkUrlFromModel(it, skipSwitchSite)
                }
            }.onFailure {
                // Fall back to the original link when it cannot be resolved
                model.emitDeeplinkUrlFromModel(data.toString(), skipSwitchSite)
            }
        }
        "attribution.shop.example" -> {
            // When called from onCreate, the attribution link is only logged, never resolved or
            // emitted.
            if (!isFromOnCreate) {
                AppsFlyerLib.getInstance()
                    .performOnDeepLinking(Intent(Intent.ACTION_VIEW, data), activity)
                // The callback is read straight after performOnDeepLinking; as above, null emits
                // nothing and an exception emits the raw link.
                kotlin.runCatching {
                    model.appsFlyerCallback.parseAfOnelink()?.toString()?.let {
                        model.emitDeeplinkUrlFromModel(it, skipSwitchSite)
                    }
                }.onFailure {
                    model.emitDeeplinkUrlFromModel(data.toString(), skipSwitchSite)
                }
            }
            Logger.i("performOnDeepLinking  Uri $data")
        }
        else -> if (data.scheme == "https" && data.path?.contains("/_t/") == true) {
            val uri = resolveRedirectUri(data)
            Logger.i("performOnDeepLinking  From Email Uri $uri")
            model.emitDeeplinkUrlFromModel(uri.toString(), skipSwitchSite)
        } else {
            if (isFromOnCreate) {
                val navController = Navigation.findNavController(activity, R.id.container)
                // A link the NavController cannot match is emitted only when its non-empty host is
                // in the current site's host list; other links are dropped with a log line.
                if (!navController.canNavigateTo(data.normalizeDeeplinkUri())) {
                    if (data.host?.isNotEmpty() == true &&
                        SiteHolder.currentSite.siteSpecificHostList().contains(data.host)) {
                        model.emitDeeplinkUrlFromModel(data.toString(), skipSwitchSite)
                    } else
                        Logger.i("processDeeplink Skip by getDelayDeeplink? Uri $data")
                } else {
                    model.emitDeeplinkUrlFromModel(data.toString(), skipSwitchSite)
                    Logger.i("processDeeplink Skip by NavController! $data")
                }
            } else {
                model.emitDeeplinkUrlFromModel(data.toString(), skipSwitchSite)
            }
        }
    }
}

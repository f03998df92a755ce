package com.calvivel.app.repository.sites

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The sites the backend offers (`multi-site/all`, kept in MMKV), the user's choice among them and
 * the switch from one to another, which restarts the app on the new site's hosts.
 */
object MultiSitesMgr {
    private const val KEY_SITES = "multi_sites_info"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var sites: List<SiteBean> = loadSites()

    private fun loadSites(): List<SiteBean> {
        val json = MMKV.defaultMMKV().decodeString(KEY_SITES, null) ?: return emptyList()
        return runCatching {
            GsonUtils.gson.fromJson<List<SiteBean>>(json, object : TypeToken<List<SiteBean>>() {}.type)
        }.getOrNull().orEmpty()
    }

    fun getSites(): List<SiteBean> = sites

    /** More than one site is offered. */
    fun isMultiSite() = sites.size > 1

    /** With several sites each sells only what it can deliver, so no per-product check is needed. */
    fun skipsDeliveryCheck() = isMultiSite()

    fun getCurrentSite(): SiteBean = SiteHolder.currentSite

    /** Keeps the backend's site list; the current site takes its new hosts and token from it. */
    fun updateSites(newSites: List<SiteBean>) {
        sites = newSites
        MMKV.defaultMMKV().encode(KEY_SITES, GsonUtils.toJson(newSites))
        val current = SiteHolder.currentSite
        newSites.firstOrNull { it.site_code == current.site_code }?.let { fresh ->
            if (fresh != current || fresh.shopify_token != current.shopify_token) {
                fresh.selectCountry = current.selectCountry
                SiteHolder.update(fresh, SiteHolder.hasSavedSite())
            }
        }
    }

    /** Reloads the site list from the backend. */
    fun updateRemoteConfig() {
        scope.launch {
            runCatching { BloomBackendRepository.allSiteInfo(HttpCachePolicy.FetchStrategy.NETWORK_FIRST) }
                .onFailure { Logger.e(it, "updateRemoteConfig failed") }
        }
    }

    /** A signed-in user may belong to another site: the list is reloaded. */
    fun onLogin() = updateRemoteConfig()

    /** Makes [site] current for this run only. */
    fun setSite(site: SiteBean) = SiteHolder.update(site, false)

    /** Makes [site] current and keeps it for the next starts. */
    fun saveSite(site: SiteBean) = SiteHolder.update(site, true)

    fun switchCountry(country: String) {
        val site = SiteHolder.currentSite
        site.selectCountry = country
        saveSite(site)
    }

    /** The other site whose links [uri] belongs to, or null when it is the current site's or none's. */
    fun resolveSite(uri: Uri): SiteBean? {
        val current = SiteHolder.currentSite
        if (current.matchSite(uri)) return null
        return sites.firstOrNull { it.site_code != current.site_code && it.matchSite(uri) }
    }

    /**
     * Asks the backend which site the user belongs to. When that is not the current site, a user
     * who never chose a site is switched silently, others are asked.
     */
    suspend fun checkSiteSwitch(): Pair<SwitchSiteType, SiteBean>? {
        val belong = runCatching { BloomBackendRepository.userSiteInfo() }
            .onFailure { Logger.e(it, "checkSiteSwitch failed") }
            .getOrNull() ?: return null
        if (belong.site_code == SiteHolder.currentSite.site_code) return null
        val type = if (SiteHolder.hasSavedSite()) SwitchSiteType.SWITCH_NOT_US_OLD_USER else SwitchSiteType.SWITCH_NOT_US_NEW_USER
        return type to belong
    }

    /**
     * Saves [site] and restarts the app on it; with [uri], [activity] is started anew on that link
     * (the launcher opens the app without the link it was started with).
     */
    fun switchSite(site: SiteBean, activity: Activity, uri: Uri? = null) {
        saveSite(site)
        val intent = (if (uri != null) Intent(Intent.ACTION_VIEW, uri, activity, activity.javaClass)
            else activity.packageManager.getLaunchIntentForPackage(activity.packageName)) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }
}

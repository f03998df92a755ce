/*
 * Sets up Firebase Remote Config once, the first time anything on this object is touched: it
 * registers in-app defaults and an eight-hour minimum fetch interval, then starts an asynchronous
 * fetch-and-activate whose completion only logs the "upgrade_app" value. The getters read the
 * shared remote config instance on every call. Until activation they return the defaults
 * registered here, and keys without a default get the library's static defaults.
 */
package com.calvivel.app.common.config

import com.calvivel.app.BloomApp
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.AppInfoUtil
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import logging.Logger
import java.util.Locale

object FirebaseConfig {

    init {
        val euCountries = listOf("BE", "BG", "CY", "DK", "DE", "EE", "IE", "GR", "ES", "FR", "HR", "IT", "LV", "LT", "LU", "HU", "MT", "NL", "AT", "PL", "PT", "RO", "SI", "SK", "FI", "SE")
        // The country comes from the device's default locale. For example, de_DE gives "DE", which
        // is listed, so the consent-mode default is true, while en_US gives "US" and false.
        val country = Locale.getDefault().country
        Logger.info("country:" + country)
        val enableConsentMode = euCountries.contains(country)

        val firebaseRemoteConfig = Firebase.remoteConfig
        // These defaults apply until a fetched value is activated.
        firebaseRemoteConfig.setDefaultsAsync(hashMapOf<String, Any>(
            "enable_force_shopify_global_cdn" to true,
            "enable_chrome_custom_tab" to true,
            "show_score_dialog" to false,
            "show_push_guide_page_times" to 1,
            "show_push_guide_pop_times" to 7,
            "report_show_interval_second" to 10,
            "enabled_consent_mode_dialog" to enableConsentMode,
            "enable_order_detail_auto_fill" to true
        ))
        // 8 hours, in seconds
        firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings { setMinimumFetchIntervalInSeconds(60 * 60 * 8L) })

        // The init block returns before this finishes, and the listener runs on both success and
        // failure.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { firebaseRemoteConfig.onFetchComplete(it) }
    }

    /**
     * runCatching keeps an exception from the lookup or the context out of the completion
     * callback, and its result is discarded.
     */
    private fun FirebaseRemoteConfig.onFetchComplete(
        task: Task<Boolean>
    ) = runCatching {
        // Read after activation, so on success this is the fetched value; otherwise it is the
        // previously active or static value, because no default is registered for this key.
        val jsonString = getString("upgrade_app")
        val versionName = AppInfoUtil.getVersionName(BloomApp.instance.applicationContext) ?: ""
        Logger.info("UpgradeApp result:${task.isSuccessful} versionName:${versionName} \njsonString:$jsonString")
    }

    fun getConsentModeDialogState(): Int {
        // The negated remote flag is the fallback argument: when enabled_consent_mode_dialog is
        // true, false is passed. A true result maps to 1 and false maps to 0.
        val flag = MmkvDef.isOnAnalyticsCookiesOrDefault(!getBoolean("enabled_consent_mode_dialog"))
        return if (flag) 1 else 0
    }

    /**
     * Each getter looks up the singleton per call instead of caching it, so it always sees the
     * currently activated values.
     */
    fun getString2(key: String): String {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        return firebaseRemoteConfig.getString(key)
    }

    fun getLong(key: String): Long {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        return firebaseRemoteConfig.getLong(key)
    }

    fun getBoolean(key: String): Boolean {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        return firebaseRemoteConfig.getBoolean(key)
    }
}

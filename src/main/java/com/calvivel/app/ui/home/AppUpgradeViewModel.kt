package com.calvivel.app.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.common.config.FirebaseConfig
import com.calvivel.app.common.config.UpgradeAppInfo
import com.google.gson.Gson
import logging.Logger

/** The upgrade that Remote Config's "upgrade_app" offers, when its version is newer than this app's. */
class AppUpgradeViewModel : ViewModelBase() {
    private val upgradeInfo = MutableLiveData<UpgradeAppInfo?>()
    private var offered = false

    fun getUpgradeInfo(): LiveData<UpgradeAppInfo?> = upgradeInfo

    // A forced upgrade is offered again on every check, another one once
    fun checkAppUpgrade() {
        if (upgradeInfo.value != null) return
        val info = runCatching {
            Gson().fromJson(FirebaseConfig.getString2("upgrade_app"), UpgradeAppInfo::class.java)
        }.onFailure { Logger.error(it, "UpgradeApp parse failed") }.getOrNull()
        if (info == null || !info.isValid || (offered && info.is_force != true)) return
        offered = true
        upgradeInfo.value = info
    }

    fun reset() {
        upgradeInfo.value = null
    }
}

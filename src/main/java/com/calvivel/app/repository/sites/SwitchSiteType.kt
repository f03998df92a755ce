package com.calvivel.app.repository.sites

fun SwitchSiteType.toSourceName(): String {
    return when (this) {
        SwitchSiteType.SWITCH_BY_DEEPLINK -> "deeplink"
        SwitchSiteType.SWITCH_BY_SETTING_SELECT -> "manual"
        SwitchSiteType.SWITCH_NOT_US_OLD_USER -> "auto"
        SwitchSiteType.SWITCH_NOT_US_NEW_USER -> "silence"
    }
}

package com.calvivel.app.repository.sites

/** Why the app offers or makes a switch to another site. */
enum class SwitchSiteType {
    SWITCH_BY_DEEPLINK,
    SWITCH_BY_SETTING_SELECT,
    SWITCH_NOT_US_OLD_USER,
    SWITCH_NOT_US_NEW_USER
}


fun SwitchSiteType.toSourceName(): String {
    return when (this) {
        SwitchSiteType.SWITCH_BY_DEEPLINK -> "deeplink"
        SwitchSiteType.SWITCH_BY_SETTING_SELECT -> "manual"
        SwitchSiteType.SWITCH_NOT_US_OLD_USER -> "auto"
        SwitchSiteType.SWITCH_NOT_US_NEW_USER -> "silence"
    }
}

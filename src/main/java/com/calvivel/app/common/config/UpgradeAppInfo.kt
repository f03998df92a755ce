/*
 * Holds the fields of an upgrade prompt and is Parcelable through @Parcelize, so it can travel in
 * a Bundle. isValid decides whether the prompt applies to the installed build.
 */
package com.calvivel.app.common.config

import android.os.Parcelable
import com.calvivel.app.BloomApp
import com.calvivel.app.common.util.AppInfoUtil
import logging.Logger
import kotlinx.parcelize.Parcelize
import java.util.regex.Pattern

/**
 * @param app_version app版本
 * @param btn_text 按钮文本
 * @param image_url 升级图片url
 * @param is_force 是否强制升级
 * @param link 跳转链接
 * @param sub_title 次级标题
 * @param title 主级标题
 */
@Parcelize
data class UpgradeAppInfo(
    val app_version: String?,
    val btn_text: String?,
    val image_url: String?,
    val is_force: Boolean?,
    val link: String?,
    val sub_title: String?,
    val title: String?,
) : Parcelable {
    /**
     * Recomputed on each access. Any exception is logged and yields false. For example, "2.10.0"
     * matches the pattern but "2.10" and "v2.10.0" do not, and a match still needs a non-empty
     * title and a current version lower than app_version.
     */
    val isValid: Boolean
        get() = kotlin.runCatching {
            //判断title, app_version是否为空, app_version满足语义化版本号
            title ?: return false
            // runCatching is inline, so this return leaves the getter itself and skips the log
            // line below.
            app_version ?: return false

            //当前app版本号
            val curVersion = AppInfoUtil.getVersionName(BloomApp.instance.applicationContext) ?: return false
            Logger.info("UpgradeApp cur app version:${curVersion},targetVersion:${app_version}")
            Pattern.compile("^\\d+\\.\\d+\\.\\d+\$").matcher(app_version).matches()
                    && title.isNotEmpty()
                    && AppInfoUtil.isVersionLower(curVersion, app_version)
        }.onFailure {
            Logger.error(it, "UpgradeApp parse app_version failed")
        }.getOrElse { false }
}

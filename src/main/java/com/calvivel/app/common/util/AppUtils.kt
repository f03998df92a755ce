/*
 * Context, Date and String extensions that open share, browser, app and settings screens, check
 * whether a package is installed, and convert dates and inset strings. The launch helpers build an
 * Intent with FLAG_ACTIVITY_NEW_TASK, so a Context that is not an Activity can start it. They
 * catch launch errors instead of throwing them. shareTextToPackage falls back to shareText when
 * its targeted launch fails. The date helpers measure against the current clock and truncate to
 * whole days.
 */
package com.calvivel.app.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.provider.Settings
import com.calvivel.app.R
import com.calvivel.app.repository.config.GlobalConfigMgr
import logging.Logger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Context扩展 - 分享文本
 */
fun Context.shareText(text: String) {
    // Any failure, such as no app able to handle the chooser, is printed and ignored.
    try {
        val shareIntent = Intent().apply {
            this.action = Intent.ACTION_SEND
            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addCategory(Intent.CATEGORY_DEFAULT)
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(shareIntent, getString(R.string.detail_share)))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Date扩展 - 格式化日期
 */
fun Date.formatDate(formatType: String): String? {
    // An invalid pattern or any other formatting failure gives null instead of throwing.
    return runCatching { SimpleDateFormat(formatType).format(this) }.getOrNull()
}

/**
 * 日期是否在今天之后且相差至少 days 天
 */
fun Date.isBeyondDays(days: Int = GlobalConfigMgr.getPreorderLimitDays()): Boolean {
    val calendar = Calendar.getInstance()
    val differenceMs = this.time - calendar.time.time
    // Integer division truncates: a date 2.5 days ahead gives differenceDays 2, so with days = 3
    // the result is false.
    val differenceDays = differenceMs / (1000 * 60 * 60 * 24)
    // The differenceMs > 0 check excludes past dates and the current instant, even when days is 0
    // or negative.
    return differenceMs > 0 && differenceDays >= days
}

/**
 * 字符串转Date
 */
fun String.parseDate(formatType: String): Date? {
    // Unparseable text or an invalid pattern gives null.
    return runCatching { SimpleDateFormat(formatType).parse(this) }.getOrNull()
}

/**
 * 检查应用是否安装
 */
fun Context.isPackageInstalled(PackageName: String): Boolean {
    return runCatching {
        // getPackageInfo throws when the package is not found, so a successful call is what counts
        // as installed.
        packageManager.getPackageInfo(PackageName, PackageManager.GET_META_DATA)
    }.isSuccess
}

/**
 * 在指定应用中打开URL
 */
fun Context.openUrlInApp(packageName: String, url: String): Boolean {
    // Returns true once startActivity returns, and false on any exception, such as no app matching
    // the package and URL.
    return runCatching {
        val intent = Intent().apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            action = Intent.ACTION_VIEW
            // An empty packageName leaves the target open, so any app that handles the URL can
            // take it.
            if (packageName.isNotEmpty()) {
                setPackage(packageName)
            }
            data = Uri.parse(url)
        }
        startActivity(intent)
        true
    }.getOrElse { false }
}

/**
 * 打开系统浏览器
 */
fun Context.openUrl(url: String) {
    // Failures are dropped silently, and the caller gets no result to check.
    runCatching {
        val intent = Intent().apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            action = Intent.ACTION_VIEW
            addCategory(Intent.CATEGORY_BROWSABLE)
            data = Uri.parse(url)
        }
        startActivity(intent)
    }
}

/**
 * 分享文本到指定包名
 */
fun Context.shareTextToPackage(packName: String, text: String) {
    val shareIntent = Intent().apply {
        this.action = Intent.ACTION_SEND
        this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addCategory(Intent.CATEGORY_DEFAULT)
        putExtra(Intent.EXTRA_TEXT, text)
        this.type = "text/plain"
        this.setPackage(packName)
    }
    // If the named package cannot receive the send, the text is offered through the general
    // chooser instead.
    try {
        startActivity(shareIntent)
    } catch (e: Exception) {
        e.printStackTrace()
        shareText(text)
    }
}

/**
 * 打开应用设置页
 */
fun Context.openAppSettings() {
    runCatching {
        val intent = Intent().apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package-scheme URI carries this app's own package name, which selects this app's
            // details screen.
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }
}

/**
 * String to Rect (With Default values for saftety)
 */
fun String.stringToRect(bottom: Int? = null, top: Int? = null): Rect {
    // Fallback result: a zero rect where only the given top and bottom are set, converted from dp.
    // It is returned for empty, malformed or non-four-part input.
    val safeRect = Rect()
    bottom?.let {
        safeRect.bottom = ScreenUtils.dpToPx(it)
    }
    top?.let {
        safeRect.top = ScreenUtils.dpToPx(it)
    }
    return if (this.isEmpty()) {
        safeRect
    } else {
        runCatching {
            val rect = Rect()
            // Expects four space-separated integers (left top right bottom) in dp. A double space
            // yields an empty token whose toInt throws, which falls back to safeRect.
            this.split(" ").let {
                if (it.size == 4) {
                    // Explicit top and bottom arguments replace the string's second and fourth
                    // values: for "4 8 4 8" with bottom = 0, the bottom becomes dpToPx(0).
                    rect.apply {
                        set(
                            ScreenUtils.dpToPx(it[0].toInt()),
                            ScreenUtils.dpToPx(top ?: it[1].toInt()),
                            ScreenUtils.dpToPx(it[2].toInt()),
                            ScreenUtils.dpToPx(bottom ?: it[3].toInt())
                        )
                    }
                } else {
                    rect.set(safeRect)
                }
            }
            rect
        }.onFailure {
            Logger.error(it, "string toRect failed")
        }.getOrDefault(safeRect)
    }
}

/**
 * 计算日期距今天的天数
 */
@SuppressLint("SimpleDateFormat")
fun String.daysFromToday(): Int {
    // Empty input counts as today.
    if (this.isEmpty()) {
        return 0
    }
    // The string must match yyyy-MM-dd HH:mm:ss. A parse failure is logged and returns 0, the same
    // value as a date within today.
    return runCatching {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val targetDate = dateFormat.parse(this)
        val calendar = Calendar.getInstance()
        val today = calendar.time
        val difference = targetDate.time - today.time
        // Truncates toward zero: 36 hours ahead gives 1, 36 hours ago gives -1, and anything less
        // than a day away in either direction gives 0.
        val daysDiff = difference / (60 * 60 * 24 * 1000)
        Logger.debug("daysDiff:$daysDiff")
        daysDiff.toInt()
    }.onFailure {
        Logger.exception(it,"periodDaysFromToday Date Failed!")
    }.getOrElse {
        0
    }
}

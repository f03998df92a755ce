package com.calvivel.app.common.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

object AppInfoUtil {

    fun getVersionName(context: Context): String? =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()

    /** True when dotted version [current] is lower than [target], e.g. 3.9.0 < 3.16.0. */
    fun isVersionLower(current: String, target: String): Boolean {
        val a = current.split('.').map { it.toIntOrNull() ?: 0 }
        val b = target.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x < y
        }
        return false
    }

    /** The app that picks images by default, or null when the system would ask the user. */
    fun getStorePackageName(context: Context): String? =
        context.packageManager.resolveActivity(
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PackageManager.MATCH_DEFAULT_ONLY
        )?.activityInfo?.packageName?.takeIf { it != "android" }
}

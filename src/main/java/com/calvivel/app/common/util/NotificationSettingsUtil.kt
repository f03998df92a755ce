package com.calvivel.app.common.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.calvivel.app.common.MmkvDef

/**
 * Push notification permission. The status: 1 on; 2 off and never asked (API 33+); 3 off, asked and
 * refused once, may be asked again (API 33+); 4 off, only the settings page can turn it on.
 */
object NotificationSettingsUtil {

    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun getNotificationStatus(activity: Activity): Int = when {
        isNotificationEnabled(activity) -> 1
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> 4
        activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> 3
        !MmkvDef.isNotificationDenied -> 2
        else -> 4
    }

    /** Opens the app's notification settings. */
    fun openNotificationSettings(context: Context) {
        runCatching {
            context.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}

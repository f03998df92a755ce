/*
 * Classifies the app's notification permission state and shows a bottom sheet about notifications.
 * checkNotificationPermission maps platform checks and a stored denial flag to codes 1 to 4. The
 * dialog only reports the user's choice: it posts a fragment result when Allow is tapped, so
 * whatever listens on req_notification_guide must act on it.
 */
package com.calvivel.app.ui.common

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import app.databinding.TextGridBinding

class NotifDesDialogFragment : DialogFragment() {
    companion object {
        /**
         * On Android 13 and later it gives 1 when granted and 2 when a rationale should be shown.
         * Otherwise it gives 4 or 3 by MmkvDef.isNotificationDenied, so with no grant, no
         * rationale and a true flag, it returns 4.
         */
        fun checkNotificationPermission(activity: Activity): Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    1 // Enabled
                } else {
                    val shouldShowRationale =
                        activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                    if (shouldShowRationale) {
                        2 // DENY
                    } else {
                        // Without a grant or a rationale, the platform answers the same for a
                        // permission never asked and one refused for good, so the stored flag is
                        // what separates 4 from 3.
                        if (MmkvDef.isNotificationDenied) {
                            4 // Ignored
                        } else {
                            3 // No Decide
                        }
                    }
                }
            } else {
                // Before Android 13 there is no runtime permission, so only the app-level switch
                // counts and codes 2 and 3 never occur.
                val isPushEnable = NotificationManagerCompat.from(activity).areNotificationsEnabled()
                if (isPushEnable) 1 else 4
            }
        }
    }

    private lateinit var binding: TextGridBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_notif_des,
            container,
            false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog!!.window!!.statusBarColor = 0

        dialog!!.window!!.apply {
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvCell2.setOnClickListener {
            dismiss()
        }

        binding.tvCell4.setOnClickListener {
            // Dismiss runs first and then an empty bundle is posted. Cancel sends no result, so
            // the listener hears only Allow.
            dismiss()
            setFragmentResult("req_notification_guide", bundleOf())
        }
    }
}

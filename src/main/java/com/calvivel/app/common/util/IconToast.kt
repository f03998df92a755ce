/*
 * Shows a toast whose custom view holds a message and an icon; the view is inflated once per
 * instance. hideIcon and showFailIcon return the instance, so they can be chained before showText
 * or showResText, which set the message and then show. The withAnimation flag only selects the
 * long toast duration.
 */
package com.calvivel.app.common.util

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ToastUtils
import com.calvivel.app.R

class IconToast(
    private val context: Context,
    private val gravity: Int = Gravity.CENTER,
    private val withAnimation: Boolean = false
) {
    private val toastView = LayoutInflater.from(context).inflate(R.layout.layout_toast_with_icon, null, false)
    private val messageView: TextView = toastView.findViewById<TextView>(R.id.tv)!!
    private val iconView: ImageView = toastView.findViewById<ImageView>(R.id.img_icon)!!

    fun hideIcon() = apply {
        iconView.visibility = View.GONE
    }

    fun showFailIcon() = apply {
        iconView.setImageResource(R.drawable.icon_status_failed)
    }

    fun show() {
        when (gravity) {
            // Top and bottom toasts are shown with a y offset of 150 from the edge; any other
            // gravity uses no offset.
            Gravity.TOP, Gravity.BOTTOM -> {
                ToastUtils.make().setGravity(gravity, 0, 150).setDurationIsLong(withAnimation).show(toastView)
            }
            else -> {
                ToastUtils.make().setGravity(gravity, 0, 0).setDurationIsLong(withAnimation).show(toastView)
            }
        }
    }

    fun showResText(@StringRes id: Int) {
        messageView.text = context.getText(id)
        show()
    }

    fun showText(text: CharSequence) {
        messageView.text = text
        show()
    }
}

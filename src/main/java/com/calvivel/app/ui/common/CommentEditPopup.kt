/*
 * Builds a small popup with a name row and an optional edit row, and routes taps on them to the
 * callbacks given at construction. The constructor runs initView, which inflates the layout, picks
 * the name text and icon from showRealName, hides the edit row when allowEdit is false, and wires
 * both rows to click handlers. A handler ignores a tap that isFastClick flags; otherwise it
 * dismisses the popup before running its callback.
 */
package com.calvivel.app.ui.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CommentEditPopup(
    context: Context,
    private val showRealName: Boolean,
    private val allowEdit: Boolean,
    editEvent: () -> Unit,
    nameEvent: () -> Unit
) : PopupWindow(context) {

    private lateinit var popupView: View
    /**
     * Copied from allowEdit and read only once, in initView, so changing it later does not show or
     * hide the edit row.
     */
    private var editVisible = allowEdit
    private var onEdit: (() -> Unit)? = editEvent
    private var onName: (() -> Unit)? = nameEvent

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so the popup's size comes from the WRAP_CONTENT values set
        // below.
        popupView = inflater.inflate(R.layout.layout_my_comment_edit_pop, null)

        val name = if (showRealName) {
            context.getString(R.string.display_name)
        } else {
            context.getString(R.string.hide_name)
        }

        // The two leading spaces keep the text apart from the left icon that is set on the same
        // view next.
        popupView.findViewById<TextView>(R.id.tv_name)!!.text = "  $name"
        val drawable = if (showRealName) R.drawable.icon_public_black else R.drawable.icon_anonymous
        popupView.findViewById<TextView>(R.id.tv_name)!!.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
        // The edit row and its divider are hidden together, so no stray divider shows when editing
        // is not allowed.
        popupView.findViewById<View>(R.id.tv_edit)!!.visibility = if (editVisible) View.VISIBLE else View.GONE
        popupView.findViewById<View>(R.id.tv_line)!!.visibility = if (editVisible) View.VISIBLE else View.GONE
        // 设置弹出窗口的大小
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        // 设置弹出窗口的视图
        contentView = popupView
        // 点击外部区域时关闭弹出窗口
        isOutsideTouchable = true
        isFocusable = true
        isTouchable = true

        popupView.findViewById<TextView>(R.id.tv_edit)!!.setOnClickListener { onEditClicked(it) }
        popupView.findViewById<TextView>(R.id.tv_name)!!.setOnClickListener { onNameClicked(it) }
        // 设置弹出窗口的背景
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent))

    }

    /**
     * A tap that isFastClick flags is only tracked; otherwise the popup closes before onEdit runs.
     * The click is tracked on both paths.
     */
    private fun onEditClicked(v: View) {
        if (v.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        dismiss()
        onEdit?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Same flow as onEditClicked, but runs onName.
     */
    private fun onNameClicked(v: View) {
        if (v.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        dismiss()
        onName?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}

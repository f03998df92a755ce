/*
 * A ConstraintLayout that lets ACTION_DOWN reach its children but takes every later event of the
 * gesture for itself.
 */
package com.calvivel.app.ui.video

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 视频控制条父布局
 */
class VideoControlViewParentLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * 拦截点击事件
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Children still get the down, so they can react to the press, but lose the rest of the
        // gesture to this layout.
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                return false
            }
        }
        return true;//拦截按下以外的触摸事件
    }

}

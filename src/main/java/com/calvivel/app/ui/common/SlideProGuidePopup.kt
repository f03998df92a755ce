/*
 * Shows the hand-slide guide layout as a full-width, content-height popup with a transparent
 * background. Both constructors go through setupView, which also marks the guide as shown in MMKV,
 * so creating the popup counts as showing it even if it is never displayed.
 */
package com.calvivel.app.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef

/**
 * 右滑操作引导
 */
class SlideProGuidePopup : PopupWindow {

    private lateinit var popupView: View

    constructor(context: Context) : super(context) {
        setupView(context)
    }

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes) {
        setupView(context)
    }

    private fun setupView(context: Context) {
        popupView = LayoutInflater.from(context).inflate(R.layout.layout_hand_guide, null)

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = popupView
        isOutsideTouchable = true
        isFocusable = true
        // Its content does not receive touches, while touches outside can still dismiss it.
        isTouchable = false
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent))

        MmkvDef.setFirstShowHandSlideGuide()
    }
}

/*
 * Wraps the layout_detail_size_guide layout in a popup sized to its content with a transparent
 * background. Both constructors run the same setup, and callers show it with the usual PopupWindow
 * methods.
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

class DetailSizeGuidePopup : PopupWindow {

    private lateinit var popupView: View

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater = LayoutInflater.from(context)
        popupView = inflater.inflate(R.layout.layout_detail_size_guide, null)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = popupView
        // Because it is focusable and outside-touchable, a tap outside or Back dismisses it, while
        // isTouchable false keeps touches from reaching its own content.
        isOutsideTouchable = true
        isFocusable = true
        isTouchable = false
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent))
    }
}

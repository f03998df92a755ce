/*
 * Fills its parent with the popup_loading layout over a text_color_black_40 background. Both
 * constructors share one setup, and the caller decides when to show and dismiss it.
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

class LoadingPopup : PopupWindow {

    private lateinit var popupView: View

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater = LayoutInflater.from(context)
        popupView = inflater.inflate(R.layout.popup_loading, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        contentView = popupView
        // Outside taps do not dismiss it, but because it is focusable it takes key input, so Back
        // still closes it.
        isOutsideTouchable = false
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.text_color_black_40))
        isFocusable = true
        isTouchable = false
    }
}

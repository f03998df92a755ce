/*
 * Shows the given text in a popup that wraps its content and has a transparent background. A tap
 * on the popup's own view or anywhere outside it closes it.
 */
package com.calvivel.app.ui.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calvivel.app.R

/**
 * 描述： 显示final sale
 */
class FinalSalePopup(
    context: Context,
    private var textContent: String
) : PopupWindow(context) {


    private lateinit var popupView: View

    init {
        // textContent comes from the primary constructor, so it is already set when this runs.
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater = LayoutInflater.from(context)
        //载入视图
        popupView = inflater.inflate(R.layout.layout_final_sale_pop, null)
        popupView.findViewById<TextView>(R.id.tv_title)!!.text = textContent

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        contentView = popupView

        isOutsideTouchable = true
        isFocusable = true
        isTouchable = true
        // Because the click listener is on the root of the inflated layout, a tap anywhere on the
        // popup dismisses it.
        popupView.rootView.setOnClickListener {
            dismiss()
        }
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent))
    }
}

/*
 * A GridView that, when its height is WRAP_CONTENT, measures with a very large at-most height so
 * it can grow to fit its rows.
 */
package com.calvivel.app.ui.calendarview.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.GridView

class WrapGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : GridView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Shifting right by 2 keeps the size within the 30 bits that MeasureSpec reserves for it.
        super.onMeasure(widthMeasureSpec, if (layoutParams.height == FrameLayout.LayoutParams.WRAP_CONTENT) {
            MeasureSpec.makeMeasureSpec(
                Int.MAX_VALUE shr 2,
                MeasureSpec.AT_MOST
            )
        } else {
            heightMeasureSpec
        })
    }
}

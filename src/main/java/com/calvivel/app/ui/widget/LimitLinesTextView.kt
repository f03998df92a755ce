/*
 * A text view that clips long text to two lines and toggles between two lines and up to 1000 lines
 * on each tap. When text is set, collapsePending is raised. The next onMeasure then reads the
 * laid-out lineCount through collapseIfLong and measures again with the chosen limit. Callers may
 * attach arrowIcon, which points down when the text is clipped, up when it is expanded, and is
 * hidden when the text already fits. Every tap is also reported to SensorsData click tracking.
 */
package com.calvivel.app.ui.widget

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.calvivel.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class LimitLinesTextView : AppCompatTextView {
    /**
     * Raised by setText and cleared by collapseIfLong; while raised, the next measure pass decides
     * whether to clip.
     */
    private var collapsePending = true

    var arrowIcon: ImageView? = null

    companion object {
        /**
         * Kept in the companion, so both limits are shared by every instance.
         */
        private var collapsedMaxLines = 2
        private var expandedMaxLines = 1000
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupClickListener()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupClickListener()
    }

    private fun setupClickListener() {
        movementMethod = ScrollingMovementMethod()
        setOnClickListener {
            // Only the exact collapsed limit expands; any other value, including the expanded
            // limit, goes through collapseIfLong.
            if (maxLines == collapsedMaxLines) {
                maxLines = expandedMaxLines
                arrowIcon?.visibility = VISIBLE
                arrowIcon?.setImageResource(R.drawable.icon_arrow_up_white)

            } else {
                collapseIfLong()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // lineCount is known only after the first measure, so the view is measured again once
        // maxLines may have changed.
        if (collapsePending) {
            collapseIfLong()
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onPreDraw(): Boolean {
        return super.onPreDraw()
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        collapsePending = true
        super.setText(text, type)
    }

    fun collapseIfLong() {
        // Example: 5 lines exceed 2, so the text is clipped with a down arrow; 2 lines leave
        // maxLines untouched and hide the arrow.
        if (lineCount > collapsedMaxLines) {
            maxLines = collapsedMaxLines
            arrowIcon?.visibility = VISIBLE
            arrowIcon?.setImageResource(R.drawable.icon_arrow_down_white)
        } else {
            arrowIcon?.visibility = GONE
        }
        collapsePending = false
    }
}

/*
 * An ImageView that, after normal measuring, resizes one side so that height = width * ratio. The
 * ratio comes from an attribute and defaults to 1, which makes a square.
 */
package com.calvivel.app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import logging.Logger
import com.calvivel.app.R

class AspectRatioImageView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var ratio: Float? = 1f

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView).run {
                ratio = getFloat(0, 1f)
                recycle()
            }
        }
    }

    // The width wins when it is fixed or match_parent, then the height, then any measured side
    // greater than 1. If both sides are 1 or less, the size from super is kept. For example, a
    // height of 200, a wrap_content width and ratio 0.5 give a width of 400. A null ratio skips
    // the adjustment.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var measureWidth = measuredWidth
        var measureHeight = measuredHeight
        //如果设置了ratio属性，则进行宽高的计算
        if (ratio != null) {
            val r = ratio!!
            if (measureWidth > 1 && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                measureHeight = (measureWidth * r).toInt()
            } else if (measureHeight > 1 && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                measureWidth = (measureHeight / r).toInt()
            } else if (measureWidth > 1) {
                measureHeight = (measureWidth * r).toInt()
            } else if (measureHeight > 1) {
                measureWidth = (measureHeight / r).toInt()
            } else return
            Logger.exceptionLogger.i("${hashCode()} onMeasure ratio:${r} ${measuredWidth} -> $measureWidth ${measuredHeight} -> $measureHeight")
            setMeasuredDimension(measureWidth, measureHeight)
        }
    }

    companion object {}
}

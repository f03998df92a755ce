/*
 * Draws a rounded badge with the current page as "n / total" for a banner indicator, and draws
 * nothing when there is only one page. The setters only store values for the next draw, and
 * onMeasure fixes the size from the text "22 / 22" plus padding, so the badge's width doesn't
 * change from page to page.
 */
package com.calvivel.app.ui.detail.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.calvivel.app.R
import com.zhpan.indicator.base.BaseIndicatorView
import com.calvivel.app.common.util.ScreenUtils

class FigureIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseIndicatorView(context, attrs, defStyleAttr) {

    private var radius = ScreenUtils.dp2px(20F)
    private var backgroundColor = Color.parseColor("#88FF5252")
    private var textColor = Color.WHITE
    private var textSize = ScreenUtils.dp2px(12F)
    private var paddingVertical = ScreenUtils.dp2px(6F)
    private var paddingHorizontal = ScreenUtils.dp2px(7F)

    private val paint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * Overrides the View method without calling super, so only the badge fill colour changes, not
     * the view background.
     */
    override fun setBackgroundColor(color: Int) {
        this.backgroundColor = color
    }

    fun setRadius(radius: Int) {
        this.radius = radius
    }

    fun setTextColor(color: Int) {
        this.textColor = color
    }

    /**
     * Also sets the paint size, because onMeasure measures with the paint; until this or onDraw
     * runs, the paint keeps its default size.
     */
    fun setTextSize(size: Int) {
        this.textSize = size
        paint.textSize = size.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (getPageSize() > 1) {
            paint.color = backgroundColor
            canvas.drawRoundRect(
                0F, 0F, width.toFloat(), height.toFloat(), radius.toFloat(), radius.toFloat(), paint
            )

            paint.color = textColor
            paint.isFakeBoldText = true
            paint.textSize = textSize.toFloat()
            try {
                val typeface = ResourcesCompat.getFont(context, R.font.galyon_bold)
                paint.typeface = typeface
            } catch (e: Throwable) {
                // Keeps the current typeface when the font can't be loaded.
            }
            // The current position is zero-based, so index 2 of 5 pages reads "3 / 5".
            val text = "${getCurrentPosition() + 1} / ${getPageSize()}"
            val bound = paint.measureText(text).toInt()
            val metrics = paint.fontMetricsInt

            // Centres horizontally by the measured text width, and vertically by placing the font
            // box in the middle; for example, height 60, top -30 and bottom 8 give (60-8-30)/2+30
            // = 41 as the baseline.
            canvas.drawText(
                text, (width - bound) / 2F,
                ((measuredHeight - metrics.bottom + metrics.top) / 2 - metrics.top).toFloat(), paint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            (paint.measureText("22 / 22") + paddingHorizontal.times(2)).toInt(), textSize + paddingVertical.times(2)
        )
    }
}

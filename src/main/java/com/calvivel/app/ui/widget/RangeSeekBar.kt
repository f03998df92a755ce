/*
 * The view holds the absolute bounds, the step and the two selected values. xOf maps a value to an
 * x position for drawing, and valueAt maps a touch x back to a value snapped to the step. On a
 * touch down the nearer thumb is chosen, then moveThumb sets it through the clamping setters, so
 * min never exceeds max. setRangeValues resets the selection, so it must be called before any
 * selected value is set.
 */
package com.calvivel.app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A bar with two thumbs that pick a range of whole values between [setRangeValues]' bounds, in its
 * steps. The listener hears each value while a thumb is dragged, and the final ones when it is let go.
 */
class RangeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnRangeSeekBarChangeListener {
        fun onRangeChanged(rangeSeekBar: RangeSeekBar, minValue: Number, maxValue: Number)
        fun onRangeChanging(rangeSeekBar: RangeSeekBar, minValue: Number, maxValue: Number)
    }

    private var absoluteMin = 0
    private var absoluteMax = 100
    private var step = 1
    private var listener: OnRangeSeekBarChangeListener? = null
    /**
     * A null value means no drag is in progress, true means the min thumb is being dragged and
     * false the max thumb.
     */
    private var draggingMin: Boolean? = null
    /**
     * The thumb radius is 10 dp in pixels; the track is inset by this radius at both ends so the
     * thumbs stay inside the view.
     */
    private val thumbRadius = 10 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = thumbRadius / 3 }

    private var minValue = absoluteMin
    private var maxValue = absoluteMax
    var selectedMinValue: Int
        get() = minValue
        set(value) {
            // The value is clamped between absoluteMin and the current max. For example, with a
            // range of 0..100 and max 60, setting min to 80 gives 60.
            minValue = value.coerceAtMost(maxValue).coerceAtLeast(absoluteMin)
            invalidate()
        }
    var selectedMaxValue: Int
        get() = maxValue
        set(value) {
            maxValue = value.coerceAtLeast(minValue).coerceAtMost(absoluteMax)
            invalidate()
        }

    /**
     * A max below min collapses the range to min, and a step below 1 becomes 1. Both selections
     * are reset to the full range.
     */
    fun setRangeValues(min: Int, max: Int, step: Int) {
        absoluteMin = min
        absoluteMax = maxOf(min, max)
        this.step = maxOf(1, step)
        minValue = absoluteMin
        maxValue = absoluteMax
        invalidate()
    }

    fun setOnRangeSeekBarChangeListener(listener: OnRangeSeekBarChangeListener?) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize((thumbRadius * 2).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    /**
     * When the span is zero every value is drawn at the left end. For example, with width 220,
     * radius 10 and range 0..100, the value 25 is drawn at 10 + 200 * 25 / 100 = 60.
     */
    private fun xOf(value: Int): Float {
        val span = (absoluteMax - absoluteMin).takeIf { it > 0 } ?: return thumbRadius
        return thumbRadius + (width - 2 * thumbRadius) * (value - absoluteMin) / span
    }

    /**
     * For example, with width 220, radius 10, range 0..100 and step 10, x 67 gives a fraction of
     * 0.285, a raw value of 28.5, 2.85 steps rounded to 3, so 30. With range 0..95 the right end
     * rounds 9.5 steps up to 100, which is clamped to 95.
     */
    private fun valueAt(x: Float): Int {
        val fraction = ((x - thumbRadius) / (width - 2 * thumbRadius)).coerceIn(0f, 1f)
        val raw = absoluteMin + fraction * (absoluteMax - absoluteMin)
        return (absoluteMin + ((raw - absoluteMin) / step).roundToInt() * step).coerceAtMost(absoluteMax)
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        paint.color = Color.LTGRAY
        canvas.drawLine(thumbRadius, y, width - thumbRadius, y, paint)
        paint.color = Color.BLACK
        canvas.drawLine(xOf(selectedMinValue), y, xOf(selectedMaxValue), y, paint)
        canvas.drawCircle(xOf(selectedMinValue), y, thumbRadius, paint)
        canvas.drawCircle(xOf(selectedMaxValue), y, thumbRadius, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The nearer thumb wins and a tie goes to min. When both thumbs sit on one value
                // and the touch is to their right, max is picked, since min could not move past
                // it.
                draggingMin = abs(event.x - xOf(selectedMinValue)) <= abs(event.x - xOf(selectedMaxValue)) &&
                    !(selectedMinValue == selectedMaxValue && event.x > xOf(selectedMaxValue))
                // This keeps a scrolling parent from taking the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                moveThumb(event.x)
            }
            MotionEvent.ACTION_MOVE -> moveThumb(event.x)
            // A cancel is treated like a release: the thumb moves to the last x and onRangeChanged
            // reports the final values.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                moveThumb(event.x)
                draggingMin = null
                listener?.onRangeChanged(this, selectedMinValue, selectedMaxValue)
            }
        }
        // Returning true keeps the move and up events coming to this view.
        return true
    }

    /**
     * Nothing is reported when no drag is active; the setters clamp the value, so a dragged min
     * stops at max and a dragged max stops at min.
     */
    private fun moveThumb(x: Float) {
        when (draggingMin) {
            true -> selectedMinValue = valueAt(x)
            false -> selectedMaxValue = valueAt(x)
            null -> return
        }
        listener?.onRangeChanging(this, selectedMinValue, selectedMaxValue)
    }
}

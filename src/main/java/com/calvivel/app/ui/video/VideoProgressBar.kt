/*
 * Draws a horizontal track with an optional round thumb and turns touches into positions from 0 to
 * 1, which it reports through ProgressListener. The owner sets progress as the displayed value,
 * but during a drag onDraw shows dragProgress instead. A touch that starts within 0.05 of the
 * current progress becomes a drag, which commits only if held for more than 500 ms. Any other
 * touch counts as a tap, which commits only if released within 500 ms.
 */
package com.calvivel.app.ui.video

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.calvivel.app.R
import kotlin.math.abs

class VideoProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    // 画笔 -- 背景色
    private val backgroundPaint = Paint()
    // 画笔 -- 视频进度色
    private val progressPaint = Paint()
    // 画笔 -- 滑块
    private val thumbPaint = Paint()
    // 进度条默认高度
    private val trackHeight = dpToPx(4f)
    // 滑块默认大小
    private val thumbRadius = dpToPx(6f)

    /**
     * -100 marks that no touch has happened yet; every ACTION_DOWN overwrites both values before
     * they are read.
     */
    private var dragProgress = -100F
    private var downProgress = -100F
    private var pressTime: Long = 0
    private var dragging = false
    private var showThumb = false

    var listener: ProgressListener? = null
        set(value) {
            field = value
        }

    /**
     * Attributes are read by index 0, 1 and 2, in the styleable's order: background color,
     * progress color and thumb flag.
     */
    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.VideoProgressBar)
        // 初始化画笔颜色
        backgroundPaint.color = ta.getColor(0, Color.parseColor("#66FFFFFF"))
        progressPaint.color = ta.getColor(1, Color.WHITE)
        showThumb = ta.getBoolean(2, false)
        ta.recycle()
        // 初始化画笔
        initPaints()
    }

    /**
     * Keeps committed values within 0..1, e.g. a release past the right edge at 1.2 becomes 1.
     */
    private fun clamp(value: Float): Float {
        if (value < 0F) return 0F
        if (value > 1F) return 1F
        return value
    }


    private fun dpToPx(dp: Float): Float {
        // Adds 0.5 but returns a float without rounding; e.g. density 3 gives trackHeight 12.5 and
        // thumbRadius 18.5.
        return dp * Resources.getSystem().displayMetrics.density + 0.5f
    }

    /**
     * 初始化画笔
     */
    private fun initPaints() {
        backgroundPaint.isAntiAlias = true

        progressPaint.isAntiAlias = true

        // 白色滑块
        thumbPaint.color = ContextCompat.getColor(context, R.color.white)
        thumbPaint.isAntiAlias = true
        thumbPaint.style = Paint.Style.FILL
    }

    /**
     * Each assignment redraws, including the ones made from onTouchEvent.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val completion = if (dragging) dragProgress else progress

        // cy uses integer division, so on odd heights the track sits half a pixel high.
        val cy = measuredHeight / 2
        val width = measuredWidth

        // 进度条
        canvas.drawRoundRect(0F, cy - trackHeight / 2, width.toFloat(), cy + trackHeight / 2, trackHeight / 2, trackHeight / 2, backgroundPaint)
        canvas.drawRoundRect(0F, cy - trackHeight / 2, width * completion, cy + trackHeight / 2, trackHeight / 2, trackHeight / 2, progressPaint)

        // 滑块
        var x = width * completion
        // Pins the thumb center so the whole circle stays inside the view; e.g. width 300, radius
        // 18.5 and completion 1 give x 281.5.
        if (x <= thumbRadius) {
            x = thumbRadius
        } else if (x >= width - thumbRadius) {
            x = width - thumbRadius
        }
        if (showThumb) {
            canvas.drawCircle(x, cy.toFloat(), thumbRadius, thumbPaint)
        }

        if (!isEnabled) {
        }
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets a disabled bar's touches fall through to the parent.
        if (!isEnabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 按下
                this@VideoProgressBar.parent.requestDisallowInterceptTouchEvent(true)
                pressTime = System.currentTimeMillis()
                // Position is a fraction of the width; e.g. x 150 on width 300 gives 0.5.
                downProgress = event.x / measuredWidth
                dragProgress = downProgress
                // Example: with progress 0.3, a touch at 0.33 grabs the thumb and starts a drag,
                // while a touch at 0.6 counts as a tap.
                dragging = abs(downProgress - this@VideoProgressBar.progress) < 0.05
            }
            MotionEvent.ACTION_UP -> {
                // 抬手
                if (dragging) {
                    // A drag released within 500 ms is dropped and progress keeps its old value.
                    if (System.currentTimeMillis() - pressTime > 500) {
                        this@VideoProgressBar.progress = clamp(dragProgress)
                        listener?.onProgressChanged(this@VideoProgressBar.progress)
                    }
                } else {
                    // Example: a touch at 0.8 released after 200 ms sets progress to 0.8, while a
                    // long press away from the thumb changes nothing.
                    if (System.currentTimeMillis() - pressTime < 500) {
                        this@VideoProgressBar.progress = clamp(downProgress)
                        listener?.onProgressChanged(this@VideoProgressBar.progress)
                    }
                }
                dragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                // 拖动
                if (dragging) {
                    dragProgress = event.x / measuredWidth
                    invalidate()
                } else {
                    // A touch that is not a drag hands the gesture back to the parent, so vertical
                    // scrolling still works.
                    this@VideoProgressBar.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // Returns true for every action so the view keeps receiving the rest of the gesture.
        return true
    }

    /**
     * Called only when a touch is released and committed, never while dragging.
     */
    interface ProgressListener {
        fun onProgressChanged(progress: Float)
    }
}

/*
 * Draws a sweeping highlight band over a rounded rectangle. A ValueAnimator moves an offset across
 * the view, and each frame builds a new LinearGradient along a slanted line and invalidates.
 * onDraw clips to a rounded rect and fills the view-sized path with that gradient paint. The
 * animation starts from onMeasure when mode is 1, or otherwise from restartAnimation. Detaching
 * cancels the animator and drops it.
 */
package com.calvivel.app.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.calvivel.app.R

class LightingAnimationView : View {
    private var animator: ValueAnimator? = null
    private val paint = Paint()
    private val path = Path()
    private val clipPath = Path()
    private val bounds = RectF()

    /**
     * 渐变色，默认值是[0x00FFFFFF, 0xAAFFFFFF, 0xAAFFFFFF, 0x00FFFFFF]
     */
    private var colors = intArrayOf(
        0x00FFFFFF, 0xAAFFFFFF.toInt(), 0xAAFFFFFF.toInt(),
        0x00FFFFFF
    )

    /**
     * 渐变色颜色分布，默认值是[0,0.4f,0.5f,1f]
     */
    private var positions = floatArrayOf(0f, 0.4f, 0.5f, 1f)

    /**
     * 动画模式
     * 1：测量后播放
     */
    private var mode = 2

    /**
     * 动画时长 ms
     */
    private var duration = 1600

    /**
     * 重复动画次数
     */
    private var repeatCount = -1

    /**
     * 圆角半径 px
     */
    private var cornerRadius = -1

    /**
     * 渐变方向的斜率（y 与 x 之比），默认 0.45f
     */
    private var gradientWidthRatio = 0.45f

    /**
     * 高光宽度 px
     */
    private var gradientWidth = -1

    /**
     * Colours and positions come as comma-separated lists and are used only when both are present
     * with the same number of entries. Color.parseColor and toFloat throw on a malformed entry.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.LightingAnimationView).run {
            val colorString = getString(0)
            val positionString = getString(4)
            if (colorString != null && positionString != null) {
                // 进行颜色及position的校验
                val colorList = colorString.split(",").toTypedArray()
                val positionList = positionString.split(",").toTypedArray()
                if (colorList.size == positionList.size) {
                    colors = IntArray(colorList.size)
                    positions = FloatArray(positionList.size)
                    for (i in colors.indices) {
                        colors[i] = Color.parseColor(colorList[i])
                        positions[i] = positionList[i].toFloat()
                    }
                }
            }
            mode = getInt(3, mode)
            repeatCount = getInt(6, repeatCount)
            // Any negative count other than ValueAnimator.INFINITE is treated as INFINITE.
            if (repeatCount < 0 && repeatCount != ValueAnimator.INFINITE) {
                repeatCount = ValueAnimator.INFINITE
            }
            duration = getInt(1, duration)
            cornerRadius = getDimensionPixelSize(5, cornerRadius)
            gradientWidthRatio = getFloat(7, gradientWidthRatio)
            gradientWidth = getDimensionPixelSize(2, gradientWidth)
            recycle()
        }
    }

    /**
     * The path is a w x h rectangle that the gradient paint fills. The offset runs from two band
     * widths before the left edge to two past the right, so the band enters and leaves fully
     * off-screen. For example, w = 400 with no gradientWidth attribute gives a band of 100 and a
     * range from -200 to 600.
     */
    private fun startAnimation(w: Int, h: Int, repeatTimes: Int, animDuration: Int) {
        path.moveTo(0f, 0f)
        path.lineTo(w.toFloat(), 0f)
        path.lineTo(w.toFloat(), h.toFloat())
        path.lineTo(0f, h.toFloat())
        path.close()
        if (gradientWidth < 0) {
            gradientWidth = w / 4
        }
        val deltaLimit = gradientWidth.toFloat()
        // Listeners are removed before cancel, so the old animator's cancel and end callbacks
        // reach nothing.
        animator?.let {
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            it.cancel()
        }
        animator = ValueAnimator.ofFloat(
            0f - deltaLimit * 2,
            w.toFloat() + deltaLimit * 2
        ).apply {
            repeatCount = repeatTimes
            interpolator = LinearInterpolator()
            duration = animDuration.toLong()
            addUpdateListener { animation ->
                updateGradient(deltaLimit, animation)
            }
            start()
        }
    }

    /**
     * The gradient runs from (offset, offset*ratio) to (offset+d, (offset+d)*ratio), so the band
     * tilts along y = ratio * x. CLAMP extends the end colours, which are transparent by default,
     * beyond that segment. For example, offset 100, d 100 and ratio 0.45 give (100, 45) to (200,
     * 90).
     */
    private fun updateGradient(deltaLimit: Float, animation: ValueAnimator) {
        val offset = animation.animatedValue as Float
        val gradient = LinearGradient(
            offset,
            offset * gradientWidthRatio,
            offset + deltaLimit,
            (offset + deltaLimit) * gradientWidthRatio,
            colors,
            positions,
            Shader.TileMode.CLAMP
        )
        paint.shader = gradient
        invalidate()
    }

    /**
     * Uses the current width and height, so both are zero if this is called before layout.
     */
    @JvmOverloads
    fun restartAnimation(repeatTimes: Int = repeatCount, animDuration: Int = duration) {
        startAnimation(width, height, repeatTimes, animDuration)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
         animator?.let {
             it.removeAllUpdateListeners()
             it.removeAllListeners()
             it.cancel()
         }
        animator = null
    }

    /**
     * A negative cornerRadius is replaced once by half the height, which rounds the ends fully. It
     * then stays fixed even if the height changes.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        clipPath.reset()
        if (cornerRadius < 0) {
            cornerRadius = height / 2
        }
        bounds[0f, 0f, width.toFloat()] = height.toFloat()
        clipPath.addRoundRect(bounds, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
        canvas.clipPath(clipPath)
        canvas.drawPath(path, paint)
    }

    /**
     * Uses the spec sizes, not the measured ones. In mode 1 every onMeasure pass cancels the
     * running animation and starts a new one.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (mode == 1) {
            // 布局后播放
            startAnimation(width, height, repeatCount, duration)
        }
    }

    companion object {}
}

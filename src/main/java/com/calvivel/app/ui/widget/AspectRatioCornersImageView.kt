/*
 * Paints an image and a separate background drawable as bitmaps through BitmapShaders, clipped to
 * rounded corners, and can force one side of the view from a height-to-width ratio. The image
 * setters call refreshBitmaps, which turns both drawables into bitmaps and then calls
 * updateShaders. updateShaders builds the shaders, reads the bitmap size and the padded content
 * rect, and calls updateMatrix so both shaders are centre-cropped into that rect. The ready and
 * pendingUpdate flags hold back shader work asked for before init has finished. Size and padding
 * changes run updateShaders again, and onDraw paints the background shape first and the image on
 * top.
 */
package com.calvivel.app.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import logging.Logger
import com.calvivel.app.R
import kotlin.math.min

class AspectRatioCornersImageView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    // Size of the bitmap that drives the shader matrix. It is the image bitmap when there is one,
    // otherwise the background bitmap.
    private var bitmapWidth = 0
    private var bitmapHeight = 0
    private var backgroundShader: BitmapShader? = null

    private var colorFilter: ColorFilter? = null
    private var circleRadius = 0f
    // Set only by markReady at the end of init. While it is false, updateShaders only records
    // pendingUpdate.
    private var ready = false
    private var pendingUpdate = false
    private var drawableBitmap: Bitmap? = null
    private var drawableShader: BitmapShader? = null
    private val bitmapConfig = Bitmap.Config.ARGB_8888

    // Height divided by width. The attribute defaults to -1, and onMeasure leaves the measurement
    // alone for null or values <= 0.
    var ratio: Float? = -1f

    // The view bounds minus padding, refreshed in updateShaders. Both the shader matrix and the
    // painted shapes use it.
    private val contentRect = RectF()

    private val shaderMatrix = Matrix()

    private val drawablePaint = Paint()

    private val backgroundPaint = Paint()

    // The single corner radius for both shapes. It is used only when all four per-corner radii are
    // zero.
    var radius = 0
    // If any per-corner radius is greater than zero, onDraw draws per-corner paths and ignores
    // radius.
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f

    // The drawable painted under the image. The background getters and setters below read and
    // write this field instead of the View background.
    private var roundBackground: Drawable? = null

    private var backgroundBitmap: Bitmap? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioCornersImageView)
        ratio = a.getFloat(2, -1f)
        radius = a.getDimensionPixelOffset(5, 0)
        topLeftRadius = a.getDimensionPixelOffset(6, 0).toFloat()
        topRightRadius = a.getDimensionPixelOffset(7, 0).toFloat()
        bottomLeftRadius = a.getDimensionPixelOffset(0, 0).toFloat()
        bottomRightRadius = a.getDimensionPixelOffset(1, 0).toFloat()
        // A colour attribute gives a ColorDrawable, and a drawable attribute replaces it when both
        // are set. With neither, the fixed default colour is used.
        if (a.hasValue(3)) {
            val color = a.getColor(3, 0)
            roundBackground = ColorDrawable(color)
        } else {
            roundBackground = ColorDrawable(Color.parseColor("#FBF6F1"))
        }
        if (a.hasValue(4)) {
            roundBackground = a.getDrawable(4)
        }
        // The background bitmap is built once here. The image bitmap is built only by
        // refreshBitmaps, which the image setters call.
        backgroundBitmap = toBitmap(getRoundBackgroundDrawable())
        a.recycle()
        // Runs last so that a deferred updateShaders sees the bitmap fields already filled.
        markReady()
    }

    private fun updateColorFilter() {
        drawablePaint.colorFilter = colorFilter
    }

    // Returns the padded area. For example, a 100x80 view with padding 10 on every side gives (10,
    // 10, 90, 70).
    private fun getContentRect(): RectF {
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        return RectF(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            paddingLeft + contentWidth.toFloat(),
            paddingTop + contentHeight.toFloat(),
        )
    }

    private fun getRoundBackgroundDrawable(): Drawable? {
        return roundBackground
    }

    // A BitmapDrawable hands back its own bitmap. A ColorDrawable is drawn into a tiny bitmap,
    // which the CLAMP shader stretches over the whole shape. Other drawables use their intrinsic
    // size, or 1x1 when they report none. Any exception returns null, which onDraw treats as
    // nothing to paint for that layer.
    private fun toBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) {
            return null
        } else if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }

        try {
            val bitmap = when (drawable) {
                is ColorDrawable -> {
                    Bitmap.createBitmap(COLOR_DRAWABLE_DIMENSION, COLOR_DRAWABLE_DIMENSION, bitmapConfig)
                }
                else -> {
                    if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                        Bitmap.createBitmap(
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight,
                            bitmapConfig,
                        )
                    } else {
                        Bitmap.createBitmap(1, 1, bitmapConfig)
                    }
                }
            }

            val canvas = Canvas(bitmap)
            // The bounds match the bitmap so the drawable fills it exactly.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)

            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private fun markReady() {
        ready = true
        if (pendingUpdate) {
            updateShaders()
            pendingUpdate = false
        }
    }

    // Runs after every image setter, once super has stored the new drawable. It also rebuilds the
    // background bitmap, so a background set earlier through a setter takes effect here.
    private fun refreshBitmaps() {
        drawableBitmap = toBitmap(drawable)
        getRoundBackgroundDrawable()?.let {
            backgroundBitmap = toBitmap(it)
        }
        updateShaders()
    }

    // There are three early exits. Before init, the work is deferred. When width and height are
    // both zero, it waits for onSizeChanged. With no bitmaps at all, it only invalidates, so
    // onDraw draws nothing.
    private fun updateShaders() {
        if (!ready) {
            pendingUpdate = true
            return
        }
        if (width == 0 && height == 0) {
            return
        }
        if (drawableBitmap == null && backgroundBitmap == null) {
            invalidate()
            return
        }
        drawableBitmap?.let {
            drawableShader = BitmapShader(drawableBitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            drawablePaint.isAntiAlias = true
            drawablePaint.shader = drawableShader
        }

        getRoundBackgroundDrawable()?.let { backgroundDrawable ->
            backgroundBitmap?.let { buttonBitmap ->
                backgroundShader = BitmapShader(buttonBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                backgroundPaint.isAntiAlias = true
                backgroundPaint.shader = backgroundShader
            }
        }

        // The image bitmap wins for sizing. Both shaders share one matrix, so a background of
        // another size gets the image's scale and offset.
        val bitmap = if (drawableBitmap != null) drawableBitmap else backgroundBitmap

        bitmapHeight = bitmap!!.height
        bitmapWidth = bitmap.width

        contentRect.set(getContentRect())

        circleRadius = min(contentRect.height() / 2, contentRect.width() / 2)

        updateColorFilter()

        updateMatrix()

        invalidate()
    }

    // Centre-crop scaling: the bitmap covers the content rect and the overflow is split evenly on
    // both sides. For example, a 200x100 bitmap in a 100x100 rect takes the first branch: scale =
    // 100/100 = 1 and dx = (100 - 200) / 2 = -50, so the middle 100 pixels show.
    private fun updateMatrix() {
        shaderMatrix.set(null)

        var scale: Float
        var dx = 0F
        var dy = 0F

        // This compares bitmapWidth/bitmapHeight with the content aspect by cross-multiplying.
        // When the bitmap is relatively wider, height sets the scale and the width is centred.
        if (bitmapWidth * contentRect.height() > contentRect.width() * bitmapHeight) {
            scale = contentRect.height() / bitmapHeight.toFloat()
            dx = (contentRect.width() - bitmapWidth * scale) * 0.5f
        } else {
            scale = contentRect.width() / bitmapWidth.toFloat()
            dy = (contentRect.height() - bitmapHeight * scale) * 0.5f
        }
        shaderMatrix.setScale(scale, scale)
        // Adding 0.5 and truncating snaps the offset to whole pixels. Adding contentRect.left and
        // top moves the image inside the padding.
        shaderMatrix.postTranslate((dx + 0.5f).toInt() + contentRect.left, (dy + 0.5f).toInt() + contentRect.top)
        drawableShader?.setLocalMatrix(shaderMatrix)
        backgroundShader?.setLocalMatrix(shaderMatrix)
    }

    private fun setRoundBackgroundDrawable(background: Drawable?) {
        roundBackground = background
        refreshBitmaps()
    }

    override fun getBackground(): Drawable {
        return getRoundBackgroundDrawable()!!
    }

    override fun getColorFilter(): ColorFilter {
        return colorFilter!!
    }

    // The background is painted before the image, so transparent image pixels show the background
    // shape.
    override fun onDraw(canvas: Canvas) {
        if (drawableBitmap == null && backgroundBitmap == null) {
            return
        }
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            getRoundBackgroundDrawable()?.let {
                backgroundBitmap?.let {
                    Path().apply {
                        // addRoundRect takes x/y radius pairs clockwise from the top-left:
                        // top-left, top-right, bottom-right, bottom-left.
                        addRoundRect(contentRect, floatArrayOf(topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius), Path.Direction.CW)
                        canvas.drawPath(this, backgroundPaint)
                    }
                }
            }
            drawableBitmap?.let {
                val p = Path().apply {
                    addRoundRect(contentRect, floatArrayOf(topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius), Path.Direction.CW)
                }
                canvas.drawPath(p, drawablePaint)
            }
        } else {
            getRoundBackgroundDrawable()?.let {
                backgroundBitmap?.let {
                    canvas.drawRoundRect(contentRect, radius.toFloat(), radius.toFloat(), backgroundPaint)
                }
            }
            drawableBitmap?.let {
                canvas.drawRoundRect(contentRect, radius.toFloat(), radius.toFloat(), drawablePaint)
            }
        }
    }

    // The width wins when it is fixed or match_parent, then the height under the same rule, then
    // any measured side greater than 1. For example, a measured width of 300 with ratio 1.5 gives
    // a height of 450, and a fixed height of 200 with wrap_content width gives a width of 133.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var measureWidth = measuredWidth
        var measureHeight = measuredHeight
        //如果设置了ratio属性，则进行宽高的计算
        if (ratio != null) {
            val r = ratio!!
            // Zero or negative ratios, including the default -1, keep the size from
            // super.onMeasure.
            if (r <= 0) return
            if (measureWidth > 1 && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                measureHeight = (measureWidth * r).toInt()
            } else if (measureHeight > 1 && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                measureWidth = (measureHeight / r).toInt()
            } else if (measureWidth > 1) {
                measureHeight = (measureWidth * r).toInt()
            } else if (measureHeight > 1) {
                measureWidth = (measureHeight / r).toInt()
            } else return
            Logger.exceptionLogger.i("AspectRatioCornersImageView ${hashCode()} onMeasure ratio:${r} ${measuredWidth} -> $measureWidth ${measuredHeight} -> $measureHeight")
            setMeasuredDimension(measureWidth, measureHeight)
        }
    }

    // Usually the first point where width and height are non-zero, so shaders and the matrix are
    // really built here.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShaders()
    }

    // The background setters only store roundBackground. The bitmap and shader are rebuilt on the
    // next refreshBitmaps, which an image setter triggers.
    override fun setBackground(background: Drawable) {
        roundBackground = background
    }

    override fun setBackgroundColor(color: Int) {
        roundBackground = ColorDrawable(color)
    }

    override fun setBackgroundDrawable(background: Drawable?) {
        roundBackground = background
    }

    override fun setBackgroundResource(resId: Int) {
        roundBackground = context.resources.getDrawable(resId)
    }

    // The identity check skips a redundant invalidate. The filter applies only to drawablePaint,
    // so the background is never tinted.
    override fun setColorFilter(cf: ColorFilter) {
        if (cf === colorFilter) {
            return
        }
        colorFilter = cf
        updateColorFilter()
        invalidate()
    }

    override fun setImageBitmap(bm: Bitmap) {
        super.setImageBitmap(bm)
        refreshBitmaps()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        refreshBitmaps()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        refreshBitmaps()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        refreshBitmaps()
    }

    // Padding moves contentRect, so the shaders and matrix are recomputed.
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        updateShaders()
    }

    override fun setPaddingRelative(start: Int, top: Int, end: Int, bottom: Int) {
        super.setPaddingRelative(start, top, end, bottom)
        updateShaders()
    }

    companion object {

        /**
         * Side length in pixels of the bitmap made for a ColorDrawable. A solid colour needs no
         * more, because the clamped shader repeats its edge.
         */
        private const val COLOR_DRAWABLE_DIMENSION = 2
    }
}

/*
 * Converts between dp, pt, sp and pixels and reports the screen size. Every member reads the
 * display metrics afresh through one getter. The many names are aliases that delegate to a few
 * conversions.
 */
package com.calvivel.app.common.util

import android.content.res.Resources
import android.util.TypedValue

/** Screen size and dp/sp/pt conversions, on the display metrics of the running app. */
object ScreenUtils {
    /**
     * A getter, not a stored value, so each call sees the system resources' current metrics.
     */
    private val metrics get() = Resources.getSystem().displayMetrics

    /** Kept for callers that write `ScreenUtils.DensityUtils.x`. */
    val DensityUtils: ScreenUtils get() = this

    /**
     * Rounds half up for positive input: at density 2.75, 10dp gives 27.5 + 0.5 = 28. Negative
     * input truncates toward zero instead.
     */
    fun dpToPx(dp: Int): Int = (dp * metrics.density + 0.5f).toInt()
    fun dpToPx(dp: Float): Float = dp * metrics.density
    fun dpToPx(dp: Double): Double = dp * metrics.density
    fun dp(dp: Int): Int = dpToPx(dp)
    fun dp(dp: Float): Float = dpToPx(dp)
    fun dp2px(dp: Int): Int = dpToPx(dp)
    /**
     * Rounds the scaled float: 1.5dp at density 3 gives 4.5 + 0.5, so 5.
     */
    fun dp2px(dp: Float): Int = (dpToPx(dp) + 0.5f).toInt()
    fun dp2px2(dp: Float): Int = dp2px(dp)
    fun dip2px(dp: Float): Int = dp2px(dp)
    fun toPx(dp: Int): Int = dpToPx(dp)
    fun toPx(dp: Float): Float = dpToPx(dp)
    fun dpx(dp: Int): Int = dpToPx(dp)
    fun dpToPxInt(dp: Int): Int = dpToPx(dp)
    fun dpToPxInt(dp: Float): Int = dp2px(dp)
    fun dpToPxF(dp: Float): Float = dpToPx(dp)
    fun dpToPxF(dp: Int): Float = dpToPx(dp.toFloat())
    fun dpToPxFloat(dp: Float): Float = dpToPx(dp)
    fun dpToPxFloat(dp: Int): Float = dpToPx(dp.toFloat())
    fun dpFloat(dp: Float): Float = dpToPx(dp)
    fun dpFloat(dp: Int): Float = dpToPx(dp.toFloat())
    fun dp2pxF(dp: Float): Float = dpToPx(dp)
    fun ptToPx(pt: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, pt, metrics)
    fun ptToPx(pt: Int): Int = (ptToPx(pt.toFloat()) + 0.5f).toInt()
    fun pxToDp(px: Int): Int = (px / metrics.density + 0.5f).toInt()
    fun pxToDp(px: Float): Float = px / metrics.density
    /**
     * scaledDensity includes the user's font scale, so this differs from pxToDp when fonts are
     * scaled.
     */
    fun pxToSp(px: Float): Float = px / metrics.scaledDensity

    /** The spacing unit of the layouts: 4dp. */
    fun getUnitSpacing(): Int = dpToPx(4)

    /**
     * Renamed because the default getter name would clash with getScreenWidth() below.
     */
    @get:JvmName("screenWidthPx")
    val screenWidth: Int get() = metrics.widthPixels
    @get:JvmName("screenHeightPx")
    val screenHeight: Int get() = metrics.heightPixels
    fun screenWidth(): Int = metrics.widthPixels
    fun screenHeight(): Int = metrics.heightPixels
    fun getScreenWidth(): Int = metrics.widthPixels
    fun getScreenHeight(): Int = metrics.heightPixels
    fun getWidth(): Int = metrics.widthPixels
}

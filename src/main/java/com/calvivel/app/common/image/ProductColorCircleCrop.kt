/*
 * Glide transformation that scales the source and shifts it so its focal point lands at the centre
 * of a diameter-by-diameter output. The disk key, equals and hashCode cover focalX, focalY and
 * diameter, so Glide treats instances with the same values as one transformation and reuses cached
 * results.
 */
package com.calvivel.app.common.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

class ProductColorCircleCrop(
    //偏移 % View原始比例
    private val focalX: Float,
    //偏移 % View原始比例
    private val focalY: Float,
    private val diameter: Int
) : BitmapTransformation() {

    private val borderRatio = 0.055f

    companion object {
        /**
         * Fed into the disk key first. Changing this string leaves older cached results unmatched.
         */
        private val idBytes = "com.calvivel.app.common.image.ProductColorCircleCrop.1".toByteArray(Key.CHARSET)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
        // The 12 bytes are two 4-byte floats and one 4-byte int, written in that order.
        messageDigest.update(ByteBuffer.allocate(12).putFloat(focalX).putFloat(focalY).putInt(diameter).array())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        //diameter / 2 才是圆圈区域半径, 实际绘制区域对应的半径需转换到原始图区域上
        val viewRadius = (diameter / 2f)
        // The scale depends on diameter and outWidth, not on the source size. For example,
        // diameter 100 and outWidth 200 give 50 / 11 ≈ 4.545.
        val imageRadius = viewRadius / (outWidth * borderRatio)

        val sourceWidth = toTransform.width
        val sourceHeight = toTransform.height
        val scale = imageRadius
        // Puts the point focalX·width at x = diameter / 2, using integer division. With width 40
        // and focalX 0.5, dx = 50 − 90.9 = −40.9.
        val dx = (diameter / 2 - sourceWidth * scale * focalX)
        val dy = (diameter / 2 - sourceHeight * scale * focalY)

        val m = Matrix()
        m.setScale(scale, scale)
        // toInt truncates toward zero, so −40.9 + 0.5 becomes −40.
        m.postTranslate((dx + 0.5f).toInt().toFloat(), (dy + 0.5f).toInt().toFloat())

        val inBitmap = toTransform
        // Falls back to ARGB_8888 when the source bitmap reports no config.
        val config = toTransform.config ?: Bitmap.Config.ARGB_8888
        // The output is always diameter square, whatever outWidth and outHeight are.
        val result = pool[diameter, diameter, config]
        result.setHasAlpha(toTransform.hasAlpha())
        val canvas = Canvas(result)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
        canvas.drawBitmap(inBitmap, m, paint)
        // Detaches the canvas from the result before the result is handed back.
        canvas.setBitmap(null)
        return result
    }

    override fun equals(other: Any?): Boolean {
        return other is ProductColorCircleCrop && other.focalX == focalX && other.focalY == focalY && other.diameter == diameter
    }

    override fun hashCode(): Int {
        // A constant hash stays consistent with equals, because equal instances share it.
        return -732931929
    }

}

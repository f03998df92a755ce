/*
 * Loads remote images with Glide into ImageViews, files or bitmaps, rewriting matching CDN URLs so
 * that the server returns a chosen width. Each entry point passes its URL through resizeUrl first.
 * loadScene picks widths from SCENE_CONFIGS by scene number. The coroutine loaders request 600
 * times f (900 for f = 1.5) and suspend until FileTarget or BitmapTarget resumes them with the
 * result or null.
 */
package com.calvivel.app.common.util

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Size
import android.util.SparseArray
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import logging.Logger
import utils.ViewUtils
import java.io.File
import java.util.regex.Pattern
import kotlin.coroutines.suspendCoroutine

/**
 * 图片加载工具类
 */
object ImageLoader {

    /**
     * Shopify 图片 URL 正则 用于改写宽高
     */
    private val URL_PATTERN =
        Pattern.compile("https://((cdn\\.(shopify\\.com|shopifycdn\\.net)/s|bloomchic\\.com/cdn/shop)/files/\\S*?)(_\\d{2,4}?x\\d{2,4}?)?(_crop_\\S{2,6})?\\.((jpg|jpeg|webp|png|gif))")

    @JvmStatic
    fun ImageView.setPlaceholder(@DrawableRes resId: Int) {
        setImageResource(resId)
    }

    @JvmStatic
    fun ImageView.loadImage(url: String) {
        // Width -1 makes resizeUrl strip any size suffix, so the unsized image is requested.
        loadInto(url, -1)
    }

    /***
     * 加载不同场景图片
     * type 2 使用暗色占位图 其余使用默认占位图
     */
    @JvmStatic
    fun ImageView.loadScene(url: String?, scene: Int = 4, type: Int = 1) {
        if (ViewUtils.shouldSkipLoad(this)) return
        // Scene numbers not in the map fall back to DEFAULT_SCENE_CFG, which is 300 wide.
        val cfg = SCENE_CONFIGS[scene, DEFAULT_SCENE_CFG]
        // Sets the placeholder colour before the request is built, so the view shows it right
        // away.
        setImageResource(getPlaceholderRes(type))
        val thumb = Glide.with(this).load(url.resizeUrl(cfg.default)).dontAnimate()
        // When the widths differ, a smaller cache-only request shows first. Scene 2 loads 600
        // while a cached 300 copy stands in, and the thumbnail is never fetched from the network.
        if (cfg.thumb != cfg.default) {
            thumb.thumbnail(
                Glide.with(this).load(url.resizeUrl(cfg.thumb)).dontAnimate().placeholder(getPlaceholderRes(type))
                    .onlyRetrieveFromCache(true).skipMemoryCache(false)
            )
        }
        thumb.error(getPlaceholderRes(type)).placeholder(getPlaceholderRes(type))
            .into(this)
    }

    private fun getPlaceholderRes(type: Int): Int {
        // Only type 2 picks the dark placeholder; every other value uses the default colour.
        return when (type) {
            0, 1 -> R.color.image_placeholder
            2 -> R.color.image_dark_placeholder
            else -> R.color.image_placeholder
        }
    }

    /**
     * 协程方式获取文件
     */
    suspend fun loadFile(url: String?, f: Float): File? =
        suspendCoroutine { continuation ->
            Glide.with(BloomApp.instance)
                .download(url.resizeUrl((600 * f).toInt()))
                .into(FileTarget(continuation))
        }

    /**
     * 协程方式获取Bitmap
     */
    suspend fun loadBitmap(url: String?, f: Float): Bitmap? =
        suspendCoroutine { continuation ->
            Glide.with(BloomApp.instance)
                .asBitmap()
                .load(url.resizeUrl((600 * f).toInt()))
                .dontAnimate()
                .into(BitmapTarget(continuation))
        }


    /**
     * ImageView扩展函数 图片加载
     * url  图片地址
     * width 目标宽度
     * options 请求配置
     * size 指定加载尺寸
     */
    @SuppressLint("CheckResult")
    fun ImageView.loadInto(
        url: String,
        width: Int,
        options: RequestListener<Drawable>? = null,
        size: Size? = null,
    ) {
        if (ViewUtils.shouldSkipLoad(this)) return
        val thumb = Glide.with(this)
            .load(url.resizeUrl(width)).dontAnimate()
        // Without size, override gets -1 for both dimensions; with size, it uses size.width and
        // size.height. A null listener is passed through as is.
        thumb.error(R.color.image_placeholder)
            .placeholder(R.color.image_placeholder)
            .listener(options).centerCrop()
            .override(size?.width ?: -1, size?.height ?: -1)
            .into(this)
    }


    /**
     * 通过Shopify图片URL 自动截取url替换为指定宽度
     *
     * @param targetSize 目标宽度 小于等于0时去掉尺寸
     * @return 新宽度的图片URL
     */
    fun String?.resizeUrl(targetSize: Int): String {
        // A null URL becomes an empty string.
        if (this == null) return ""

        val matcher = URL_PATTERN.matcher(this)
        if (matcher.find()) {
            // Keeps the text up to the end of the path group and from the dot before the extension
            // onward, dropping any size and crop suffix between them. A URL ending
            // /files/abc_300x300_crop_center.jpg with 600 becomes one ending /files/abc_600x.jpg.
            val prefixEnd = matcher.end(1)
            val suffixStart = matcher.start(6) - 1
            // A zero or negative size drops the suffix, so the same example ends /files/abc.jpg.
            return if (targetSize <= 0) {
                this.substring(0, prefixEnd) + this.substring(suffixStart)
            } else {
                this.substring(0, prefixEnd) + "_" + targetSize + "x" + this.substring(suffixStart)
            }
        } else {
            // URLs that don't match are returned unchanged, and only those containing the two
            // hosts checked here are logged.
            if (this.contains("https://cdn.shopify.com/")) {
                Logger.warn("Regex Cannot Match $this")
            } else if (this.contains("calvivel.com")) {
                Logger.warn("Regex Cannot Match $this")
            }
        }
        return this
    }


    /**
     * 场景配置类
     */
    data class SceneCfg(
        val default: Int,// real use size
        val thumb: Int,// placeholder of default image if not equal
        private val error: Int,
    )

    /**
     * Shared by scene 4 and by unknown scenes.
     */
    private val DEFAULT_SCENE_CFG = SceneCfg(default = 300, thumb = 300, error = 300)
    // key=场景类型 value=对应尺寸配置
    private val SCENE_CONFIGS = SparseArray<SceneCfg>().apply {
        put(1, SceneCfg(default = 300, thumb = 300, error = 300))
        put(4, DEFAULT_SCENE_CFG)
        put(2, SceneCfg(default = 600, thumb = 300, error = 300))
        /**
         * Scene 6 loads the unsized image (default -1), with a cached 600-wide copy shown first.
         */
        put(6, SceneCfg(default = -1, thumb = 600, error = 600))
        put(3, SceneCfg(default = 300, thumb = 300, error = 300))
        put(5, SceneCfg(default = 720, thumb = 720, error = 720))
    }

    // =============================================
    // 加载回调
    // =============================================

    internal class FileTarget(private val continuation: kotlin.coroutines.Continuation<File?>) :
        CustomTarget<File>() {
        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            continuation.safeResumeWith(Result.success(resource))
        }


        /**
         * A failure resumes with null, so loadFile returns null instead of throwing.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            continuation.safeResumeWith(Result.success(null))
        }


        /**
         * Clearing does not resume the continuation.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    /**
     * Works like FileTarget for loadBitmap: success resumes with the bitmap and failure resumes
     * with null.
     */
    internal class BitmapTarget(private val continuation: kotlin.coroutines.Continuation<Bitmap?>) :
        CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            continuation.safeResumeWith(Result.success(resource))
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            continuation.safeResumeWith(Result.success(null))
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }
}

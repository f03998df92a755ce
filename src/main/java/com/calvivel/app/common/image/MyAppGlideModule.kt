/*
 * Glide configuration that sizes the memory cache and bitmap pool to one screen each and places
 * the disk cache in internal cache storage, with a size taken from StorageSpace.
 */
package com.calvivel.app.common.image

import android.content.Context
import androidx.annotation.Keep
import com.calvivel.app.common.video.StorageSpace
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
class MyAppGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)

        val calculator = MemorySizeCalculator.Builder(context)
            .setMemoryCacheScreens(1f)
            .setBitmapPoolScreens(1f)
            .build()

        builder.setLogLevel(5)
        builder.setMemorySizeCalculator(calculator)
        // Giving ImageCache the calculator's size keeps the memory cache consistent with the
        // calculator passed to the builder.
        builder.setMemoryCache(ImageCache(calculator.memoryCacheSize))
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, StorageSpace.instance.getCacheSize()))
    }

}

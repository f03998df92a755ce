package com.calvivel.app.common.image

import android.content.Context
import androidx.annotation.Keep
import com.calvivel.app.common.video.StorageSpace
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule

@Keep
class MyAppGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)

        val calculator = MemorySizeCalculator.Builder(context)
            .c(1f)
            .b(1f)
            .build()

        builder.setLogLevel(5)
        builder.setMemorySizeCalculator(calculator)
        builder.b(ImageCache(calculator.b()))
        builder.setDiskCache(j4.f_2(context, StorageSpace.instance.getCacheSize()))
    }

}

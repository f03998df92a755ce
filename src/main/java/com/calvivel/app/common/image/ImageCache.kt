package com.calvivel.app.common.image

import com.bumptech.glide.load.engine.cache.LruResourceCache

/** Glide's in-memory cache of decoded images, sized by [MyAppGlideModule]. */
class ImageCache(size: Int) : LruResourceCache(size.toLong())

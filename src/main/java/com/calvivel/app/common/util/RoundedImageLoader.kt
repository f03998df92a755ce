package com.calvivel.app.common.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import utils.ViewUtils

/** Loads [url] into this view, cropped to fill it, with corners rounded by [radiusDp]. */
fun ImageView.loadRoundedImage(url: String, radiusDp: Int) {
    if (ViewUtils.shouldSkipLoad(this)) return
    Glide.with(this).load(url).transform(CenterCrop(), RoundedCorners(ScreenUtils.dpToPx(radiusDp))).into(this)
}

package com.calvivel.app.ui.detail.review.write

import android.graphics.Bitmap
import java.io.File

/** Writes the video's cover frame to [saveTo] as the review's cover picture. */
internal class MediaUtilsExtraVideoCoverClosure2x1x1(
    private val bitmap: Bitmap?,
    private val saveTo: File,
    private val fileAbsPath: String,
) : () -> File {
    override fun invoke(): File {
        val cover = bitmap ?: throw IllegalStateException("No frame in $fileAbsPath")
        return with(MediaUtils) { cover.compressBitmap(saveTo) }
    }
}

/*
 * Opens the video at the given path with MediaMetadataRetriever, takes a cover bitmap from it and
 * resumes the suspended caller with a result built from that bitmap, a webp path in the reviews
 * cache directory and the source path. If anything throws, the caller is resumed with that
 * exception and the failure is logged. The finally block releases the retriever if one was
 * created.
 */
package com.calvivel.app.ui.detail.review.write

import android.media.MediaMetadataRetriever
import android.os.Build
import com.calvivel.app.common.util.getReviewsCacheDir
import com.calvivel.app.common.util.resumeWithCatching
import logging.Logger
import java.io.File
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal class MediaUtilsExtraVideoCoverClosure2(
    private val fileAbsPath: String,
) : suspend (CoroutineScope) -> File {
    override suspend fun invoke(scope: CoroutineScope): File =
        suspendCancellableCoroutine {
            // Declared outside try so that finally can still release it when setDataSource or a
            // frame call throws.
            var metadata: MediaMetadataRetriever? = null
            try {
                Logger.i("extra $fileAbsPath")
                metadata = MediaMetadataRetriever()
                metadata.setDataSource(fileAbsPath)
                // Falls back to the first frame when there is no primary image
                val bitmap =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // primaryImage exists only from API 28. runCatching turns a throw into
                        // null, so the frame at time 0 is used instead.
                        runCatching { metadata.primaryImage }.getOrNull()
                            ?: metadata.getFrameAtTime(0)
                    } else {
                        metadata.getFrameAtTime(0)
                    }
                // For example, /x/clip.mp4 gives cover_clip.webp in the reviews cache directory.
                val saveTo = File(getReviewsCacheDir(), "cover_${File(fileAbsPath).nameWithoutExtension}.webp")
                it.resumeWithCatching(MediaUtilsExtraVideoCoverClosure2x1x1(bitmap, saveTo, fileAbsPath))
            } catch (t: Throwable) {
                it.resumeWithException(t)
                Logger.e(t, "extra $fileAbsPath failed ")
            } finally {
                runCatching {
                    metadata?.release()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        metadata?.release()
                    }
                }
            }
        }
}

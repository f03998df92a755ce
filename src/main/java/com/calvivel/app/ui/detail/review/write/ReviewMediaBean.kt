/*
 * Tracks one photo or video picked for a review, from its content Uri to a compressed local file,
 * an uploaded URL and, for videos, a cover image. createReviewMediaFileBean builds and validates
 * the bean, performCompressMedia fills fileAbsPath (and videoCoverPath), and performUploadToAws
 * returns the media URL and stores videoCoverUrl. The ObservableInt status holds 1 initial, 2
 * uploading, 3 failed, 4 uploaded or 5 cancelled. Once status is 5, markUploaded and markFailed
 * leave it unchanged until resetUploadState. deleteFiles removes the local copies that lie in the
 * app's directory.
 */
package com.calvivel.app.ui.detail.review.write

import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.databinding.ObservableInt
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.util.fileExists
import com.calvivel.app.common.util.isInAppDir
import com.calvivel.app.common.util.toFileUriString
import com.calvivel.app.common.util.uriToFileOrNull
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.vo.ImageVideoUrlBean
import com.blankj.utilcode.util.UriUtils
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext
import java.io.File

data class ReviewMediaBean(
    val uri: Uri,
    private val fileName: String? = null,
    val originalPath: String? = null,//原始文件
    var fileAbsPath: String? = null,//压缩文件
    val isVideo: Boolean = false,
    // 1 = initial state
    val status: ObservableInt = ObservableInt(1),
    private var failInfo: String = BloomApp.context.applicationContext.getString(
        R.string.upload_fail_again
    ),
    var uploadUrl: String? = null,
    var videoCoverPath: String? = null,
    var videoCoverUrl: String? = null,
) {
    companion object {
        /**
         * Runs on the IO dispatcher and throws IllegalArgumentException with the compress_fail
         * text if no path is found, the file is missing or under 1000 bytes, or a non-image is not
         * 1 to 60000 ms long.
         */
        suspend fun createReviewMediaFileBean(uri: Uri): ReviewMediaBean = withContext(Dispatchers.IO) {
            val originalPath = UriUtils.uri2File(uri)?.absolutePath
            if (originalPath.isNullOrEmpty()) {
                Logger.exceptionLogger.i("createReviewMediaFileBean parse $uri Failed!")
                throw IllegalArgumentException(BloomApp.context.applicationContext.getString(R.string.compress_fail))
            }
            val originalFile = originalPath.let {
                File(it)
            }

            if (!originalFile.exists() || originalFile.length() < 1000) {
                Logger.exceptionLogger.i("createReviewMediaFileBean parse $uri Failed! $originalPath is not invalid!")
                throw IllegalArgumentException(BloomApp.context.applicationContext.getString(R.string.compress_fail))
            }

            if (MediaUtils.isImage(originalPath)) {
                ReviewMediaBean(uri, originalFile.name, originalFile.absolutePath)
            } else {
                val videoInfo = MediaUtils.extractMetadata(originalPath)
                // A missing or unparsable duration becomes 0 and is rejected, and a 61-second clip
                // (61000 ms) fails the upper bound.
                val duration = videoInfo[MediaMetadataRetriever.METADATA_KEY_DURATION]?.toIntOrNull() ?: 0
                if (duration < 1 || duration > 1000 * 60) {
                    throw IllegalArgumentException(BloomApp.context.applicationContext.getString(R.string.compress_fail))
                } else {
                    ReviewMediaBean(uri, originalFile.name, originalFile.absolutePath, isVideo = true)
                }
            }
        }
    }

    /**
     * Nothing in this class assigns it, and cancelUpload cancels it only when it is set.
     */
    var uploadJob: Deferred<String?>? = null

    /** Back to the initial state, so that a failed upload can start again. */
    fun resetUploadState() {
        status.set(1)
    }

    fun markUploading() {
        // 2 = uploading
        status.set(2)
    }

    fun markUploaded(url: String) {
        // 5 = cancelled
        if (status.get() == 5) {
            return
        }
        // 4 = uploaded
        status.set(4)
        uploadUrl = url
    }

    fun markFailed(reason: String) {
        if (status.get() == 5) {
            return
        }
        // 3 = upload failed
        status.set(3)
        failInfo = reason
    }

    fun cancelUpload() {
        uploadJob?.cancel()
        // Sets 5 even when there is no job to cancel.
        status.set(5)
    }

    private fun removeFile(path: String) {
        val file = File(path)
        // Paths outside the app directory are left in place.
        if (file.isInAppDir()) {
            file.delete()
        }
    }

    suspend fun deleteFiles() = withContext(Dispatchers.IO) {
        val originalFile = uri.uriToFileOrNull()
        // listOfNotNull drops null paths, and if the same path appears twice the second delete
        // simply finds no file.
        val fs =
            listOfNotNull(originalFile?.absolutePath, originalPath, fileAbsPath, videoCoverPath)
        fs.forEach { path ->
            Logger.exceptionLogger.i("deleteFiles $path")
            removeFile(path)
        }
    }

    fun isReadyToUpload(): Boolean {
        // A video also needs its cover file before it counts as ready.
        return fileExists(fileAbsPath) && (!isVideo || fileExists(videoCoverPath))
    }

    fun isUploaded(): Boolean {
        // Both a URL and status 4 are needed, so an upload that was cancelled afterwards counts as
        // not uploaded.
        return !uploadUrl.isNullOrEmpty() && status.get() == 4
    }

    /**
     * Prefers the compressed file, then the original, each as a file Uri string, then the remote
     * URL, then an empty string. It returns null only when originalPath is set but cannot be
     * converted.
     */
    fun getDisplayPath(): String? {
        fileAbsPath?.let { fileAbsPath ->
            val res = fileAbsPath.toFileUriString()
            if (res != null) {
                return res
            }
        }
        originalPath?.let { originalPath ->
            return originalPath.toFileUriString()
        }
        return uploadUrl ?: ""
    }

    fun toImageVideoUrlBean(): ImageVideoUrlBean =
        if (isVideo) {
            // Videos use type 2 with the cover first, and images use type 1 with an empty cover.
            ImageVideoUrlBean(videoCoverPath.toFileUriString(), getDisplayPath().orEmpty(), 2)
        } else {
            ImageVideoUrlBean(getDisplayPath().orEmpty(), "", 1)
        }


    suspend fun performCompressMedia() {
        originalPath?.let {
            // For a video, compression and cover extraction each run only when their file is
            // missing, so a rerun after a partial failure resumes. An image is compressed again
            // whenever isReadyToUpload is false, and nothing runs when originalPath is null.
            if (isReadyToUpload()) {
                return
            }
            if (isVideo) {
                if (!fileExists(fileAbsPath)) {
                    val video = MediaUtils.compressVideo(it)
                    fileAbsPath = video.absolutePath
                }

                if (fileExists(fileAbsPath) && !fileExists(videoCoverPath)) {
                    val cover = MediaUtils.extraVideoCover(fileAbsPath!!)
                    videoCoverPath = cover.absolutePath
                }
            } else {
                val compress = MediaUtils.compressImage(it)
                fileAbsPath = compress.absolutePath
            }
        }

    }

    suspend fun performUploadToAws(config: Backend.AwsConfig): String {
        // Reuses an existing uploadUrl instead of uploading again, and does not write the new URL
        // into it. fileAbsPath, and videoCoverPath for a video, must be set first, or the !!
        // throws NullPointerException.
        val videoUrl = if (uploadUrl.isNullOrEmpty()) {
            MediaUtils.uploadToAws(config, File(fileAbsPath!!), isVideo)
        } else {
            uploadUrl!!
        }

        if (isVideo) {
            if (videoCoverUrl.isNullOrEmpty()) {
                val videoCoverUrl = MediaUtils.uploadToAws(config, File(videoCoverPath!!), false)
                this.videoCoverUrl = videoCoverUrl
            }
        }
        return videoUrl
    }

}

/** The review's uploaded video as a media item that needs no upload. */
fun Backend.CommentVideoInfo.toReviewMediaBean(): ReviewMediaBean =
    ReviewMediaBean(Uri.parse(url), isVideo = true, status = ObservableInt(4), uploadUrl = url, videoCoverUrl = cover)

/*
 * Prepares review media for upload. Photos are decoded at a bounded size, turned upright and
 * re-encoded as WebP. Videos are transcoded to H.264 MP4 by VideoTranscoder using the
 * TranscodeFormat strategy, and a video's cover frame is saved as WebP. Every output goes to
 * reviewsCacheDir under a name made from the MD5 of the source path plus the current time in
 * milliseconds, so repeated runs on one source never overwrite each other. uploadToAws then sends
 * a result file to S3 with session credentials and returns its URL once UploadListener sees the
 * transfer complete. Callback-based transcoding and transfers are bridged into suspend functions,
 * and coroutine cancellation is passed on to them.
 */
package com.calvivel.app.ui.detail.review.write

import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Build
import android.util.SparseArray
import androidx.exifinterface.media.ExifInterface
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.ObjectMetadata
import com.blankj.utilcode.util.ImageUtils
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.util.Md5Utils
import com.calvivel.app.common.util.resumeWithCatching
import com.calvivel.app.common.util.getReviewsCacheDir
import com.calvivel.app.repository.vo.Backend
import okhttp3.internal.closeQuietly
import logging.Logger
import transcoder.VideoTranscoder
import transcoderformat.OutputFormatStrategy
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 音视频工具类
 */
object MediaUtils {
    /**
     * 压缩图片,按最大2000*2000解码并按旋转角度校正后以webp写入缓存目录
     */
    suspend fun compressImage(fileAbsPath: String): File = withContext(Dispatchers.IO) {
        // Decoding, rotation and encoding all run inside this block on the IO dispatcher, and the
        // continuation is resumed before the block returns.
        suspendCoroutine<File> { continuation ->
            var bitmap = ImageUtils.getBitmap(fileAbsPath, 2000, 2000)
            val degree = ImageUtils.getRotateDegree(fileAbsPath)
            // Only a positive EXIF rotation causes a rotate; the pivot is the bitmap centre, and
            // the final true recycles the unrotated source bitmap.
            if (degree > 0 && bitmap != null) {
                bitmap = ImageUtils.rotate(bitmap, degree, bitmap.width / 2F, bitmap.height / 2F, true)
            }
            // A null bitmap means decoding failed; the caller gets an IllegalArgumentException
            // carrying the localized compress_fail message.
            if (bitmap == null) {
                continuation.resumeWithException(
                    IllegalArgumentException(
                        BloomApp.instance.applicationContext.getString(R.string.compress_fail)
                    )
                )
            } else {
                val compressFile =
                    File(getReviewsCacheDir(), "${Md5Utils.md5(fileAbsPath)}_${System.currentTimeMillis()}.webp")
                continuation.resumeWithCatching {
                    // compressBitmap recycles the bitmap, so it must not be used after this call.
                    bitmap.compressBitmap(compressFile)
                    Logger.info(
                        "Compress Image $fileAbsPath " +
                                "${File(fileAbsPath).length()} -> $compressFile ${compressFile.length()}"
                    )
                    compressFile
                }
            }
        }
    }

    /**
     * Writes this bitmap to file as WebP at quality 90 and returns the same file. The bitmap is
     * always recycled, even when writing throws, so callers must treat it as consumed.
     */
    fun Bitmap.compressBitmap(file: File): File {
        var write: BufferedOutputStream? = null
        try {
            write = BufferedOutputStream(FileOutputStream(file))
            // Android 11 (API 30) deprecated plain WEBP in favour of explicit lossy and lossless
            // variants, while older releases only have WEBP.
            val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bitmap.CompressFormat.WEBP_LOSSY
            } else {
                Bitmap.CompressFormat.WEBP
            }
            compress(format, 90, write)
        } finally {
            recycle()
            write?.closeQuietly()
        }
        return file
    }

    /**
     * 视频压缩
     */
    suspend fun compressVideo(fileAbsPath: String): File = withContext(Dispatchers.IO) {
        // Cancellable, so that cancelling the calling coroutine reaches the running transcode
        // through invokeOnCancellation below.
        suspendCancellableCoroutine { continuation ->
            val compressFile =
                File(getReviewsCacheDir(), "${Md5Utils.md5(fileAbsPath)}_${System.currentTimeMillis()}.mp4")
            // transcode returns a handle that is later used for cancel(true); the result arrives
            // only through the listener callbacks.
            val transcoder = VideoTranscoder
                .getInstance()
                .transcode(
                    fileAbsPath,
                    compressFile.absolutePath,
                    TranscodeFormat(),
                    object : VideoTranscoder.Listener {
                        override fun onTranscodeCompleted() {
                            Logger.info("onTranscodeCompleted $fileAbsPath -> " +
                                "${compressFile.absolutePath} ${File(fileAbsPath).length()} -> ${compressFile.length()}")
                            // Resumes with the output file only after transcoding finishes, so the
                            // file is complete when the caller receives it.
                            continuation.resume(compressFile)
                        }

                        override fun onTranscodeProgress(progress: Double) {
                            Logger.debug("onTranscodeProgress $progress")
                        }

                        // Only logs; the continuation is not resumed here.
                        override fun onTranscodeCanceled() {
                            Logger.debug("onTranscodeCanceled $fileAbsPath")
                        }

                        override fun onTranscodeFailed(exception: Exception) {
                            Logger.warn(exception, "onTranscodeFailed $fileAbsPath ")
                            // Transcoding errors reach the caller unchanged.
                            continuation.resumeWithException(exception)
                        }
                    }
                )
            continuation.invokeOnCancellation {
                transcoder.cancel(true)
            }
        }
    }

    /**
     * Reads every integer metadata key from 0 through 42 into a SparseArray indexed by that key;
     * keys the source lacks are stored as null. Any error is logged and swallowed, so this never
     * throws, but the result may be empty or only partly filled.
     */
    fun extractMetadata(fileAbsPath: String): SparseArray<String?> {
        val metadatas = SparseArray<String?>()
        var retriever: MediaMetadataRetriever? = null
        try {
            Logger.info("extra $fileAbsPath")
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(fileAbsPath)
            for (i in 0 until 43) {
                metadatas.put(i, retriever.extractMetadata(i))
            }
        } catch (t: Throwable) {
            Logger.error(t, "extra $fileAbsPath failed ")
        } finally {
            // Release errors are swallowed by runCatching, so they cannot replace the returned
            // array.
            runCatching {
                retriever?.release()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    retriever?.release()
                }
            }
        }
        return metadatas
    }

    /**
     * Saves the frame returned by frameAtTime as a WebP cover in the cache directory, using the
     * same naming scheme as compressImage.
     */
    suspend fun extraVideoCover(fileAbsPath: String): File {
        return withContext(Dispatchers.IO) {
            suspendCoroutine<File> { continuation ->
                val retriever = MediaMetadataRetriever()
                // The retriever is released in finally whether or not reading succeeds; an error
                // from setDataSource propagates out of this block before the continuation is
                // resumed.
                val bitmap: Bitmap? = try {
                    retriever.setDataSource(fileAbsPath)
                    retriever.frameAtTime
                } finally {
                    retriever.release()
                }
                val compressFile =
                    File(getReviewsCacheDir(), "${Md5Utils.md5(fileAbsPath)}_${System.currentTimeMillis()}.webp")
                // The frame is encoded through compressBitmap, which recycles it afterwards.
                continuation.resumeWithCatching {
                    bitmap!!.compressBitmap(compressFile)
                    Logger.info(
                        "Compress Image $fileAbsPath " +
                                "${File(fileAbsPath).length()} -> $compressFile ${compressFile.length()}"
                    )
                    compressFile
                }
            }
        }
    }

    /**
     * Treats a file as an image only when its EXIF data reports a positive ImageWidth and
     * ImageLength. A missing tag reads as -1, so a file without those tags yields false, and so
     * does any exception while reading.
     */
    fun isImage(fileAbsPath: String): Boolean {
        return try {
            val exifInterface = ExifInterface(fileAbsPath)
            val imageWidth = exifInterface.getAttributeInt("ImageWidth", -1)
            val imageHeight = exifInterface.getAttributeInt("ImageLength", -1)
            Logger.info("isImage:$fileAbsPath -> $imageWidth $imageHeight")
            imageWidth > 0 && imageHeight > 0
        } catch (t: Throwable) {
            Logger.error(t, "$fileAbsPath isNotImage?")
            false
        }
    }

    suspend fun uploadToAws(config: Backend.AwsConfig, file: File, isVideo: Boolean): String =
        suspendCancellableCoroutine { continuation ->
            val client: AmazonS3Client = AmazonS3Client(
                BasicSessionCredentials(
                    config.accessKeyId,
                    config.secretAccessKey,
                    config.sessionToken
                ),
                Region.getRegion(config.region ?: "us-east-1"),
            )
            val transferUtility = TransferUtility
                .builder()
                .context(BloomApp.instance)
                .s3Client(client)
                .build()

            val mDetailMetaParams = ObjectMetadata()
            // The content type matches the two kinds of output above: MP4 for transcoded videos,
            // and WebP for compressed images and covers.
            mDetailMetaParams.contentType = if (isVideo) "video/mp4" else "image/webp"
            // key为path+fileName
            val observer = transferUtility.upload(
                config.bucket, "${config.path}/${file.name}",
                file, mDetailMetaParams
            )
            observer.setTransferListener(UploadListener(file, config, continuation))
            // Cancelling the coroutine cancels this transfer by its id.
            continuation.invokeOnCancellation {
                transferUtility.cancel(observer.id)
            }
        }

    /**
     * Maps S3 transfer callbacks onto the upload continuation: completion gives a URL, while a
     * network wait or an error gives an exception.
     */
    class UploadListener(
        private val file: File,
        private val config: Backend.AwsConfig,
        private val continuation: CancellableContinuation<String>,
    ) :  TransferListener {
        override fun onStateChanged(id: Int, state: TransferState) {
            Logger.info("uploadToAws $file State $state")
            when (state) {
                TransferState.COMPLETED -> {
                    val url = "https://${config.bucket}.${config.endpoint}/${config.path}/${file.name}"
                    Logger.info("uploadToAws $file Success!! url: $url")
                    continuation.resume(url)
                }
                // A transfer that is waiting for network is reported to the caller as a failure
                // with the localized upload_fail_net message.
                TransferState.WAITING_FOR_NETWORK -> {
                    continuation.cancel(
                        Throwable(BloomApp.instance.applicationContext.getString(R.string.upload_fail_net))
                    )
                }
                else -> {}
            }
        }

        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) { }

        override fun onError(id: Int, ex: Exception) {
            Logger.warn("uploadToAws onError state:$ex")
            continuation.resumeWithException(ex)
        }
    }

    /**
     * Output format strategy for VideoTranscoder: H.264 video at videoBitrate (4,000,000 bit/s by
     * default), 30 fps, an I-frame every 5 seconds and the Surface colour format.
     */
    internal class TranscodeFormat(
        private val videoBitrate: Int = 4000000,
        private val audioBitrate: Int = -1,
        private val audioChannels: Int = -1
    ) : OutputFormatStrategy {
        override fun createAudioOutputFormat(inputFormat: MediaFormat?): MediaFormat? {
            // With the default -1 audio settings this always returns null and builds no AAC
            // format. Both audioBitrate and audioChannels must be set to get AAC-LC output at the
            // input's sample rate.
            return if (audioBitrate == -1 || audioChannels == -1 || inputFormat == null) {
                null
            } else {
                MediaFormat.createAudioFormat("audio/mp4a-latm", inputFormat.getInteger("sample-rate"), audioChannels).apply {
                    setInteger("aac-profile", MediaCodecInfo.CodecProfileLevel.AACObjectLC)
                    setInteger("bitrate", audioBitrate)

                    Logger.info("createAudioOutputFormat $inputFormat -> $this")
                }
            }
        }

        override fun createVideoOutputFormat(inputFormat: MediaFormat): MediaFormat? {
            val originalWidth = inputFormat.getInteger("width")
            val originalHeight = inputFormat.getInteger("height")
            val maxSize = max(originalWidth, originalHeight)
            val minSize = min(originalWidth, originalHeight)
            val standardSize = 720
            var resultWidth: Int
            var resultHeight: Int
            // scale is the long side after the short side is scaled to 720, in integer arithmetic;
            // the check below uses it to decide whether to resize.
            val scale = maxSize * standardSize / minSize
            // The short side becomes 720 and the long side keeps the aspect ratio: 1920x1080 gives
            // 1280x720, and 1080x1920 gives 720x1280.
            if (originalWidth >= originalHeight) {
                resultHeight = standardSize
                resultWidth = originalWidth * standardSize / originalHeight
            } else {
                resultWidth = standardSize
                resultHeight = originalHeight * standardSize / originalWidth
            }
            //短边不大于720,或者缩放后的长边不能被16整除
            if (minSize <= standardSize || scale % 16 != 0) {
                //按原来的策略
                resultWidth = originalWidth
                // The original size is kept in two example cases. 1280x720 keeps its size because
                // its short side is already 720. 1000x1500 keeps its size because scale is
                // 1500*720/1000 = 1080, and 1080 % 16 = 8.
                resultHeight = originalHeight
                Logger.info("rollback use orign size $resultWidth $resultHeight")
            }
            // Only width and height come from the input; bitrate, frame rate, key-frame interval
            // and colour format are fixed by this class.
            return MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, resultWidth, resultHeight).apply {
                setInteger(MediaFormat.KEY_BIT_RATE, videoBitrate)
                setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL)
                setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
                Logger.info("createVideoOutputFormat $inputFormat -> $this")
            }
        }

        companion object {
            private const val FRAME_RATE = 30 // 30fps
            private const val IFRAME_INTERVAL = 5 // 5 seconds between I-frames
        }
    }
}

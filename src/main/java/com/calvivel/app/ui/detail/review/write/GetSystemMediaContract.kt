/*
 * Turns a MediaMethod request into a system camera, video-recorder or picker intent, and turns the
 * activity result back into a list of content URIs. For the two capture modes, createIntent makes
 * a new timestamped file in the reviews cache dir and exposes it through FileProvider. It keeps
 * that URI in cameraUri, and parseResult then returns that URI alone. For the gallery mode it
 * clears cameraUri, so parseResult reads the picked items from the result intent instead. Because
 * cameraUri lives on the instance between the two calls, each launch must go through createIntent
 * on the same contract object before its result is parsed.
 */
package com.calvivel.app.ui.detail.review.write

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import com.calvivel.app.common.util.AppInfoUtil
import com.calvivel.app.common.util.getReviewsCacheDir
import logging.Logger
import java.io.File

class GetSystemMediaContract : ActivityResultContract<MediaMethod, List<Uri>>() {
    /**
     * Set by createIntent for the capture modes and cleared for the gallery mode; parseResult uses
     * it to tell which kind of launch a result belongs to.
     */
    private var cameraUri: Uri? = null

    override fun createIntent(context: Context, input: MediaMethod): Intent {
        return buildIntent(context, input)
    }

    private fun buildIntent(context: Context, input: MediaMethod): Intent {
        val mediaIntent = when (input.method) {
            // The camera app writes the picture into the file passed as EXTRA_OUTPUT, so the URI
            // saved here, not the result intent, is what parseResult returns.
            1 -> {
                //图片
                val uri = FileProvider.getUriForFile(context, "com.calvivel.app.utilcode.fileprovider",
                    File(getReviewsCacheDir(), "calvivel_review_${System.currentTimeMillis()}.jpeg"))
                Logger.info("takePhoto $uri")
                cameraUri = uri
                Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply { putExtra(MediaStore.EXTRA_OUTPUT, uri) }
            }
            2 -> {
                //视频
                val uri = FileProvider.getUriForFile(context, "com.calvivel.app.utilcode.fileprovider",
                    File(getReviewsCacheDir(), "calvivel_review_${System.currentTimeMillis()}.mp4"))
                Logger.info("takeVideo $uri")
                cameraUri = uri
                Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
                    putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60) //秒
                    // Quality 1 asks the recorder for high quality; 0 would ask for low.
                    putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                    putExtra(MediaStore.EXTRA_OUTPUT, uri)
                }
            }
            3 -> {
                //相册
                cameraUri = null
                // From API 33 the system photo picker is used; older versions fall back to a
                // GET_CONTENT chooser.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Intent(MediaStore.ACTION_PICK_IMAGES).apply {
                        //图片选择器支持多选
                        type = if (input.isAllowVideo) "*/*" else "image/*"
                        // Only a count above 1 sets a maximum, so a count of 1 or less leaves the
                        // picker in its single-item mode.
                        if (input.count > 1) {
                            putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, input.count)
                        }
                    }
                } else {
                    Intent(Intent.ACTION_GET_CONTENT).apply {
                        //内容选择器，支持多选
                        type = if (input.isAllowVideo) "*/*" else "image/*"
                        // Multiple selection is allowed only when count is above 1; for example,
                        // count 9 gives true and count 1 gives false.
                        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.count > 1)
                        // When AppInfoUtil returns a package name, the intent is limited to that
                        // package; on null it stays open to any matching app.
                        AppInfoUtil.getStorePackageName(context)?.let { setPackage(it) }
                    }
                }
            }
            else -> throw IllegalAccessException("Invalid Method ${input.method}")
        }
        // SINGLE_TOP is added to every intent that the branches build.
        return mediaIntent.apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
        // A cancelled or failed result yields an empty list in every mode, even when a capture
        // file was already created.
        if (resultCode != Activity.RESULT_OK) {
            Logger.info("GetSystemMediaContract parseResult cancel? $resultCode")
            return emptyList()
        }

        Logger.info("GetSystemMediaContract parseResult $intent")

        // add returns true, so when cameraUri is set the elvis branch never runs and the list
        // holds only the capture URI; otherwise items come from the intent. For example, a picker
        // returning clip items A and B with data A gives [A, B], because duplicates are skipped in
        // both steps.
        return mutableListOf<Uri>().apply {
            //拍摄
            cameraUri?.let { add(it) } ?: run {
                //从相册选择可能多选
                intent?.clipData?.takeIf { i -> i.itemCount > 0 }?.let { clip ->
                    repeat(clip.itemCount) {
                        if (!contains(clip.getItemAt(it).uri)) {
                            Logger.info("GetSystemMediaContract ${clip.getItemAt(it)}")
                            add(clip.getItemAt(it).uri)
                        }
                    }
                }
                intent?.data?.takeIf { !contains(it) }?.let { add(it) }
            }
        }
    }
}

/*
 * Compresses one review media file and uploads it to AWS, updating the bean's status at each step
 * and returning its upload URL. A compression or upload error marks the bean failed, using the
 * exception message or a fallback string, and is rethrown. A missing AWS config instead marks the
 * bean failed and returns null without throwing.
 */
package com.calvivel.app.ui.detail.review.write

import com.calvivel.app.BloomApp
import com.calvivel.app.R
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class WriteReviewViewModelCompressAndUploadFileJobClosure1x1(
    private val data: ReviewMediaBean,
    private val viewModel: WriteReviewViewModel
) : suspend (CoroutineScope) -> String? {

    // 先压缩再上传, 失败时记录错误信息并重新抛出
    override suspend fun invoke(scope: CoroutineScope): String? {
        Logger.tree.debug("compressAndUploadFile start")
        data.markUploading()
        try {
            data.performCompressMedia()
        } catch (e: Throwable) {
            Logger.tree.warn(e, "compress ${data.originalPath} Failed $e")
            data.markFailed(
                e.message
                    ?: BloomApp.instance.applicationContext.getString(R.string.compress_fail)
            )
            throw e
        }
        try {
            val config = viewModel.awsConfig
            // A null config ends the job with a null result rather than an exception.
            if (config == null) {
                data.markFailed(BloomApp.instance.applicationContext.getString(R.string.upload_fail_net))
                return null
            }
            data.markUploaded(data.performUploadToAws(config))
            return data.uploadUrl
        } catch (e: Throwable) {
            Logger.tree.warn(e, "compressAndUploadFile ${data.fileAbsPath} Failed $e")
            data.markFailed(
                e.message
                    ?: BloomApp.instance.applicationContext.getString(R.string.upload_fail_net)
            )
            throw e
        }
    }
}

/*
 * Merges newly picked URIs into the view model's media list. Each URI becomes a media component,
 * and failures are collected and skipped. Existing items are placed ahead of new ones, and the
 * result is capped at nine with at most one video, placed first. An add-media slot follows when
 * room remains, and then the AWS config is refreshed and each new file is queued for compression
 * and upload.
 */
package com.calvivel.app.ui.detail.review.write

import com.calvivel.app.common.viewholder.Component2

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

internal class WriteReviewViewModelAddFilesClosure(
    private val uris: List<Uri>,
    private val viewModel: WriteReviewViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val errorList = mutableListOf<Throwable>()
        //procFileList 先把新文件转为ReviewMediaComponent, 失败的记录到errorList
        val procFileList = uris.map {
            try {
                ReviewMediaComponent(ReviewMediaBean.createReviewMediaFileBean(it))
            } catch (e: Throwable) {
                errorList.add(e)
                null
            }
        }.filterNotNull()

        // 已有的媒体排在新文件前面
        val newList = mutableListOf<Component2>().also {
            it.addAll(procFileList)
            it.addAll(0, viewModel.mediaData.value?.filterIsInstance<ReviewMediaComponent>() ?: emptyList<ReviewMediaComponent>())
        }
        val video = newList.filterIsInstance<ReviewMediaComponent>().firstOrNull { it.media.isVideo } // 视频永远在第一位
        // Pictures fill the slots left after the video, e.g. one video leaves 8 picture slots, and
        // pictures beyond that are dropped.
        val pictures = newList.filterIsInstance<ReviewMediaComponent>().filter { !it.media.isVideo }.take(9 - (if (video == null) 0 else 1))

        val mediaResult = mutableListOf<Component2>().also {
            if (video != null) {
                it.add(video)
            }
            it.addAll(pictures)
            if (it.size < 9) {
                //还能继续添加
                it += WriteReviewAddMediaComponent(if (it.isEmpty()) {
                    706
                } else {
                    704
                }, 9 - it.size)
            }
        }
        viewModel.mediaData.value = mediaResult
        viewModel.refreshAwsConfig()
        procFileList.forEach {
            viewModel.compressAndUploadFile(it.media)
        }
    }
}

/*
 * Coroutine body that deletes the files held by one review media component's media bean.
 */
package com.calvivel.app.ui.detail.review.write

import kotlinx.coroutines.CoroutineScope

internal class WriteReviewViewModelDeleteFileClosure(
    private val bean: ReviewMediaComponent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        bean.media.deleteFiles()
    }
}

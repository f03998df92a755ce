/*
 * Suspends while collecting the reviewed view model's editEvents, passing each one to
 * CommentedProFlowCollector to open the edit dialog.
 */
package com.calvivel.app.ui.me.reviews

import kotlinx.coroutines.CoroutineScope

internal class MyReviewsFragmentOnViewCreatedClosure8x1(
    private val fragment: MyReviewsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.reviewedViewModel.editEvents.collect(CommentedProFlowCollector(fragment))
    }
}

/*
 * Suspends while collecting the pending view model's writeReviewFlow, passing each product to
 * WriteReviewFlowCollector to open the write-review dialog.
 */
package com.calvivel.app.ui.me.reviews

import kotlinx.coroutines.CoroutineScope

internal class MyReviewsFragmentOnViewCreatedClosure9x1(
    private val fragment: MyReviewsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.pendingReviewViewModel.writeReviewFlow.collect(WriteReviewFlowCollector(fragment))
    }
}

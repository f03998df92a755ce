/*
 * Turns each edited-review bean emitted to this collector into navigation. Each bean is converted
 * into the review product and reviewed-product arguments, and opens the write-review dialog with
 * the bean's rating as the preselected star count.
 */
package com.calvivel.app.ui.me.reviews

import com.calvivel.app.R
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.ui.detail.review.write.toReviewProductBean
import com.calvivel.app.ui.detail.review.write.toReviewedProductBean
import kotlinx.coroutines.flow.FlowCollector

internal class CommentedProFlowCollector(
    private val fragment: MyReviewsFragment
) : FlowCollector<Backend.CommentedProBean> {
    override suspend fun emit(value: Backend.CommentedProBean) {
        navigateToCommentedReview(value)
    }

    private fun navigateToCommentedReview(it: Backend.CommentedProBean) {
        // Only navigate while the reviews screen is the current destination
        if (fragment.findFragmentNavController()?.currentDestination?.id == R.id.MyReviewsFragment) {
            // The controller is looked up again instead of reused. If it is null, nothing happens.
            // If the current destination is anything other than MyReviewsFragment, the event is
            // consumed without navigating.
            fragment.findFragmentNavController()
                ?.navigate(
                    MyReviewedFragmentDirections.actionToWriteReviewDialog(
                        it.toReviewProductBean(),
                        it.toReviewedProductBean(),
                        selectedStar = it.rating
                    )
                )
        }
    }
}

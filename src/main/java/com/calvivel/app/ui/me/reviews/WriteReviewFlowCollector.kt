/*
 * Turns each pending-review product emitted to this collector into navigation to the write-review
 * dialog. The product is passed through unchanged, together with the star position the pending
 * review view model holds at that moment.
 */
package com.calvivel.app.ui.me.reviews

import com.calvivel.app.R
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.ui.detail.review.write.ReviewProductBean
import kotlinx.coroutines.flow.FlowCollector

internal class WriteReviewFlowCollector(
    private val fragment: MyReviewsFragment
) : FlowCollector<ReviewProductBean> {
    override suspend fun emit(value: ReviewProductBean) {
        navigateToWriteReview(value)
    }

    private fun navigateToWriteReview(it: ReviewProductBean) {
        // Only navigate while the reviews screen is the current destination
        if (fragment.findFragmentNavController()?.currentDestination?.id == R.id.MyReviewsFragment) {
            // The preselected star is read from writeReviewPosition when the event arrives, not
            // from the product. A null controller skips navigation.
            fragment.findFragmentNavController()?.navigate(
                MyReviewedFragmentDirections.actionToWriteReviewDialog(
                    it,
                    selectedStar = fragment.pendingReviewViewModel.writeReviewPosition
                )
            )
        }
    }

}

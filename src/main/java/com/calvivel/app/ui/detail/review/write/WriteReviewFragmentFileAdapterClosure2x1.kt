/*
 * Callback that asks the fragment's write-review view model to delete the given media item.
 */
package com.calvivel.app.ui.detail.review.write

internal class WriteReviewFragmentFileAdapterClosure2x1(
    private val fragment: WriteReviewFragment,
) : Function1<ReviewMediaComponent, Unit> {
    override fun invoke(bean: ReviewMediaComponent) {
        WriteReviewFragment.getWriteReviewViewModel(fragment).deleteFile(bean)
    }
}

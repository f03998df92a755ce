/*
 * Callback that forwards a media item, with the fragment's context, to the write-review view
 * model's onMediaClick handler.
 */
package com.calvivel.app.ui.detail.review.write

internal class WriteReviewFragmentFileAdapterClosure2x2(
    private val fragment: WriteReviewFragment,
) : Function1<ReviewMediaComponent, Unit> {
    override fun invoke(bean: ReviewMediaComponent) {
        WriteReviewFragment.getWriteReviewViewModel(fragment)
            .onMediaClick(fragment.requireContext(), bean)
    }
}

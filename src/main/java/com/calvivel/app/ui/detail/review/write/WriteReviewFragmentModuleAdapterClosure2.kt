/*
 * Factory that builds a new ReviewOptionAdapter on every call.
 */
package com.calvivel.app.ui.detail.review.write

internal object WriteReviewFragmentModuleAdapterClosure2 : () -> ReviewOptionAdapter {
    override fun invoke(): ReviewOptionAdapter {
        return ReviewOptionAdapter()
    }
}

/*
 * Returns ViewModelFactories.getFactory() on each invoke, so it can stand wherever a factory
 * producer lambda is expected.
 */
package com.calvivel.app.ui.detail.review.write

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object WriteReviewFragmentBodySizeViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactories.getFactory()
    }
}

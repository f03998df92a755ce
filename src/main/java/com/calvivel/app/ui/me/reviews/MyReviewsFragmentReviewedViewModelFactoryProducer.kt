/*
 * A Function0 singleton whose invoke returns ViewModelFactories.getFactory(); it has no fields, so
 * every caller that refers to it gets the same behaviour.
 */
package com.calvivel.app.ui.me.reviews

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object MyReviewsFragmentReviewedViewModelFactoryProducer : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactories.getFactory()
    }
}

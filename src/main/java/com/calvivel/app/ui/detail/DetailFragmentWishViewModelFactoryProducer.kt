/*
 * Delegates to ViewModelFactories.getFactory whenever invoked and returns that factory; no value
 * is kept between calls.
 */
package com.calvivel.app.ui.detail

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object DetailFragmentWishViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactories.getFactory()
    }
}

/*
 * A no-argument function object that returns ViewModelFactories.getFactory() on each call, usable
 * as a factory-producer lambda.
 */
package com.calvivel.app.ui.cart

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object CartFragmentAccountViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactories.getFactory()
    }
}

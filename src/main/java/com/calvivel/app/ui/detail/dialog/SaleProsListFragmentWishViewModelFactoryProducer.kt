/*
 * Returns the factory from ViewModelFactories on every call, as a function object for a
 * factoryProducer parameter.
 */
package com.calvivel.app.ui.detail.dialog

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object SaleProsListFragmentWishViewModelFactoryProducer : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactories.getFactory()
    }
}

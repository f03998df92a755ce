/*
 * Supplies the shared factory from ViewModelFactories.getFactory whenever invoked, as a stateless
 * singleton function object.
 */
package com.calvivel.app.ui.cart

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object CartFragmentWishViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}

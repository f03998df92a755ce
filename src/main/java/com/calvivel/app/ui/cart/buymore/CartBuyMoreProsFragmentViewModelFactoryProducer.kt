/*
 * Hands out the provider factory from ViewModelFactories.getFactory on every invoke; the singleton
 * object itself stores nothing.
 */
package com.calvivel.app.ui.cart.buymore

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

// ViewModel 工厂资源
internal object CartBuyMoreProsFragmentViewModelFactoryProducer : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactories.getFactory()
    }
}

/*
 * Each invoke asks ViewModelFactories.getFactory for a provider factory and passes it straight
 * back, caching nothing.
 */
package com.calvivel.app.ui.collection

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object CollectionFragmentFilterViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}

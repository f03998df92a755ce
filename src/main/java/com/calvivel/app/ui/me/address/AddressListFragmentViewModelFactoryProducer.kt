/*
 * Acts as a factory producer lambda whose invoke returns ViewModelFactories.getFactory() each time
 * it runs.
 */
package com.calvivel.app.ui.me.address

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object AddressListFragmentViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}

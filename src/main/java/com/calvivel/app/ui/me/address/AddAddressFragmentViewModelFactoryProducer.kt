/*
 * Implements Function0 directly, so it can be passed as a factory producer; each invoke calls
 * ViewModelFactories.getFactory() afresh.
 */
package com.calvivel.app.ui.me.address

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

/** Supplies the ViewModel factory used by AddAddressFragment. */
internal object AddAddressFragmentViewModelFactoryProducer : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}

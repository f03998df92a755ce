/*
 * A stateless Function0 object whose invoke returns ViewModelFactories.getFactory() to any caller
 * that needs a factory producer.
 */
package com.calvivel.app.ui.web

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object WebviewImplFragmentViewModelFactoryProducer : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactories.getFactory()
    }

}

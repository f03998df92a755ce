/*
 * Hands out the factory from ViewModelFactories.getFactory() each time a view model factory is
 * requested.
 */
package com.calvivel.app.ui.login

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactories.getFactory()
    }
}

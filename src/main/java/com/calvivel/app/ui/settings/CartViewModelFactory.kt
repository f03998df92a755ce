/*
 * A zero-argument producer that returns ViewModelFactories.getFactory() each time it is invoked,
 * for call sites expecting a factory lambda.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

object CartViewModelFactory : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactories.getFactory()
    }
}

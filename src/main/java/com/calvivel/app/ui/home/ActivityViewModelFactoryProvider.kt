/*
 * Supplies a ViewModelProvider.Factory by returning ViewModelFactories.getFactory() each time it
 * is invoked.
 */
package com.calvivel.app.ui.home

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object ActivityViewModelFactoryProvider : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactories.getFactory()
    }
}

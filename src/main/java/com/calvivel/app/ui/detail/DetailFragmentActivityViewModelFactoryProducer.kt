/*
 * Forwards every invoke to ViewModelFactories.getFactory and returns its factory unchanged; the
 * object keeps no state.
 */
package com.calvivel.app.ui.detail

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object DetailFragmentActivityViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}

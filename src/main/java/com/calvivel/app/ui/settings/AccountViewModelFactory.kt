/*
 * A zero-argument producer that returns ViewModelFactories.getFactory() on every invoke, usable
 * wherever a factory lambda is expected.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

object AccountViewModelFactory : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactories.getFactory()
    }
}

/*
 * A zero-argument producer that calls ViewModelFactories.getFactory() on every invoke, fitting any
 * parameter typed as a factory lambda.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

object DevSettingViewModelFactory : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactories.getFactory()
    }
}

/*
 * A singleton function object that returns the result of ViewModelFactories.getFactory() on every
 * invocation.
 */
package com.calvivel.app.ui.filter

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object SearchFilterFactoryProvider : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactories.getFactory()
    }
}

/*
 * invoke returns ViewModelFactories.getFactory() on every call, and the object itself carries no
 * state to initialise or reset.
 */
package com.calvivel.app.ui.multiplecategory

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object MultipleCategoryFragmentViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}

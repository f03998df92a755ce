/*
 * Implements Function0 so that invoke supplies ViewModelFactories.getFactory(); the object stores
 * nothing between calls and needs no setup.
 */
package com.calvivel.app.ui.search

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object SearchResultFragmentCartViewModelFactoryProducer : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}

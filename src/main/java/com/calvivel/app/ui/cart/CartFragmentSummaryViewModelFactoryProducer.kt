/*
 * A stateless singleton whose invoke() returns ViewModelFactories.getFactory(), fitting a () ->
 * ViewModelProvider.Factory producer parameter.
 */
package com.calvivel.app.ui.cart

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object CartFragmentSummaryViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}

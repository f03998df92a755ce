/*
 * A function object that hands out the ViewModelFactories factory, usable as a viewModels
 * factoryProducer argument.
 */
package com.calvivel.app.ui.detail.giftcard

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object MakeGiftCardFragmentViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke() = ViewModelFactories.getFactory()
}

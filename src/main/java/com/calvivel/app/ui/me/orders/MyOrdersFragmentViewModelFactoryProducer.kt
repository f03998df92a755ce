/*
 * Each invoke returns ViewModelFactories.getFactory(), so the object fits wherever a () ->
 * ViewModelProvider.Factory producer is expected.
 */
package com.calvivel.app.ui.me.orders

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object MyOrdersFragmentViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}

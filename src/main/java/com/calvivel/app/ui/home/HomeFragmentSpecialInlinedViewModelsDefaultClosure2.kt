package com.calvivel.app.ui.home

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStoreOwner] given by the owner producer.
 */
class HomeFragmentSpecialInlinedViewModelsDefaultClosure2(
    internal val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}

/*
 * Each call to invoke yields ViewModelFactories.getFactory(); the object holds no state and needs
 * no setup before it is used.
 */
package com.calvivel.app.ui.me.wishlist

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

/**
 * 工厂生产者
 */
internal object WishlistManFragmentViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}

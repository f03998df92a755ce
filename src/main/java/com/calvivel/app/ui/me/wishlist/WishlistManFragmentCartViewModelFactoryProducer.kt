/*
 * A producer object whose invoke returns the factory from ViewModelFactories.getFactory(), usable
 * anywhere a () -> ViewModelProvider.Factory is taken.
 */
package com.calvivel.app.ui.me.wishlist

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object WishlistManFragmentCartViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}

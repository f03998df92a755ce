/*
 * Asks the wish view model whether the given product is in the wishlist, then sets the wishlist
 * icon to match. It runs as a suspend block in the fragment's coroutine scope.
 */
package com.calvivel.app.ui.detail

import android.content.Context
import androidx.core.content.ContextCompat
import com.calvivel.app.R
import com.calvivel.app.repository.vo.Product
import kotlinx.coroutines.CoroutineScope

internal class DetailFragmentInitProCollectStatusClosure3x1(private val fragment: DetailFragment,
                                                            private val item: Product,
                                                            private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The call suspends until the state for item.id is known, and the result is true when the
        // product is collected.
        val result = fragment.wishViewModel.queryProCollectionState(item.id)
        // For example, true picks icon_wishlist_sel and false picks icon_wishlist_nor.
        val icon: Int = if (result) R.drawable.icon_wishlist_sel else R.drawable.icon_wishlist_nor
        // If the binding or its wishlist image is null when the query returns, the icon is not
        // set.
        fragment.binding?.apply {
            wishlistImage?.setImageDrawable(ContextCompat.getDrawable(context, icon))
        }
    }
}

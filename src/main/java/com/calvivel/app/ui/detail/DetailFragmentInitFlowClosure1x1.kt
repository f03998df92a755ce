/*
 * A suspend block for the fragment's coroutine scope that collects the view model's match-sale
 * events and calls showMatchSale on each true value.
 */
package com.calvivel.app.ui.detail

import kotlinx.coroutines.CoroutineScope

internal class DetailFragmentInitFlowClosure1x1(private val fragment: DetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.matchSaleEvent().collect { flag ->
            if (!flag) return@collect
            fragment.showMatchSale()
        }
    }
}

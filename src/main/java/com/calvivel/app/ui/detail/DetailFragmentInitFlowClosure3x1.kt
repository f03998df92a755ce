/*
 * A suspend block for the fragment's coroutine scope that collects shop-dialog events and opens
 * the dialog only when the value is true.
 */
package com.calvivel.app.ui.detail

import kotlinx.coroutines.CoroutineScope

internal class DetailFragmentInitFlowClosure3x1(private val fragment: DetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.shopDialogEvent().collect { enable ->
            if (!enable) return@collect
            fragment.showShopDialog()
        }
    }
}

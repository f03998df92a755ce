/*
 * A suspend block for the fragment's coroutine scope that collects goods-info events and passes
 * each emitted title to showGoodsInfo.
 */
package com.calvivel.app.ui.detail

import kotlinx.coroutines.CoroutineScope

internal class DetailFragmentInitFlowClosure4x1(private val fragment: DetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.goodsInfoEvent().collect { title ->
            fragment.showGoodsInfo(title)
        }
    }
}

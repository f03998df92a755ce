package com.calvivel.app.ui.detail

import kotlinx.coroutines.CoroutineScope

internal class DetailFragmentInitFlowClosure4x1(private val fragment: DetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.detailViewModel.goodsInfoEvent().collect { title ->
            fragment.triggerGoodsInfo(title)
        }
    }
}

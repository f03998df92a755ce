/*
 * Suspends while collecting the view model's eventFlow, handing every emitted value to a
 * GiftCardResultCollector for the fragment.
 */
package com.calvivel.app.ui.detail.giftcard

import kotlinx.coroutines.CoroutineScope

internal class MakeGiftCardFragmentInitFlowClosure1x1(
    private val fragment: MakeGiftCardFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.eventFlow.collect(GiftCardResultCollector(fragment))
    }
}

/*
 * Suspending function object that collects the view model's deleteFlow and passes each emitted id
 * to showUpdateTips on the held fragment.
 */
package com.calvivel.app.ui.me.address

import kotlinx.coroutines.CoroutineScope

internal class AddressListFragmentInitFlowClosure1x1(
    private val fragment: AddressListFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.deleteFlow.collect { id ->
            fragment.showUpdateTips(id)
        }
    }
}

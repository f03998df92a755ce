/*
 * Collects defaultFlow and, for each non-empty id, asks the view model to make that address the
 * default; empty ids are logged, then ignored.
 */
package com.calvivel.app.ui.me.address

import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class AddressListFragmentInitFlowClosure4x1(
    private val fragment: AddressListFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.defaultFlow.collect { id ->
            Logger.log("set default address success：$id")
            if (id.isEmpty()) return@collect
            fragment.viewModel.setDefaultAddress(id)
        }
    }
}

/*
 * Collects loadingFlow and, for each non-empty id while the fragment still has a context,
 * refreshes the list and shows an add-success toast 800 ms later.
 */
package com.calvivel.app.ui.me.address

import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import logging.Logger

internal class AddressListFragmentInitFlowClosure5x1(
    private val fragment: AddressListFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.loadingFlow.collect { id ->
            Logger.log("add default address success：$id")
            if (id.isEmpty()) return@collect
            // Capturing the context before the delay makes a detached fragment skip the emission
            // instead of throwing, as requireContext would.
            val context = fragment.context ?: return@collect
            fragment.viewModel.refresh()
            delay(800)
            IconToast(context).showResText(R.string.add_success)
        }
    }
}

/*
 * Collects setDefaultFlow and reports a delete result: a non-empty id counts as success, so the
 * list is refreshed and a success toast follows, while an empty id shows a failure toast with its
 * icon hidden.
 */
package com.calvivel.app.ui.me.address

import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import logging.Logger

internal class AddressListFragmentInitFlowClosure3x1(
    private val fragment: AddressListFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.setDefaultFlow.collect { id ->
            Logger.log("delete address result,id:$id")
            if (id.isNotEmpty()) {
                fragment.viewModel.refresh()
                // The next emission is not handled until this pause and the toast finish.
                delay(800)
                // requireContext throws if the fragment has detached during the delay.
                IconToast(fragment.requireContext()).showResText(R.string.delete_success)
            } else {
                IconToast(fragment.requireContext()).hideIcon()
                    .showResText(R.string.delete_fail)
            }
        }
    }
}

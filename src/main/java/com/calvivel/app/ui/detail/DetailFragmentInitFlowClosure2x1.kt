/*
 * A suspend block for the fragment's coroutine scope that collects toast messages from the view
 * model and shows each one as text.
 */
package com.calvivel.app.ui.detail

import com.calvivel.app.common.util.IconToast
import kotlinx.coroutines.CoroutineScope

internal class DetailFragmentInitFlowClosure2x1(private val fragment: DetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.toastMessage().collect { message ->
            IconToast(fragment.requireContext()).hideIcon()
                .showText(message)
        }
    }
}

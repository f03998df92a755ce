/*
 * Suspending function object that collects modifyAddressFlow and navigates from the fragment to
 * the add-address destination, passing along each emitted address bean.
 */
package com.calvivel.app.ui.me.address

import com.calvivel.app.common.util.findFragmentNavController
import kotlinx.coroutines.CoroutineScope

internal class AddressListFragmentInitFlowClosure2x1(
    private val fragment: AddressListFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // runCatching swallows any navigation exception, so one failed navigate does not end
        // collection; a null nav controller simply skips navigation.
        fragment.viewModel.modifyAddressFlow.collect { addressBean ->
            kotlin.runCatching { fragment.findFragmentNavController()?.navigate(
                    AddressFragmentDirections
                            .actionToAddAddress(addressBean)
                ) }
        }
    }
}

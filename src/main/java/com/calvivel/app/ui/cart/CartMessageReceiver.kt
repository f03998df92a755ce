/*
 * Shows each emitted string as a text-only IconToast. requireContext throws if the fragment is
 * detached when a message arrives.
 */
package com.calvivel.app.ui.cart

import com.calvivel.app.common.util.IconToast
import kotlinx.coroutines.flow.FlowCollector

internal class CartMessageReceiver(private val cartFragment: CartFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        IconToast(cartFragment.requireContext()).hideIcon().showText(value)
    }
}

/*
 * Pushes each new list of components into the fragment's adapter, so the adapter then shows that
 * list.
 */
package com.calvivel.app.ui.cart.buymore

import com.calvivel.app.common.viewholder.Component2

// 更新页面
internal class CartBuyMoreProsFragmentOnViewCreatedClosure6x1(
    private val fragment: CartBuyMoreProsFragment
) : Function1<List<Component2>, Unit> {

    override fun invoke(it: List<Component2>) {
        // A mutable copy is passed, so later changes to the incoming list don't reach the adapter.
        fragment.adapter.submitList(it.toMutableList())
    }
}

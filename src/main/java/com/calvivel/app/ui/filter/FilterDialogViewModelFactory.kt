/*
 * Supplies the view model factory: the owner's default factory when the owner is a q_2, otherwise
 * the fragment's own default factory.
 */
package com.calvivel.app.ui.filter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.q_2
import androidx.lifecycle.x0_2
import kotlin.j_2

class FilterDialogViewModelFactory(
    private val fragment: Fragment,
    private val ownerDelegate: j_2<*>
) : () -> x0_2.b_2 {
    override fun invoke(): x0_2.b_2 {
        // invoke stores nothing between calls, so each call reads the owner from ownerDelegate
        // again.
        return FragmentViewModelLazyKt.b(ownerDelegate).let { owner ->
            if (owner is q_2) owner.defaultViewModelProviderFactory else null
        } ?: fragment.defaultViewModelProviderFactory
    }
}

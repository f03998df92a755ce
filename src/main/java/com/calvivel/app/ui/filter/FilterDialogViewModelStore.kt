/*
 * Supplies, on each call, the viewModelStore of the owner that FragmentViewModelLazyKt.b returns
 * for ownerDelegate.
 */
package com.calvivel.app.ui.filter

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.a1_2
import kotlin.j_2

class FilterDialogViewModelStore(
    private val ownerDelegate: j_2<*>
) : () -> a1_2 {
    override fun invoke(): a1_2 {
        return FragmentViewModelLazyKt.b(ownerDelegate).viewModelStore
    }
}

/*
 * Supplies creation extras for a view model, trying the caller's extrasProducer first, then the
 * owner's default extras, and finally a_2.a_3.b.
 */
package com.calvivel.app.ui.filter

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.q_2
import kotlin.j_2
import n0.a_2

class FilterDialogViewModelExtras(
    private val extrasProducer: (() -> a_2)?,
    private val ownerDelegate: j_2<*>
) : () -> a_2 {
    override fun invoke(): a_2 {
        val extras = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        // Only an owner that is a q_2 offers default creation extras, so any other owner gives
        // null here.
        val defaultExtras = FragmentViewModelLazyKt.b(ownerDelegate).let { owner ->
            if (owner is q_2) owner.defaultViewModelCreationExtras else null
        }
        // Falls back to the empty creation extras when the owner provides none
        return defaultExtras ?: a_2.a_3.b
    }
}

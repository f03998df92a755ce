/*
 * Returns the view-model store of the value FragmentViewModelLazyKt.b yields for ownerDelegate.
 * The lookup is repeated on every invoke, so no store is kept here.
 */
package com.calvivel.app.ui.cart

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.a1_2
import kotlin.j_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class `CartFragment$special$$inlined$viewModels$22`(
    private val ownerDelegate: j_2,
) : Lambda<a1_2>(0), Function0<a1_2> {

    override fun invoke(): a1_2 = FragmentViewModelLazyKt.b(ownerDelegate).getViewModelStore()
}

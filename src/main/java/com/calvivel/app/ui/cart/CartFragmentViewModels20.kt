/*
 * Supplies a view-model factory when asked. Each invoke resolves the owner from ownerDelegate
 * through FragmentViewModelLazyKt.b and prefers that owner's default factory over the fragment's
 * own.
 */
package com.calvivel.app.ui.cart

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.b1_2
import androidx.lifecycle.q_2
import androidx.lifecycle.x0_2
import kotlin.j_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class `CartFragment$special$$inlined$viewModels$20`(
    private val fragment: Fragment,
    private val ownerDelegate: j_2,
) : Lambda<x0_2.b_2>(0), Function0<x0_2.b_2> {

    override fun invoke(): x0_2.b_2 {
        val owner: b1_2 = FragmentViewModelLazyKt.b(ownerDelegate)
        // The as? cast gives null for an owner that is not q_2, and that null sends the return to
        // the fragment's factory.
        val hasDefaultViewModelProviderFactory: q_2? = owner as? q_2
        return hasDefaultViewModelProviderFactory?.getDefaultViewModelProviderFactory() ?: fragment.getDefaultViewModelProviderFactory()
    }
}

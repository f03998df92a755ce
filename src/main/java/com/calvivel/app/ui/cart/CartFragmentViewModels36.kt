/*
 * Hands out a view-model provider factory when invoked. It takes the owner's default factory when
 * the owner resolved from ownerDelegate is q_2, and otherwise the fragment's own default.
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

class `CartFragment$special$$inlined$viewModels$36`(
    private val fragment: Fragment,
    private val ownerDelegate: j_2,
) : Lambda<x0_2.b_2>(0), Function0<x0_2.b_2> {

    override fun invoke(): x0_2.b_2 {
        // The owner lookup runs on each invoke, so a factory is requested only at the moment
        // invoke is called.
        val owner: b1_2 = FragmentViewModelLazyKt.b(ownerDelegate)
        val hasDefaultViewModelProviderFactory: q_2? = owner as? q_2
        return hasDefaultViewModelProviderFactory?.getDefaultViewModelProviderFactory() ?: fragment.getDefaultViewModelProviderFactory()
    }
}

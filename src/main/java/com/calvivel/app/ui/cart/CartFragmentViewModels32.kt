/*
 * Provides the view-model provider factory on request. The owner is resolved lazily from
 * ownerDelegate with FragmentViewModelLazyKt.b, and its default factory is taken when available,
 * else the fragment's.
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

class `CartFragment$special$$inlined$viewModels$32`(
    private val fragment: Fragment,
    private val ownerDelegate: j_2,
) : Lambda<x0_2.b_2>(0), Function0<x0_2.b_2> {

    override fun invoke(): x0_2.b_2 {
        val owner: b1_2 = FragmentViewModelLazyKt.b(ownerDelegate)
        // An owner that is not q_2 yields null here, which makes the fragment's default factory
        // the result.
        val hasDefaultViewModelProviderFactory: q_2? = owner as? q_2
        return hasDefaultViewModelProviderFactory?.getDefaultViewModelProviderFactory() ?: fragment.getDefaultViewModelProviderFactory()
    }
}

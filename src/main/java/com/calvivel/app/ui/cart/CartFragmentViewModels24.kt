/*
 * Yields a view-model provider factory on demand. The owner comes from ownerDelegate via
 * FragmentViewModelLazyKt.b, and its default factory is preferred, with the fragment's factory as
 * the fallback.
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

class `CartFragment$special$$inlined$viewModels$24`(
    private val fragment: Fragment,
    private val ownerDelegate: j_2,
) : Lambda<x0_2.b_2>(0), Function0<x0_2.b_2> {

    override fun invoke(): x0_2.b_2 {
        val owner: b1_2 = FragmentViewModelLazyKt.b(ownerDelegate)
        // Only an owner that is also q_2 can supply the factory. Any other owner ends at
        // fragment.getDefaultViewModelProviderFactory().
        val hasDefaultViewModelProviderFactory: q_2? = owner as? q_2
        return hasDefaultViewModelProviderFactory?.getDefaultViewModelProviderFactory() ?: fragment.getDefaultViewModelProviderFactory()
    }
}

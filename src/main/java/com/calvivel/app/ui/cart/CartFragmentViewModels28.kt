/*
 * Returns a provider factory for view models. It looks up the owner from ownerDelegate through
 * FragmentViewModelLazyKt.b on every call and falls back to the fragment's default factory when
 * that owner offers none.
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

class `CartFragment$special$$inlined$viewModels$28`(
    private val fragment: Fragment,
    private val ownerDelegate: j_2,
) : Lambda<x0_2.b_2>(0), Function0<x0_2.b_2> {

    override fun invoke(): x0_2.b_2 {
        val owner: b1_2 = FragmentViewModelLazyKt.b(ownerDelegate)
        val hasDefaultViewModelProviderFactory: q_2? = owner as? q_2
        // If the owner is q_2, its factory is used. If not, the elvis takes the fragment's
        // factory, so the result is never the owner's null.
        return hasDefaultViewModelProviderFactory?.getDefaultViewModelProviderFactory() ?: fragment.getDefaultViewModelProviderFactory()
    }
}

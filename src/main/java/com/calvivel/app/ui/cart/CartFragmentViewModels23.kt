/*
 * Produces creation extras in a fixed order. Extras from extrasProducer win when present.
 * Otherwise an owner resolved from ownerDelegate gives its defaults if it is q_2, and a_2.a_3.b is
 * the last resort.
 */
package com.calvivel.app.ui.cart

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.b1_2
import androidx.lifecycle.q_2
import kotlin.j_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import n0.a_2

class `CartFragment$special$$inlined$viewModels$23`(
    private val extrasProducer: Function0<a_2>?,
    private val ownerDelegate: j_2,
) : Lambda<a_2>(0), Function0<a_2> {

    override fun invoke(): a_2 {
        // A missing extrasProducer and one that returns null both fall through to the owner lookup
        // below.
        val extras: a_2? = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        val owner: b1_2 = FragmentViewModelLazyKt.b(ownerDelegate)
        val hasDefaultViewModelProviderFactory: q_2? = owner as? q_2
        return hasDefaultViewModelProviderFactory?.getDefaultViewModelCreationExtras() ?: a_2.a_3.b
    }
}

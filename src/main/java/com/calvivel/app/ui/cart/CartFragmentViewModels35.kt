/*
 * Returns creation extras, preferring those from extrasProducer. Failing that, it takes the
 * owner's default extras when the ownerDelegate owner is q_2, and otherwise a_2.a_3.b, so a
 * non-null value always comes back.
 */
package com.calvivel.app.ui.cart

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.b1_2
import androidx.lifecycle.q_2
import kotlin.j_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import n0.a_2

class `CartFragment$special$$inlined$viewModels$35`(
    private val extrasProducer: Function0<a_2>?,
    private val ownerDelegate: j_2,
) : Lambda<a_2>(0), Function0<a_2> {

    override fun invoke(): a_2 {
        // Null here covers both an absent producer and a producer returning null, and either case
        // leads to the owner path.
        val extras: a_2? = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        val owner: b1_2 = FragmentViewModelLazyKt.b(ownerDelegate)
        val hasDefaultViewModelProviderFactory: q_2? = owner as? q_2
        return hasDefaultViewModelProviderFactory?.getDefaultViewModelCreationExtras() ?: a_2.a_3.b
    }
}

/*
 * Builds creation extras by precedence. Caller-supplied extras come first. Next come the defaults
 * of the ownerDelegate owner when that owner is q_2. Last comes a_2.a_3.b, so invoke always has a
 * value to return.
 */
package com.calvivel.app.ui.cart

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.b1_2
import androidx.lifecycle.q_2
import kotlin.j_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import n0.a_2

class `CartFragment$special$$inlined$viewModels$27`(
    private val extrasProducer: Function0<a_2>?,
    private val ownerDelegate: j_2,
) : Lambda<a_2>(0), Function0<a_2> {

    override fun invoke(): a_2 {
        val extras: a_2? = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        // The owner is resolved only after extrasProducer has produced nothing, so supplied extras
        // never cause an owner lookup.
        val owner: b1_2 = FragmentViewModelLazyKt.b(ownerDelegate)
        val hasDefaultViewModelProviderFactory: q_2? = owner as? q_2
        return hasDefaultViewModelProviderFactory?.getDefaultViewModelCreationExtras() ?: a_2.a_3.b
    }
}

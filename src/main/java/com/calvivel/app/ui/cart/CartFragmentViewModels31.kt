/*
 * Resolves creation extras with a fallback chain. Supplied extras take priority. After them come
 * the default extras of the ownerDelegate owner, used only if it is q_2, and then the fixed
 * a_2.a_3.b.
 */
package com.calvivel.app.ui.cart

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.b1_2
import androidx.lifecycle.q_2
import kotlin.j_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import n0.a_2

class `CartFragment$special$$inlined$viewModels$31`(
    private val extrasProducer: Function0<a_2>?,
    private val ownerDelegate: j_2,
) : Lambda<a_2>(0), Function0<a_2> {

    override fun invoke(): a_2 {
        val extras: a_2? = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        // Reaching this line means no extras were supplied, so the owner's defaults or the
        // constant must fill in.
        val owner: b1_2 = FragmentViewModelLazyKt.b(ownerDelegate)
        val hasDefaultViewModelProviderFactory: q_2? = owner as? q_2
        return hasDefaultViewModelProviderFactory?.getDefaultViewModelCreationExtras() ?: a_2.a_3.b
    }
}

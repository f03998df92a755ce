package com.calvivel.app.ui.me

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.b1_2
import androidx.lifecycle.q_2
import n0.a_2

import kotlin.j_2

class MeFragmentSpecialInlinedViewModelsDefaultClosure9(
    private val extrasProducer: (() -> a_2?)?,
    private val ownerDelegate: j_2<b1_2>,
) : () -> a_2 {
    override fun invoke(): a_2 {
        extrasProducer?.invoke()?.let { return it }
        val owner = FragmentViewModelLazyKt.b(ownerDelegate)
        return (owner as? q_2)?.getDefaultViewModelCreationExtras() ?: a_2.a_3.b
    }
}

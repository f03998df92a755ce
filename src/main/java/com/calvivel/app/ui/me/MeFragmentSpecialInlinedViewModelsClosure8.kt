package com.calvivel.app.ui.me

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.b1_2
import androidx.lifecycle.q_2
import androidx.lifecycle.x0_2

import kotlin.j_2

class MeFragmentSpecialInlinedViewModelsClosure8(
    private val fragment: Fragment,
    private val ownerDelegate: j_2<b1_2>,
) : () -> x0_2.b_2 {
    override fun invoke(): x0_2.b_2 {
        val owner = FragmentViewModelLazyKt.b(ownerDelegate)
        return (owner as? q_2)?.getDefaultViewModelProviderFactory()
            ?: fragment.getDefaultViewModelProviderFactory()
    }
}

package com.calvivel.app.ui.me

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.a1_2
import androidx.lifecycle.b1_2

import kotlin.j_2

class MeFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerDelegate: j_2<b1_2>,
) : () -> a1_2 {
    override fun invoke(): a1_2 = FragmentViewModelLazyKt.b(ownerDelegate).getViewModelStore()
}

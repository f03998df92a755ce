package com.calvivel.app.ui.me

import androidx.lifecycle.b1_2

class MeFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> Any,
) : () -> b1_2 {
    override fun invoke(): b1_2 = ownerProducer() as b1_2
}

/*
 * Each invoke calls ownerProducer again and returns its b1_2 unchanged, with nothing cached here.
 */
package com.calvivel.app.ui.cart

import androidx.lifecycle.b1_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class `CartFragment$special$$inlined$viewModels$21`(
    private val ownerProducer: Function0<b1_2>,
) : Lambda<b1_2>(0), Function0<b1_2> {

    override fun invoke(): b1_2 = ownerProducer()
}

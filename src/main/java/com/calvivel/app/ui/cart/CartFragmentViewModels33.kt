/*
 * Returns whatever ownerProducer yields at call time, calling it once per invoke without caching
 * the result.
 */
package com.calvivel.app.ui.cart

import androidx.lifecycle.b1_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class `CartFragment$special$$inlined$viewModels$33`(
    private val ownerProducer: Function0<b1_2>,
) : Lambda<b1_2>(0), Function0<b1_2> {

    override fun invoke(): b1_2 = ownerProducer()
}

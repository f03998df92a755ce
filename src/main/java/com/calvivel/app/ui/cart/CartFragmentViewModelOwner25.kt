/*
 * Defers to ownerProducer, which is called anew on each invoke, and its ViewModelStoreOwner is returned as is.
 */
package com.calvivel.app.ui.cart

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class CartFragmentViewModelOwner25(
    private val ownerProducer: Function0<ViewModelStoreOwner>,
) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}

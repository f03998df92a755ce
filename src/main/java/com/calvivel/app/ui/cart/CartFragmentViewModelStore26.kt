/*
 * Hands back the view-model store of the owner that the lazy value gives for
 * ownerDelegate. The store is fetched fresh on each call.
 */
package com.calvivel.app.ui.cart

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class CartFragmentViewModelStore26(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}

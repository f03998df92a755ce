/*
 * Chooses creation extras in three steps. Extras from extrasProducer are used if non-null.
 * Otherwise the owner from ownerDelegate gives its defaults when it is HasDefaultViewModelProviderFactory. Otherwise CreationExtras.Empty is
 * returned.
 */
package com.calvivel.app.ui.cart

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import androidx.lifecycle.viewmodel.CreationExtras

class CartFragmentViewModelExtras3(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // extrasProducer is nullable, so ?.invoke() gives null both when the producer is absent
        // and when it returns null.
        val extras: CreationExtras? = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        val owner: ViewModelStoreOwner = ownerDelegate.value
        val hasDefaultViewModelProviderFactory: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory
        return hasDefaultViewModelProviderFactory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}

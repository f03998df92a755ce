/*
 * Picks the CreationExtras for building a view model: the extras producer's result if the producer
 * exists and returns non-null, else the owner's default extras when it supplies defaults, else
 * CreationExtras.Empty.
 */
package com.calvivel.app.ui.me.profile

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class MyProfileFragmentSpecialInlinedViewModelsClosure3(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?:
            (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }

}

/*
 * Supplies the CreationExtras for a view model lookup. It returns the given producer's result when
 * a producer exists, otherwise the owner's default extras, otherwise CreationExtras.Empty.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AccountMgrFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Lambda<CreationExtras>(0),
    Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val function0 = this.extrasProducer

        // The lazy owner is only read when no producer was given, and an owner that is not a
        // HasDefaultViewModelProviderFactory yields CreationExtras.Empty.
        return function0?.invoke() ?: run {
            val owner = this.ownerDelegate.value
            (if (owner is HasDefaultViewModelProviderFactory) owner else null)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}

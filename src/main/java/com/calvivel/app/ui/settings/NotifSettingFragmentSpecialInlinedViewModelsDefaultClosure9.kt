/*
 * Picks creation extras in order: the extras producer's non-null result, else the owner's default
 * extras if it implements HasDefaultViewModelProviderFactory, else CreationExtras.Empty.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class NotifSettingFragmentSpecialInlinedViewModelsDefaultClosure9(private val extrasProducer: kotlin.Function0<CreationExtras?>?, private val ownerDelegate: Lazy<ViewModelStoreOwner>): Lambda<CreationExtras>(0), Function0<CreationExtras> {
    /**
     * A null producer and a producer returning null both fall through to the owner, so the result
     * is never null.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: (ownerDelegate.value as?
            HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}

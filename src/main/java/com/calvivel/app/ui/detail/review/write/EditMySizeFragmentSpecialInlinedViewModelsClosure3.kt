/*
 * Picks the CreationExtras used when building a ViewModel.
 */
package com.calvivel.app.ui.detail.review.write

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class EditMySizeFragmentSpecialInlinedViewModelsClosure3(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    /**
     * The caller's producer wins if it is given and returns non-null. Next come the owner's
     * default extras, if the owner has a default factory. Otherwise Empty is returned, so the
     * result is never null.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}

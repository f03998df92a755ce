/*
 * Produces CreationExtras for ViewModel creation, preferring an explicit producer over the lazily
 * resolved owner's default extras.
 */
package com.calvivel.app.ui.collection

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The owner is resolved only when no explicit producer is given.
 */
class CollectionFragmentExtrasProducer(
  private val extrasProducer: Function0<CreationExtras>?,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras>
{
  // Falls back to the owner's default extras, then to empty extras.
  override fun invoke(): CreationExtras = extrasProducer?.invoke()
    ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
    ?: CreationExtras.Empty
}

/*
 * Supplies the ViewModelStore of a lazily resolved owner, touching the owner only when invoked.
 */
package com.calvivel.app.ui.collection

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CollectionFragmentViewModelStoreProducer(
  private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore>
{
  override fun invoke() = ownerDelegate.value.viewModelStore
}

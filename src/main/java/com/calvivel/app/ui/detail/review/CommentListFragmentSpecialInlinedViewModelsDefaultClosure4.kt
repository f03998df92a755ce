/*
 * Picks the CreationExtras used to build a ViewModel, preferring a caller-supplied producer over
 * the owner's defaults.
 */
package com.calvivel.app.ui.detail.review

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CommentListFragmentSpecialInlinedViewModelsDefaultClosure4(
   extrasProducer: (() -> CreationExtras)?,
   ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
   private val extrasProducer = extrasProducer
   private val ownerDelegate = ownerDelegate

   /**
    * Tries three sources in order: the producer when one is given, then the owner's default extras
    * if it implements HasDefaultViewModelProviderFactory, else CreationExtras.Empty; the owner is
    * forced only when no producer exists.
    */
   override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
      ?.defaultViewModelCreationExtras
      ?: CreationExtras.Empty
}

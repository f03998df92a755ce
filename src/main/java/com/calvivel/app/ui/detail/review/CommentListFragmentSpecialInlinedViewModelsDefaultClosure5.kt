/*
 * Chooses the ViewModelProvider.Factory, taking the owner's default factory when it offers one and
 * the fragment's own default otherwise.
 */
package com.calvivel.app.ui.detail.review

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class CommentListFragmentSpecialInlinedViewModelsDefaultClosure5(
   private val fragment: Fragment,
   ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
   private val ownerDelegate = ownerDelegate

   /**
    * Reading ownerDelegate.value forces the owner; an owner that does not implement
    * HasDefaultViewModelProviderFactory falls through to the fragment's factory.
    */
   override fun invoke(): ViewModelProvider.Factory = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
      ?.defaultViewModelProviderFactory
      ?: fragment.defaultViewModelProviderFactory
}

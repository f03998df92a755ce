/*
 * Yields the ViewModelStore belonging to an owner held behind a Lazy.
 */
package com.calvivel.app.ui.detail.review

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CommentListFragmentSpecialInlinedViewModelsDefaultClosure3(ownerDelegate: Lazy<ViewModelStoreOwner>) :
   () -> ViewModelStore {
   private val ownerDelegate = ownerDelegate

   /**
    * Reading value forces the lazy owner; the store is read from it on each call rather than kept
    * here.
    */
   override fun invoke(): ViewModelStore = ownerDelegate.value
      .viewModelStore
}

/*
 * Forwards each call to the wrapped function and returns its ViewModelStoreOwner, calling the
 * function again every time.
 */
package com.calvivel.app.ui.detail.review

import androidx.lifecycle.ViewModelStoreOwner

class CommentListFragmentSpecialInlinedViewModelsDefaultClosure2(private val function: () -> ViewModelStoreOwner) :
   () -> ViewModelStoreOwner {
   override fun invoke() = function()
}

/*
 * Returns the ViewModelStore of the lazily held owner, resolving that owner the first time the
 * lazy value is read.
 */
package com.calvivel.app.ui.detail.review.write

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class WriteReviewFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}

/*
 * Returns the view model store of the lazily held owner, resolving that owner on the first call.
 */
package com.calvivel.app.ui.me.reviews

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MyReviewsFragmentSpecialInlinedViewModelsDefaultClosure8(
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}

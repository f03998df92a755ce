package com.calvivel.app.ui.detail.review

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the view model store owner supplied by [ownerProducer].
 */
class CommentMediaViewerFragmentSpecialInlinedViewModelsDefaultClosure7(private val ownerProducer: () -> Any) : Function0<ViewModelStoreOwner?> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}

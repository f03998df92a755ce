package com.calvivel.app.ui.detail.review

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the owner of its view models.
 */
class CommentMediaViewerFragmentSpecialInlinedViewModelsDefaultClosure6 <T : Fragment> (private val thisViewModels: T) : Function0<T> {
    override fun invoke(): T {
        return thisViewModels
    }
}

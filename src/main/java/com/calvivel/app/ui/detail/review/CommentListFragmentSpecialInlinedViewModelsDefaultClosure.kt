/*
 * Returns the given fragment unchanged each time it is invoked, with no lookup.
 */
package com.calvivel.app.ui.detail.review

import androidx.fragment.app.Fragment

class CommentListFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
   override fun invoke() = fragment
}

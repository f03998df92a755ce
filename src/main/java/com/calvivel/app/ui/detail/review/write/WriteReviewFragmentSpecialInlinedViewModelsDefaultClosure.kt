/*
 * Owner producer that always returns the fragment it was built with.
 */
package com.calvivel.app.ui.detail.review.write

import androidx.fragment.app.Fragment

class WriteReviewFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}

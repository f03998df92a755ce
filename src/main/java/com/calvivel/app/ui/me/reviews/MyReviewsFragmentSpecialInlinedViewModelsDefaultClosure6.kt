/*
 * Returns the fragment it was constructed with, unchanged, every time it is invoked.
 */
package com.calvivel.app.ui.me.reviews

import androidx.fragment.app.Fragment

class MyReviewsFragmentSpecialInlinedViewModelsDefaultClosure6(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}

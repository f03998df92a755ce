/*
 * Returns the same captured fragment on every call, as a fixed source of the owner.
 */
package com.calvivel.app.ui.me

import androidx.fragment.app.Fragment

class MeFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

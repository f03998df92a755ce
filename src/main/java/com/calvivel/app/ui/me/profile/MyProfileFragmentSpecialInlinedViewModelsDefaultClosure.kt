/*
 * Producer that returns the same fragment it was built with on every call.
 */
package com.calvivel.app.ui.me.profile

import androidx.fragment.app.Fragment

class MyProfileFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }

}

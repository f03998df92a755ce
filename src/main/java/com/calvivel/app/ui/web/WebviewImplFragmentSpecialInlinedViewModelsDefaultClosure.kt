/*
 * Always returns the captured fragment, giving a fixed owner producer.
 */
package com.calvivel.app.ui.web

import androidx.fragment.app.Fragment

class WebviewImplFragmentSpecialInlinedViewModelsDefaultClosure(val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}

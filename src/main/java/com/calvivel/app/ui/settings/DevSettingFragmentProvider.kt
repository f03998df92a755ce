/*
 * Wraps one fixed fragment as a producer function that always returns it.
 */
package com.calvivel.app.ui.settings

import androidx.fragment.app.Fragment

class DevSettingFragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment  {

    override fun invoke(): Fragment {
        return fragment
    }
}

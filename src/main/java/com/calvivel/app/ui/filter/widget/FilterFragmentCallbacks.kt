/*
 * Watches fragment lifecycle events for a FilterLayout. When a FilterItemFragment or
 * FilterDialogFragment is destroyed, it compares that fragment's config key argument with the
 * layout's current key, and only on a match resets the selection.
 */
package com.calvivel.app.ui.filter.widget

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.calvivel.app.ui.filter.FilterDialogFragment
import com.calvivel.app.ui.filter.FilterItemFragment

class FilterFragmentCallbacks(private val filterLayout: FilterLayout) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, bundle: Bundle?) {
        super.onFragmentCreated(fm, f, bundle)
        if (f is FilterItemFragment) {

        } else if (f is FilterDialogFragment) {

        }
    }

    // Clears the current filter item selection once its filter fragment goes away
    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentDestroyed(fm, f)
        if (f is FilterItemFragment
            || f is FilterDialogFragment
        ) {
            val onlyFilterConfigKey = f.arguments?.getString("onlyFilterConfigKey")
            // A null key from missing arguments matches only a null current key, and a different
            // key leaves the newer filter's selection intact.
            if (onlyFilterConfigKey == filterLayout.curOnlyFilterConfigKey) {
                filterLayout.curFilterItemView?.setSelectedState(false)
                filterLayout.curOnlyFilterConfigKey = null
            }
        }
    }

}

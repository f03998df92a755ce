/*
 * Works as a pass-through destination with no view of its own: it runs ActivityUtils.setup on the
 * host activity and then navigates straight back up.
 */
package com.calvivel.app.ui.me.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.calvivel.app.common.util.findFragmentNavController
import util.ActivityUtils

class SupportsFragment : Fragment() {
    private val args by navArgs<SupportsFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ActivityUtils.setup(requireActivity())
        findFragmentNavController()?.navigateUp()
        // Returning null means no layout is inflated while the navigation pops back.
        return null
    }

}

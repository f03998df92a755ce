/*
 * Works as a pass-through screen: as soon as it is created, it pops the found navigation
 * controller and then navigates to the URL parsed from the webUrl argument, without building any
 * view.
 */
package com.calvivel.app.ui.common

import android.net.Uri
import android.os.Bundle
import androidx.navigation.fragment.navArgs
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.navigateToUrl
import app.ui.tracking.TrackableFragment

/**
 * Leaves this screen and opens the URL passed in its navigation arguments.
 */
class CallAppBridgeFragment : TrackableFragment() {
    private val args: CallAppBridgeFragmentArgs by navArgs()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findFragmentNavController()!!.popBackStack()
        findFragmentNavController()!!.navigateToUrl(Uri.parse(args.webUrl))
    }

    override fun getPageName(): String {
        return ""
    }
}

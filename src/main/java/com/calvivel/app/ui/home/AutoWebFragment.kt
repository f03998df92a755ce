/*
 * Acts as a redirect-only navigation destination that shows no UI. When its view is created, it
 * reads the deep link Intent the navigation library stores in its arguments and pops itself off
 * the back stack. If a link is present, it then navigates to an https URL on the current site
 * built from that link. The remaining overrides call super and forward lifecycle and visibility
 * changes to FragmentTrackHelper.
 */
package com.calvivel.app.ui.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.repository.sites.SiteHolder
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import logging.Logger

class AutoWebFragment : Fragment() {
    private fun toWebUri(url: String): Uri {
        if (url.isEmpty()) {
            return Uri.parse(url)
        }
        return runCatching {
            val uri = Uri.parse(url)
            val builder = Uri.Builder()
                .scheme("https")
                .authority(SiteHolder.currentSite.website_host)
                .path(uri.path?.replace("/autoweb", "") ?: "")
            uri.queryParameterNames.forEach {
                builder.appendQueryParameter(it, uri.getQueryParameter(it))
            }
            builder.build()
        }.getOrElse {
            Uri.parse(url)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This is the key under which the navigation library stores the deep link Intent.
        val deepLinkData = arguments?.getParcelable<Intent>("android-support-nav:controller:deepLinkIntent")?.data
        val deepLink = deepLinkData?.toString()
        if (deepLink.isNullOrEmpty()) {
            findFragmentNavController()?.popBackStack()
        } else {
            Logger.d("deeplink:$deepLink")
            // This destination is popped before navigating, so it does not remain on the back
            // stack beneath the target page.
            findFragmentNavController()?.popBackStack()
            findFragmentNavController()?.navigateToUrl(toWebUri(deepLink))
        }
        // No view is returned because the fragment only redirects.
        return null
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}

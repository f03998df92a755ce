/*
 * Loading component that exposes an observable refresh height, -1 by default, and handles taps on
 * its status view.
 */
package com.calvivel.app.common.viewholder

import android.view.View
import androidx.databinding.ObservableInt
import androidx.navigation.NavController
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.ui.common.PageState

abstract class LoadingStatusComponent(
    private val componentType: Int,
    private val loadingStatus_: PageState = PageState(),
    refreshComponentHeight: ObservableInt = ObservableInt(-1)
) : LoadingComponent(componentType, loadingStatus_) {

    var refreshComponentHeight: ObservableInt = refreshComponentHeight
        private set

    open fun onNavigate(controller: NavController) {}

    open fun onClick(view: View) {
        // An error state retries first; otherwise a network error passes the view's NavController,
        // if one is found, to onNavigate, which does nothing unless overridden.
        if (loadingStatus_.isError()) {
            retry()
        } else if (loadingStatus_.isNetworkError()) {
            view.findViewNavController()?.let {
                onNavigate(it)
            }
        }
    }

}

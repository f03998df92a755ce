package com.calvivel.app.common.util

import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.navigation.AppNavDirections

/** The NavController that hosts this fragment, or null when it has none. */
fun Fragment.findFragmentNavController(): NavController? =
    runCatching { NavHostFragment.findNavController(this) }.getOrNull()

@JvmName("findFragmentNavControllerOf")
fun findFragmentNavController(fragment: Fragment): NavController? = fragment.findFragmentNavController()

/** The NavController that this view stands under, or null when it has none. */
fun View.findViewNavController(): NavController? =
    runCatching { Navigation.findNavController(this) }.getOrNull()

@JvmName("findViewNavControllerOf")
fun findViewNavController(view: View): NavController? = view.findViewNavController()

/** True when a destination of the graph has a deep link that matches [uri]. */
fun NavController.canNavigateTo(uri: Uri): Boolean = graph.hasDeepLink(uri)

/**
 * Opens [uri]: the destination whose deep link matches it, else a web link in the web page.
 * Returns false when neither applies.
 */
fun NavController.navigateToUrl(uri: Uri): Boolean {
    if (canNavigateTo(uri.normalizeDeeplinkUri())) {
        navigate(uri.normalizeDeeplinkUri())
        return true
    }
    if (uri.scheme == "http" || uri.scheme == "https") {
        navigate(AppNavDirections.actionToWeb(uri.toString()))
        return true
    }
    return false
}

@JvmName("navigateToUrlOf")
fun navigateToUrl(controller: NavController, uri: Uri): Boolean = controller.navigateToUrl(uri)

fun NavController.navigateTo(directions: NavDirections) = navigate(directions)

/** Opens the page that the link [url] names, as [navigateToUrl] does. */
fun NavController.navigateToPage(url: String): Boolean = navigateToUrl(Uri.parse(url))

/** This link in the form the graph's deep links are written in: https, and no trailing slash. */
fun Uri.normalizeDeeplinkUri(): Uri = buildUpon()
    .scheme(if (scheme == "http") "https" else scheme)
    .encodedPath(encodedPath?.trimEnd('/'))
    .build()

/*
 * Opens the URL from the navigation arguments in a Custom Tab, or falls back to an in-app webview
 * destination. At creation it looks for a browser package that both handles the URL and offers the
 * custom tabs service. If it finds none, if useCustomTabs is false, or if launching throws, it
 * navigates to the inner webview and passes its own hashCode as the request index. Both return
 * paths end in popCurFragment: the tab's activity result, or a fragment result keyed by the inner
 * page's result key plus hashCode. onDestroy then publishes the stored or default result under
 * FINISHED_ACTION plus reqIndex.
 */
package com.calvivel.app.ui.web

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import app.ui.tracking.ClosableFragment
import com.calvivel.app.R
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.styleToolbarTitle
import com.calvivel.app.ui.common.PageState
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import app.databinding.ToolbarBinding
import logging.Logger
import app.navigation.AppNavDirections
import com.google.firebase.ktx.Firebase
import com.google.firebase.crashlytics.ktx.crashlytics

class WebviewFragment : ClosableFragment() {

  private var binding: ToolbarBinding? = null
  /**
   * Bundle handed to popCurFragment; it stays null after a Custom Tab return, so onDestroy sends
   * its default bundle instead.
   */
  private var savedResult: Bundle? = null
  /**
   * Set only after closePage succeeds, so a failed close lets a later call try again.
   */
  private var popped: Boolean = false
  private val navArgs: WebviewFragmentArgs by navArgs()
  private val loadingView = PageState()

  /**
   * createIntent passes the intent through unchanged, and parseResult ignores the result code, so
   * any return from the tab counts as finished.
   */
  private val launchCustomTabsResult by lazy {
    object : ActivityResultContract<Intent, Boolean>() {
      override fun createIntent(context: Context, input: Intent): Intent {
        return input
      }

      override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return true
      }
    }
  }

  /**
   * Registered as a field initializer because activity result launchers must be registered before
   * the fragment is created.
   */
  private val customTabsLauncher =
    registerForActivityResult(launchCustomTabsResult) { onCustomTabResult(it) }

  private val args: WebviewFragmentArgs
    get() = navArgs

  companion object {
    /**
     * Public getters let listeners rebuild the result key and read the extras without seeing the
     * private constants.
     */
    fun getMultipassErrorExtra(): String = MULTIPASS_ERROR_EXTRA

    fun getReqIndexExtra(): String = REQ_INDEX_EXTRA

    fun getFinishedAction(): String = FINISHED_ACTION

    private const val FINISHED_ACTION = "req_webview_finished"
    private const val REQ_INDEX_EXTRA = "extra_req_index"
    private const val MULTIPASS_ERROR_EXTRA = "extra_multipass_verify_error"
  }

  /**
   * Keeps custom-tabs service providers that also appear among the URL's browser handlers,
   * excludes the app's own package, and preserves the service query order.
   */
  private fun listCustomTabsPackages(): List<String> {
    val pm = requireContext().packageManager

    val browserPackages = getBrowserPackages(pm)
    val packages = pm.queryIntentServices(Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION), 0)
    return packages.mapNotNull { it.serviceInfo }
      .filter { it.packageName in browserPackages }
      .filter { it.packageName != "com.calvivel.app" }
      .map { it.packageName }
  }

  // Packages of the browsers that can open the page URL.
  private fun getBrowserPackages(pm: PackageManager): Set<String> {
    // MATCH_ALL lists every handler, not only defaults; entries without activityInfo become null
    // and are dropped below.
    val activities =
      pm
        .queryIntentActivities(
          Intent(Intent.ACTION_VIEW, Uri.parse(args.webUrl)).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
          },
          PackageManager.MATCH_ALL,
        )
        .map { it.activityInfo?.packageName }

    return setOf(*activities.filterNotNull().toTypedArray())
  }

  private fun launchCustomTab() {
    runCatching {
        Logger.i("isForceEnableCustomTabs:false useCustomTabs ${args.useCustomTabs}")
        val supported = listCustomTabsPackages()
        Logger.i("createPackageList $supported")
        // The named package wins if present; otherwise the first in the list, or null when the
        // list is empty.
        val targetPackage =
          if (supported.contains("com.android.chrome")) {
            "com.android.chrome"
          } else {
            supported.firstOrNull()
          }

        // With useCustomTabs false, the inner webview is used even when a package is available.
        if (targetPackage != null && args.useCustomTabs) {
          val ctx = requireContext()
          // Zero resource ids are passed for the start and exit animations.
          val customTabs =
              CustomTabsIntent
              .Builder()
              .setStartAnimations(ctx, 0, 0)
              .setExitAnimations(ctx, 0, 0)
              .build()
              .apply {
                intent.data = Uri.parse(args.webUrl)
                intent.`package` = targetPackage
                // The referrer combines the app package, the analytics distinct id and
                // formatVersion, ending for example in "-031600".
                val ref = "android-app://com.calvivel.app.${SensorsDataAPI.sharedInstance().distinctId}-${formatVersion()}"
                intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse(ref))
              }
            customTabsLauncher.launch(customTabs.intent)
        } else {
          openInnerWebview()
        }
      }
      .onFailure {
        Firebase.crashlytics.log("launch CustomTab Failed!")
        Firebase.crashlytics.recordException(it)
        openInnerWebview()
      }
  }

  // Pads every version segment to two digits, e.g. "3.16.0" becomes "031600".
  fun formatVersion(): String {
    // padStart never truncates, so a three-digit segment such as "100" stays "100".
    return "3.16.0".split('.').joinToString("") { part -> part.padStart(2, '0') }
  }

  override fun getPageName(): String = "webview_${args.webUrl}"

  override fun getSensorsProperties(): Map<String, String> {
    return mapOf("url" to args.webUrl)
  }

  /**
   * The Boolean is ignored, so a tab return closes without a result bundle.
   */
  private fun onCustomTabResult(b: Boolean?) {
    popCurFragment(null)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    launchCustomTab()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = DataBindingUtil.inflate<ToolbarBinding>(inflater, R.layout.refresh_fragment, container, false)
    return binding!!.root
  }

  private fun onLaunchClick(v: View) {
    launchCustomTab()
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }

  override fun onDestroy() {
    super.onDestroy()
    // With reqIndex 3, the default bundle gets MULTIPASS_ERROR_EXTRA false and REQ_INDEX_EXTRA 3.
    val result = savedResult ?: bundleOf(MULTIPASS_ERROR_EXTRA to false)
    result.putInt(REQ_INDEX_EXTRA, args.reqIndex)
    // With reqIndex 3 the key is "req_webview_finished3", so a listener must use the same index.
    setFragmentResult(FINISHED_ACTION + args.reqIndex, result)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    Logger.i("onDestroyView $this reqIndex:$FINISHED_ACTION ${args.reqIndex}")
  }

  override fun onResume() {
    super.onResume()
    // A loading state turns into content; a resume while already showing content switches to the
    // failure tip with a retry subtitle.
    if (loadingView.isLoading()) {
      loadingView.showContent()
    } else if (loadingView.isContent()) {
      loadingView.showMessageRes(R.string.loading_failed_tips).setSubtitleRes(R.string.retry)
    }
    Logger.i("onResume reqIndex: ${args.reqIndex}")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding!!.contentLayout.setCallback(loadingView)
    // The retry subtitle runs the whole launch choice again.
    binding!!.contentLayout.subtitle.setOnClickListener { onLaunchClick(it) }

    binding!!.toolbar.apply {
      title = args.title
      styleToolbarTitle()
    }
    (requireActivity() as? AppCompatActivity)?.setSupportActionBar(binding!!.toolbar)
    (requireActivity() as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // The key suffix and the checked index are both this fragment's hashCode, matching the
    // reqIndex sent to actionToInnerWebview; a missing extra reads as 0.
    setFragmentResultListener(InnerWebviewFragment.getResultKey() + hashCode()) { _, result ->
      val req = result.getInt(REQ_INDEX_EXTRA, 0)
      if (req == hashCode()) {
        popCurFragment(result)
      }
    }
  }

  private fun openInnerWebview() {
    runCatching {
        val navOptions = NavOptions.Builder().setLaunchSingleTop(true).build()
        // If no nav controller is found, nothing navigates and no error is shown.
        findFragmentNavController()?.navigate(AppNavDirections.actionToInnerWebview(args.webUrl, args.title, hashCode()), navOptions)
      }
      .onFailure {
        // The failure tip with retry lets the user run launchCustomTab again.
        loadingView.showMessageRes(R.string.loading_failed_tips).setSubtitleRes(R.string.retry)
        Firebase.crashlytics.recordException(it)
        Logger.e(it, "performGoInnerWebview Error?")
      }
  }

  private fun popCurFragment(result: Bundle?) {
    if (popped) {
      Logger.w("HAD popCurFragment $this, SKIP")
      return
    }
    // Stored before closePage, so onDestroy sees it even if the fragment is destroyed while
    // closing.
    savedResult = result
    runCatching {
      Logger.i("popCurFragment $this")
      closePage()
      popped = true
    }.onFailure {
      Logger.e(it, "popCurFragment Failed!")
    }
  }
}

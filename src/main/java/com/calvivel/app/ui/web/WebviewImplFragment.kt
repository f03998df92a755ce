/*
 * Hosts a WebView kept in WebViewModel inside a pull-to-refresh layout, acting as that WebView's
 * interface and event processor. It forwards page events such as title, menu and cart icons, URL
 * changes and back-history state to a parent fragment that implements WebviewContainerInterface.
 * onCreate opens the URL from the navigation arguments, and onViewCreated observes webViewHolder,
 * attaches this fragment and moves the WebView into its own container. onDestroyView detaches the
 * WebView and onDestroy clears its callbacks, then posts a fragment result keyed by REQUEST_KEY
 * plus reqIndex. File chooser requests go through GetSystemFileContract, and the chosen URIs are
 * handed back to the WebView's ValueCallback.
 */
package com.calvivel.app.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.calvivel.app.R
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.repository.vo.BodyParamResp
import com.calvivel.app.thirds.report.sensor.ScreenTrackable
import com.calvivel.app.ui.common.RequestNotificationPermissionDialogFragment
import com.calvivel.app.ui.common.ViewModelFactories
import com.calvivel.app.ui.detail.review.write.BodySizeViewModel
import com.calvivel.app.ui.login.AccountViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import app.databinding.ProgressRefreshBinding
import logging.Logger
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.ui.tracking.TrackableFragment

class WebviewImplFragment : TrackableFragment(), WebViewInterface, WebviewEventProcessor {
    private var binding: ProgressRefreshBinding? = null
    /**
     * Set only when a multipass login URL fails with HTTP status 422, and reported to the parent
     * in onDestroy under the multipass error extra.
     */
    private var hasError = false
    private var loggedOut = false
    private val navArgs by navArgs<InnerWebviewFragmentArgs>()

    private val viewModel: WebViewModel by viewModels(factoryProducer = WebviewImplFragmentViewModelFactoryProducer)
    /**
     * Holds the callback from the latest onFileChooser call and receives the picked URIs when
     * filePickerLauncher returns.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private val accountViewModel: AccountViewModel by viewModels({ requireActivity() }) { ViewModelFactories.getFactory() }
    private val bodySizeViewModel: BodySizeViewModel by viewModels({ requireActivity() }) { ViewModelFactories.getFactory() }

    /**
     * Registered against viewLifecycleOwner, so it is removed with the view. It is always enabled
     * and consumes every back press, trying the permission prompt first, then WebView history, and
     * only then navigateUp.
     */
    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Stay on the page while the notification permission prompt is shown
                if (!shouldExitOnBack()) return
                if (goBackInWebView()) return
                findFragmentNavController(this@WebviewImplFragment)?.navigateUp()
            }
        }

    fun setLoadingState(loading: Boolean) {
        (parentFragment as? WebviewContainerInterface)?.setLoadingState(loading)
    }

    /**
     * When the parent is not a WebviewContainerInterface, no icon is shown and only the URL is
     * logged.
     */
    override fun setImageMenu(
        imageUrl: String,
        url: String,
    ) {
        (parentFragment as? WebviewContainerInterface)?.showMenuIcon(imageUrl, url)
            ?: Logger.logger.i("showMenuIcon $url")
    }

    override fun setTitle(title: String) {
        (parentFragment as? WebviewContainerInterface)?.updateTitle(viewModel.resolveTitle(title))
    }

    override fun close() {
        findFragmentNavController(this)?.navigateUp()
    }

    override fun onPageStarted(url: String) {
        (parentFragment as? WebviewContainerInterface)?.onUrlChanged(url)
    }

    override fun getPageCode(): String = "Webview"

    /**
     * Returns an empty map when the parent is not ScreenTrackable or returns null, and converts
     * every key to a String.
     */
    override fun getSensorsProperties(): Map<String, Any?> =
        (parentFragment as? ScreenTrackable)?.getSensorsProperties().orEmpty().mapKeys { it.key.toString() }

    /**
     * Falls back to a default BodyParamResp while the activity-scoped view model has no value yet.
     */
    override fun getBodySize(): BodyParamResp = bodySizeViewModel.bodySizeLiveData.value ?: BodyParamResp()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance rather than on each view recreation; onViewCreated only
        // calls reload.
        viewModel.openUrl(navArgs.webUrl, navArgs.title)
        Logger.logger.i("onCreate reqIndex:${navArgs.reqIndex} ${navArgs.webUrl}")
        FirebaseCrashlytics.getInstance().log("WebviewFragment: onCreate webUrl：${navArgs.webUrl}")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding =
            DataBindingUtil.inflate<ProgressRefreshBinding>(inflater, R.layout.webview_fragment_impl, container, false)
        this.binding = binding
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView lives in the view model and can outlive this fragment, so its references
        // back to this fragment are cleared here.
        viewModel.webViewHolder.value?.let { webView ->
            webView.webViewInterface = null
            webView.eventProcessor = null
        }
        // The result key includes reqIndex so several instances do not overwrite each other; for
        // example, reqIndex 2 gives "req_inner_webview_finished2".
        parentFragment?.setFragmentResult(
            REQUEST_KEY + navArgs.reqIndex,
            bundleOf(
                WebviewFragment.getMultipassErrorExtra() to hasError,
                WebviewFragment.getReqIndexExtra() to navArgs.reqIndex,
            ),
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.logger.i("onDestroyView reqIndex:$REQUEST_KEY ${navArgs.reqIndex}")
        // Detaches the WebView before the binding is dropped, so the observer in a new view can
        // add it to that view's refresh layout.
        viewModel.webViewHolder.value?.let { binding?.refreshLayout?.removeView(it) }
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? AppCompatActivity)?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, backPressedCallback)
        viewModel.reload()
        viewModel.webViewHolder.observe(viewLifecycleOwner) { holder ->
            val webView = holder ?: return@observe
            webView.webViewInterface = this
            webView.eventProcessor = this
            // A result of -1 means the WebView is not yet a child; with a null binding the
            // comparison is false and nothing is moved.
            if (binding?.refreshLayout?.indexOfChild(webView) == -1) {
                // Move the shared WebView into this fragment's refresh container
                webView.parent?.let { (it as ViewGroup).removeView(webView) }
                binding?.refreshLayout?.addView(webView)
            }
            // Show the loading view until the page has finished loading
            binding?.progress?.visibility =
                if (webView.isLoadFinished) View.GONE else View.VISIBLE
        }
        binding!!.apply {
            refreshLayout.setColorSchemeColors(0xffa88762.toInt(), 0xffbda180.toInt(), 0xffe9d3ba.toInt(), 0xfff2e5d6.toInt())
            // Pull-to-refresh reloads viewModel.currentUrl, passing the load to the analytics
            // SDK's JS bridge hook before the WebView's own loadUrl.
            refreshLayout.setOnRefreshListener {
                viewModel.webViewHolder.value?.let {
                    val url = viewModel.currentUrl
                    JSHookAop.loadUrl(it, url)
                    it.loadUrl(url)
                }
            }
        }
    }

    override fun shouldOverrideUrl(url: String): Boolean {
        // Returning false when no NavController is found leaves the URL to the WebView.
        val navController = findFragmentNavController(this) ?: return false
        return viewModel.overrideUrl(url, navController)
    }

    override fun onPageFinished(url: String) {
        (parentFragment as? WebviewContainerInterface)?.setCanGoBack(viewModel.webViewHolder.value?.canGoBack() ?: false)
        binding?.apply {
            // Pull-to-refresh is switched off after every finished page load.
            refreshLayout.isEnabled = false
            refreshLayout.isRefreshing = false
            progress.visibility = View.GONE
        }
        // Without an activity the fragment is detached, so the logout check is skipped.
        activity ?: return
        url.toHttpUrlOrNull()?.run {
            // The path must match exactly and the host must be one of the two listed hosts. For
            // example, "/account/logout/" with a trailing slash does not match.
            if (encodedPath == "/account/logout" && listOf("brand.example", "shop.example").contains(host)) {
                Logger.logger.i("webview logout $url")
                // Any exception from logOut is swallowed, and loggedOut is set only when logOut
                // does not throw.
                runCatching {
                    accountViewModel.logOut()
                    loggedOut = true
                }
            }
        }
    }

    override fun onReceivedError(
        request: WebResourceRequest,
        error: BloomWebViewException,
    ) {
        val uri = request.url
        // Only a multipass login URL failing with HTTP status 422 closes the page; any other error
        // just stops the refresh spinner.
        if (isMultipassLoginUrl(uri?.toString()) &&
            error is BloomHttpException &&
            error.code == 422
        ) {
            hasError = true
            findFragmentNavController(this)?.navigateUp()
        }
        binding?.refreshLayout?.isRefreshing = false
    }

    override fun openUrl(url: String) {
        findFragmentNavController(this)?.navigateToUrl(Uri.parse(url))
    }

    override fun setImageTitle(url: String) {
        (parentFragment as? WebviewContainerInterface)?.setImageTitle(url)
    }

    override fun setCartMenu(visible: Boolean) {
        (parentFragment as? WebviewContainerInterface)?.showCartIcon(visible)
    }

    /**
     * Returns true only when launching the picker did not throw; the callback is stored after the
     * launch call.
     */
    override fun onFileChooser(
        intent: Intent,
        filePathCallback: ValueCallback<Array<Uri>>,
    ): Boolean =
        runCatching {
            filePickerLauncher.launch(intent)
            this.filePathCallback = filePathCallback
        }.onFailure {
            Logger.logger.logException(it, "onShowFileChooser")
        }.isSuccess

    /**
     * Created as a property initializer, so it is registered before the fragment starts as
     * registerForActivityResult requires. A cancelled pick delivers an empty array.
     */
    private val filePickerLauncher =
        registerForActivityResult(GetSystemFileContract()) { result ->
            filePathCallback?.onReceiveValue(result.toTypedArray())
        }

    /**
     * Returns true when back handling should go on, and false when tryShow reports that it showed
     * the notification permission prompt for an order tracking page.
     */
    fun shouldExitOnBack(): Boolean {
        val isTrackingWebView = viewModel.webViewHolder.value?.url?.isOrderTrackingUrl() == true
        // Inside a dialog parent the permission prompt is not shown
        if (!isTrackingWebView || parentFragment is DialogFragment) return true
        return !RequestNotificationPermissionDialogFragment.tryShow("track", this)
    }

    /**
     * Returns true only when the WebView had history and went back; false means the caller should
     * leave the page.
     */
    fun goBackInWebView(): Boolean {
        val canGoBack = viewModel.webViewHolder.value?.canGoBack() == true
        return if (canGoBack) {
            viewModel.webViewHolder.value?.goBack()
            true
        } else {
            false
        }
    }

    /**
     * Launches the caller-supplied intent unchanged and turns the result into a list of URIs.
     */
    class GetSystemFileContract : ActivityResultContract<Intent, List<Uri>>() {
        private var pendingUri: Uri? = null

        override fun createIntent(
            context: Context,
            input: Intent,
        ): Intent = passThroughIntent(context, input)

        fun passThroughIntent(
            context: Context,
            input: Intent,
        ): Intent = input

        /**
         * A result code other than RESULT_OK gives an empty list. When pendingUri is set, it is
         * the only URI returned. Otherwise clipData items are added without duplicates, then
         * intent.data is added if it is not already present; for example, clipData [a, b, a] with
         * data b gives [a, b].
         */
        override fun parseResult(
            resultCode: Int,
            intent: Intent?,
        ): List<Uri> {
            if (resultCode != Activity.RESULT_OK) {
                Logger.logger.i("GetSystemFileContract parseResult cancel? $resultCode")
                return emptyList()
            }
            Logger.logger.i("GetSystemFileContract parseResult $intent")
            val result = mutableListOf<Uri>()
            if (pendingUri != null) {
                result.add(pendingUri!!)
            } else {
                intent?.clipData?.let {
                    for (i in 0 until it.itemCount) {
                        if (!result.contains(it.getItemAt(i).uri)) {
                            Logger.logger.i("GetSystemFileContract ${it.getItemAt(i)}")
                            result.add(it.getItemAt(i).uri)
                        }
                    }
                }
                intent?.data?.let {
                    if (!result.contains(it)) {
                        result.add(it)
                    }
                }
            }
            return result
        }
    }

    companion object {
        /**
         * Prefix of the fragment result key; onDestroy appends reqIndex to it.
         */
        val REQUEST_KEY: String = "req_inner_webview_finished"
    }
}

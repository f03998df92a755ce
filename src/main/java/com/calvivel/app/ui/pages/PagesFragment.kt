/*
 * Displays a page chosen by a navigation argument: the view model loads the page's content by
 * handle, and the fragment observes the result, wraps its body in a minimal HTML document and
 * loads it into a WebView. A custom WebViewClient shows a loading view while a load runs, then
 * hides it and retitles the toolbar from the WebView's document title. Since loadPage can post a
 * cached result and then a network result, the WebView may load twice.
 */
package com.calvivel.app.ui.pages

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.databinding.WebPageBinding
import app.ui.tracking.TrackableFragment
import com.calvivel.app.R
import com.calvivel.app.ui.common.ViewModelFactories
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import logging.Logger

class PagesFragment : TrackableFragment() {

    /**
     * Parsed lazily from the fragment's arguments through PagesFragmentArgs.fromBundle, which
     * throws when pageHandle is absent or null.
     */
    private val navArgs by navArgs<PagesFragmentArgs>()

    private val viewModel by viewModels<PagesViewModel> { ViewModelFactories.getFactory() }

    /**
     * Set in onCreateView; reading it before then throws.
     */
    private lateinit var binding: WebPageBinding

    override fun getPageName(): String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.pages_fragment, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(R.string.app_name)
        (requireActivity() as? AppCompatActivity)?.run { setSupportActionBar(binding.toolbar) }
        (requireActivity() as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Runs on every view creation, so returning to this fragment fetches again. The observer
        // registered below still gets values posted before it, because LiveData replays its latest
        // value.
        viewModel.loadPage(navArgs.pageHandle)
        viewModel.pageLiveData.observe(viewLifecycleOwner) {
            binding.toolbar.title = it.title
            val html = "<html><body>" + it.body + "</body></html>"
            JSHookAop.loadData(binding.webView, html, "text/html", "UTF-8")
            binding.webView.loadData(html, "text/html", "UTF-8")
        }
        // Observers fire only once the view lifecycle is started, so these settings are in place
        // before the first load.
        val settings = binding.webView.settings
        settings.allowFileAccess = false
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        binding.webView.settings.mixedContentMode
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.loadingView.visibility = View.VISIBLE
                Logger.i("shouldOverrideUrlLoading: $url")
                Logger.i("onPageStarted: $url")
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Falls back to the app name when the WebView reports no title.
                binding.toolbar.title = view?.title ?: resources.getString(R.string.app_name)
                binding.loadingView.visibility = View.GONE
                Logger.i("onPageFinished: $url")
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                Logger.i("onLoadResource: $url")
            }
        }
    }
}

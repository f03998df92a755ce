/*
 * The fragment inflates the page frame, puts the argument title in it and wires back and close,
 * then adds the web content fragment as a child. Later WebviewContainerInterface calls from that
 * child change the title bar. The title methods tolerate a missing view; the menu, cart and
 * go-back methods need one.
 */
package com.calvivel.app.ui.web

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.ui.tracking.ClosableFragment
import com.calvivel.app.R
import com.calvivel.app.common.util.ImageLoader.loadImage
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.navigateToUrl

/**
 * The in-app web page: a title bar (text or image title, menu icon, cart icon, close) over a
 * [WebviewImplFragment] that shows the page with the same arguments ([InnerWebviewFragmentArgs]).
 */
class InnerWebviewFragment : ClosableFragment(), WebviewContainerInterface {

    companion object {
        /**
         * Callers listening for this page's result use the inner fragment's request key, since the
         * child is the one that sets the result.
         */
        fun getResultKey(): String = WebviewImplFragment.REQUEST_KEY
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.webview_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateTitle(InnerWebviewFragmentArgs.fromBundle(requireArguments()).title)
        view.requireViewById<View>(R.id.iv_back).setOnClickListener { findFragmentNavController()?.navigateUp() }
        view.requireViewById<View>(R.id.iv_closed).setOnClickListener { closePage() }
        // After recreation the fragment manager restores the child itself, so adding it
        // unconditionally would stack a second web fragment in the container.
        if (childFragmentManager.findFragmentById(R.id.webview_container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.webview_container, WebviewImplFragment().apply { arguments = this@InnerWebviewFragment.requireArguments() })
                .commit()
        }
    }

    /** The page below shows its own progress. */
    override fun setLoadingState(loading: Boolean) {
    }

    /**
     * This method does nothing while there is no view. A text title and an image title are
     * exclusive: each method shows its own view and hides the other.
     */
    override fun updateTitle(title: String) {
        val view = view ?: return
        view.requireViewById<TextView>(R.id.tv_title).apply { text = title; isVisible = true }
        view.requireViewById<View>(R.id.iv_title).isVisible = false
    }

    override fun setImageTitle(url: String) {
        val view = view ?: return
        view.requireViewById<ImageView>(R.id.iv_title).apply { loadImage(url); isVisible = true }
        view.requireViewById<View>(R.id.tv_title).isVisible = false
    }

    /**
     * Must be called while the view exists, because requireView throws otherwise. A tap on the
     * icon navigates to the parsed url.
     */
    override fun showMenuIcon(imageUrl: String, url: String) {
        requireView().requireViewById<ImageView>(R.id.menu_button).apply {
            loadImage(imageUrl)
            isVisible = true
            setOnClickListener { findFragmentNavController()?.navigateToUrl(Uri.parse(url)) }
        }
    }

    override fun showCartIcon(visible: Boolean) {
        requireView().requireViewById<View>(R.id.cart_container).isVisible = visible
    }

    override fun setCanGoBack(canGoBack: Boolean) {
        // The close button is visible only while the page reports it can go back.
        requireView().requireViewById<View>(R.id.iv_closed).isVisible = canGoBack
    }

    /** A new page starts without the menu icon that the last one set. */
    override fun onUrlChanged(url: String) {
        // The safe calls make this a no-op when the URL changes while there is no view.
        view?.findViewById<View>(R.id.menu_button)?.isVisible = false
    }
}

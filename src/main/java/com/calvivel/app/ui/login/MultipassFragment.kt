/*
 * Turns a web URL into a signed-in page by asking the multipass view model for a login URL and
 * then opening it in the web screen. The view model's loading flag drives navigation: when the
 * refresh listener sees it finish with a loadable result, the fragment opens the web screen tagged
 * with its own hash code. The login screen and the web screen report back through fragment
 * results. A missing login either sends the user to the login screen, retries the request, or
 * gives up and opens the original URL. The two listeners added in onViewCreated are removed in
 * onDestroyView.
 */
package com.calvivel.app.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import com.calvivel.app.R
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.common.util.styleToolbarTitle
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.ui.cart.CheckoutViewModel
import com.calvivel.app.ui.common.ViewModelFactories
import com.calvivel.app.ui.web.WebviewFragment
import com.calvivel.app.ui.web.isCheckoutUrl
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.databinding.ToolbarBinding
import logging.Logger
import app.navigation.AppNavDirections
import app.ui.tracking.TrackableFragment

class MultipassFragment : TrackableFragment() {
	companion object {
	}

	/**
	 * The tracked page name is the title passed in the navigation arguments.
	 */
	override fun getPageName(): String {
		return args.title
	}
	private var binding: ToolbarBinding? = null
	private val args: MultipassFragmentArgs by navArgs()
	private val multipassViewModel: MutlipassViewModel by viewModels { ViewModelFactories.getFactory() }
	private val checkoutViewModel: CheckoutViewModel by viewModels(ownerProducer = { requireActivity() }) { ViewModelFactories.getFactory() }
	/**
	 * Decides whether the web screen opens the page in custom tabs. It is passed along with every
	 * web navigation.
	 */
	private var useCustomTabs: Boolean = false
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A string argument that survives nullIfEmpty decides the flag case-insensitively, so
		// "TRUE" gives true and "yes" gives false. Otherwise, whether the URL is a checkout URL
		// decides it.
		useCustomTabs = arguments?.getString("useCustomTabs")?.nullIfEmpty()?.run { this.equals("true", true) } ?: args.webUrl.isCheckoutUrl()
		Logger.i("onCreate:${args.webUrl} ${AccountMgr.isBloomLoggedIn()} ${this.hashCode()} ${useCustomTabs} ")
		FirebaseCrashlytics.getInstance()
			.log("MultipassFragment: onCreate:${args.webUrl} ${AccountMgr.isBloomLoggedIn()} ${this.hashCode()}")
		// The request starts here rather than in onViewCreated, so it runs once per fragment
		// instance and not again each time the view is recreated.
		multipassViewModel.requestMultipass(args.webUrl)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		binding = DataBindingUtil.inflate(inflater, R.layout.refresh_fragment, container, false)
		return binding!!.root
	}

	private fun goLoginFragment() {
		Logger.i("goLoginFragment!! webUrl:${args.webUrl}")
		findFragmentNavController()?.navigate(AppNavDirections.actionToLogin(fromPage = "WebView"))
	}

	override fun onDestroy() {
		super.onDestroy()
		Logger.i("Multipass Fragment ${this.hashCode()}! onDestroy")
		// Drops any stored login result under this key so it cannot be delivered after this
		// fragment is gone.
		clearFragmentResult("req_login_result")
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Pairs with the listeners added in onViewCreated, so a destroyed view can no longer
		// trigger navigation.
		clearFragmentResultListener(WebviewFragment.getFinishedAction() + this.hashCode())
		multipassViewModel.errorHelper.state.removeOnPropertyChangedCallback(refreshStatusListener)
	}

	override fun onPause() {
		super.onPause()
		Logger.i("Multipass Fragment ${this.toString()}! onPause")
	}

	override fun onResume() {
		super.onResume()
		Logger.i("Multipass Fragment ${this.toString()}! onResume ${this.hashCode()}")
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding!!.contentLayout.setCallback(multipassViewModel.errorHelper)
		binding!!.contentLayout.setViewHolder(multipassViewModel.retryAction)
		// The retry button re-runs the view model's retry action, just like the content layout's
		// retry listener.
		binding!!.contentLayout.subtitle.setOnClickListener(::onLoginClick)
		binding!!.toolbar.title = args.title
		binding!!.toolbar.styleToolbarTitle()
		(requireActivity() as? AppCompatActivity)?.setSupportActionBar(binding!!.toolbar)
		(requireActivity() as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
		multipassViewModel.errorHelper.state.addOnPropertyChangedCallback(refreshStatusListener)
		Logger.i("onViewCreated ${WebviewFragment.getFinishedAction()}${this.hashCode()}")
		// The login screen answers under a shared key, so the source page is checked before the
		// result is acted on.
		setFragmentResultListener("req_login_result") { requestKey, bundle ->
			if (requestKey == "req_login_result") {
				val from = bundle.getString("extra_login_req_from_page", "")
				if (from == "WebView") {
					Logger.i("LoginResult!! ${AccountMgr.isBloomLoggedIn()} ${args.webUrl}")
					// After a successful login, the multipass request is made again. Otherwise
					// this screen is popped, and only checkout URLs are reopened directly without
					// multipass.
					if (AccountMgr.isBloomLoggedIn()) {
						multipassViewModel.requestMultipass(args.webUrl)
					} else {
						findFragmentNavController()?.popBackStack()
						if (args.webUrl.isCheckoutUrl()) {
							val navOptions = NavOptions.Builder()
								.setLaunchSingleTop(true)
								.build()
							findFragmentNavController()?.navigate(
								AppNavDirections.actionToWeb(
									args.webUrl,
									args.title,
									this.hashCode(),
									useCustomTabs
								), navOptions
							)
						}
					}
				}
			}
		}
		// The web page reports back under a key tied to this fragment instance.
		setFragmentResultListener(WebviewFragment.getFinishedAction() + this.hashCode()) { requestKey, bundle ->
			val response = bundle.getInt(WebviewFragment.getReqIndexExtra())
			Logger.i("WebviewFragment!! ${this.toString()} ${this.hashCode()} response $response ")
			// Only results tagged with this instance's hash code count. This is the same value
			// passed as the request index when the web screen was opened.
			if (response == this.hashCode()) {
				// When the web page reports a multipass error, a new request is made. Any other
				// outcome closes this screen, and a failure while popping is ignored.
				if (bundle.getBoolean(WebviewFragment.getMultipassErrorExtra(), false)) {
					multipassViewModel.requestMultipass(args.webUrl)
				} else {
					runCatching { findFragmentNavController()?.popBackStack() }
				}
			}
		}
		// The login screen opens only if the view model asks for it and the account is still
		// logged out.
		multipassViewModel.needsLogin.observe(viewLifecycleOwner) {
			if (it && !AccountMgr.isBloomLoggedIn()) {
				goLoginFragment()
				// Resetting the flag keeps a re-observed true value from opening the login screen
				// again.
				multipassViewModel.clearNeedsLogin()
			}
		}
	}

	private val refreshStatusListener = object : Observable.OnPropertyChangedCallback() {
		override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
			// This fires on every change of the loading flag, but the app navigates only once the
			// helper reports the result can load.
			if (multipassViewModel.errorHelper.isEmpty()) {
				val navOptions = NavOptions.Builder()
					.setLaunchSingleTop(true)
					.build()
				Logger.i("refreshStatusListener")
				// Single-top launch keeps repeated loading changes from stacking duplicate web
				// screens. The view model's login URL replaces the original one.
				findFragmentNavController()?.navigate(
					AppNavDirections.actionToWeb(
						multipassViewModel.loginUrl,
						args.title,
						this@MultipassFragment.hashCode(),
						useCustomTabs
					), navOptions
				)
			}
		}
	}

	/**
	 * The clicked view is ignored. The signature only matches the click listener type.
	 */
	private fun onLoginClick(view: View) {
		multipassViewModel.retryAction.retry()
	}
}

/*
 * Runs the settings screen: it inflates a data-bound layout and, in onViewCreated, wires each row
 * to navigation, cache clearing, the unit preference or a logout confirmation. The binding exists
 * only between onCreateView and onDestroyView, and all view setup depends on it. LiveData from an
 * activity-scoped account view model switches the rows between logged-in and logged-out states.
 * Logout is a two-step flow: a dialog is added to the child fragment manager, and a lifecycle
 * callback reads the dialog's arguments when it detaches.
 */
package com.calvivel.app.ui.settings

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import app.databinding.SettingsBindingBase
import app.navigation.AppNavDirections
import app.ui.tracking.TrackableFragment
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.config.FirebaseConfig
import com.calvivel.app.common.util.CurrencyFormatter
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.getCountryName
import com.calvivel.app.common.util.getLanguageName
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateTo
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.sites.MultiSitesMgr
import com.calvivel.app.ui.common.ViewModelFactories
import com.calvivel.app.ui.login.AccountViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import logging.Logger

/**
 * 设置页
 */
class SettingsFragment : TrackableFragment() {
    /**
     * Scoped to the activity, so the account state and logOut are shared with other fragments
     * hosted by the same activity.
     */
    private val loginViewModel: AccountViewModel by viewModels(ownerProducer = { requireActivity() }) {
        ViewModelFactories.getFactory()
    }
    private val viewModel: SettingsViewModel by viewModels(factoryProducer = SettingsFragmentViewModelFactoryProducer)
    /**
     * Non-null only between onCreateView and onDestroyView, which is why onViewCreated can use !!.
     */
    private var binding: SettingsBindingBase? = null
    /**
     * tapCount and lastTapTime track the version-tap gesture and persist across clicks while the
     * fragment instance lives.
     */
    private var tapCount = 0
    private var lastTapTime = 0L
    override fun getPageCode(): String {
        return "设置"
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.settings_fragment, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views once the view is destroyed, since the fragment itself can outlive its
        // view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            // Ties binding expressions and observers to the view lifecycle, not the fragment
            // lifecycle.
            lifecycleOwner = viewLifecycleOwner
            (requireActivity() as? AppCompatActivity)?.setSupportActionBar(null)
            // Starts the size calculation, and the observer below shows the result once cacheSize
            // emits.
            viewModel.calcCacheSize()
            viewModel.cacheSize.observe(viewLifecycleOwner) {
                tvCacheSize.text = it
            }

            ivBack.setOnClickListener {
                findFragmentNavController()?.navigateUp()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            layoutClearCache.setOnClickListener {
                viewModel.clearCache()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // Eight quick taps on the version open the debug page
            tvVersion.setOnClickListener {
                // A gap of more than 1000 ms restarts the count, so only taps that each follow the
                // previous one within a second accumulate. For example, taps at 0, 500 and 1400 ms
                // count 1, 2, 3, and a tap at 2500 ms counts 1.
                val temp = System.currentTimeMillis()
                if (temp - lastTapTime > 1000) {
                    tapCount = 0
                }
                lastTapTime = temp
                tapCount++
                if (tapCount == 8) {
                    val navController = Navigation.findNavController(it)
                    // Navigation happens only when settings is the current destination. Otherwise
                    // this returns without resetting, so further quick taps count past 8 and
                    // cannot trigger until a pause resets the count.
                    if (navController.currentDestination?.id != R.id.settingsFragment) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        return@setOnClickListener
                    }
                    findFragmentNavController()
                        ?.navigate(SettingsFragmentDirections.toEnvSetting())
                    // Resetting here means another full run of eight quick taps is needed.
                    tapCount = 0
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // This is registered before check() below, so the initial check also fires it, writing
            // the stored unit back and sending a radio-group tracking event.
            rgUnit.setOnCheckedChangeListener { group, checkedId ->
                MmkvDef.setUseMetricUnit(checkedId == R.id.rb_unit_metric)
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
            }

            rgUnit.check(if (MmkvDef.isUseMetricUnit) R.id.rb_unit_metric else R.id.rb_unit_imperial)

            tvAccount.setOnClickListener {
                // Repeated fast clicks are ignored but still reported to the tracker, as on every
                // other row.
                if (it.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }

                // A logged-in user goes to the native account manager. Otherwise a web page opens
                // with the app link, and the page code is passed as the source.
                if (AccountMgr.isBloomLoggedIn()) {
                    findFragmentNavController()?.let { ctrl ->
                        ctrl.navigateTo(
                            SettingsFragmentDirections.toAccountManager()
                        )
                    }
                } else {
                    findFragmentNavController()?.navigate(
                        AppNavDirections.actionToWebPage(
                            "calvivel://app/account/manage",
                            getPageCode()
                        )
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            layoutNotifSettings.setOnClickListener {
                if (it.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }

                findFragmentNavController()?.navigateTo(AppNavDirections.actionToNotifSettings())
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            layoutPrivacy.setOnClickListener {
                if (it.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }

                // A remote config flag chooses between the in-app cookie customization page and
                // the external social-responsibility URL.
                if (FirebaseConfig.getBoolean("enabled_consent_mode_dialog")) {
                    findViewNavController(it)?.navigateTo(
                        AppNavDirections.actionToCustomizeCookiesPage(
                            "设置页"
                        )

                    )
                } else {
                    findFragmentNavController()?.navigateToUrl(
                        Uri.parse(ShopifyConfig.socialResponsibilityUrl)
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // A null account means logged out: the login row shows, the logout and space rows
            // hide, and the account row reads as a login prompt.
            loginViewModel.accountLiveData.observe(viewLifecycleOwner) { userInfo ->
                val toLogin = userInfo == null
                tvLogin.isGone = !toLogin
                tvLogout.isVisible = !toLogin
                tvSpace.isVisible = !toLogin
                tvAccount.setText(if (toLogin) R.string.login_guide else R.string.my_account)
            }

            tvVersion.text = viewModel.versionName

            // tvSpace acts as the logout trigger; it only opens a confirmation dialog, and the
            // actual logout happens in LogoutDialogCallback.
            tvSpace.setOnClickListener { view ->
                if (view.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return@setOnClickListener
                }
                val commonTitleDialog =
                    CommonTitleDialog.Builder().setFunType("logout")
                        .setTitle(getString(R.string.settings_logout_confirm_title))
                        .build()
                // The dialog's toString() serves as its fragment tag.
                childFragmentManager.beginTransaction()
                    .add(commonTitleDialog, commonTitleDialog.toString())
                    .commit()
                // The callback is non-recursive, so it sees only direct children. Each click
                // registers a new callback, and each one unregisters itself when a
                // CommonTitleDialog detaches.
                childFragmentManager.registerFragmentLifecycleCallbacks(
                    LogoutDialogCallback(this@SettingsFragment),
                    false
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            // The country, currency and language rows are filled once from the current site and do
            // not observe later changes.
            val currentSite = MultiSitesMgr.getCurrentSite()
            Logger.info("cur site:\n$currentSite")
            tvCountry.text = currentSite.curSelectCountry.getCountryName()
            tvCurrency.text = getString(
                R.string.set_currency_code, currentSite.currency_code,
                CurrencyFormatter.getCurrencySymbol()
            )
            tvLanguage.text = currentSite.language.getLanguageName()
            // This row navigates to the country list.
            layoutAbout.setOnClickListener {
                if (it.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                findFragmentNavController()?.navigateTo(
                    SettingsFragmentDirections.toCountryList()
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

        }
    }

    /**
     * The callback holds the fragment so it can reach the fragment's childFragmentManager,
     * loginViewModel and nav controller after the dialog closes.
     */
    private class LogoutDialogCallback(private val fragment: SettingsFragment) :
        FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDetached(fm: FragmentManager, childFragment: Fragment) {
            super.onFragmentDetached(fm, childFragment)
            if (childFragment is CommonTitleDialog) {
                fragment.childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                // Logout happens only when the dialog's arguments carry is_user_exit equal to 1.
                // Missing arguments give null and a missing key gives 0, so in both cases the
                // screen simply stays open.
                val code = childFragment.getArguments()?.getInt("is_user_exit")
                if (code != null && code == 1) {
                    fragment.loginViewModel.logOut()
                    fragment.findFragmentNavController()?.navigateUp()
                }
            }
        }
    }

}

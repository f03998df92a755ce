/*
 * Shows and edits a signed-in user's email, SMS and push notification preferences, with links to
 * privacy and customer-service pages. Two view models feed it: NotifViewModel supplies email and
 * SMS subscription data and load/update states, and SmsViewModel parses phone numbers and country
 * codes. Observers on the LiveData redraw the email header row and the SMS section. Two property
 * callbacks on the load and update states toggle the overlay and show toasts. Toggle clicks either
 * update the subscription directly or first open a confirmation dialog. Users who are not logged
 * in are sent elsewhere with a fixed key and path.
 */
package com.calvivel.app.ui.settings

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResultListener
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateTo
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.vo.Backend
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.SettingsPageBinding
import app.navigation.AppNavDirections
import app.ui.tracking.TrackableFragment
import logging.Logger

class NotifSettingFragment : TrackableFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so each `binding!!` below requires the
     * view to exist, while the callbacks use `?.` because they may fire after it is gone.
     */
    private var binding: SettingsPageBinding? = null

    /**
     * Both view models are scoped to this fragment, so their states outlive the view and the
     * callbacks registered on them must be removed in onDestroyView.
     */
    private val viewModel by viewModels<NotifViewModel>(factoryProducer = NotifSettingFragmentViewModelFactoryProducer)

    private val smsViewModel by viewModels<SmsViewModel>(factoryProducer = NotifSettingFragmentSmsViewModelFactoryProducer)

    private val layoutCallback =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(
                sender: Observable?,
                propertyId: Int
            ) {
                // Reacts only to changes of subscribeState; isContent shows the overlay, isEmpty
                // reveals the scroll content and hides the overlay, and any other state only hides
                // the overlay without touching scrollView.
                if (sender == viewModel.subscribeState.state) {
                    if (viewModel.subscribeState.isContent()) {
                        binding?.overlayFrame?.visibility = View.VISIBLE
                    } else if (viewModel.subscribeState.isEmpty()) {
                        binding?.scrollView?.visibility = View.VISIBLE
                        binding?.overlayFrame?.visibility = View.GONE
                    } else {
                        binding?.overlayFrame?.visibility = View.GONE
                    }
                }
            }
        }

    private val toastCallback =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(
                sender: Observable?,
                propertyId: Int
            ) {
                // Reacts only to updateState; an error hides the overlay and toasts the backend
                // message with no icon, isEmpty counts as a successful update and toasts the
                // success text, and isContent shows the overlay.
                if (sender == viewModel.updateState.state) {
                    if (viewModel.updateState.isError()) {
                        binding?.overlayFrame?.visibility = View.GONE
                        IconToast(requireContext()).hideIcon().showText(viewModel.updateState.getMessageText())
                    } else if (viewModel.updateState.isEmpty()) {
                        binding?.overlayFrame?.visibility = View.GONE
                        IconToast(requireContext()).showText(getString(R.string.add_success))
                    } else if (viewModel.updateState.isContent()) {
                        binding?.overlayFrame?.visibility = View.VISIBLE
                    }

                }
            }
        }

    /**
     * Returned for tracking and also passed as `key` when a logged-out user is redirected from one
     * of the toggles or the submit hint.
     */
    override fun getPageName(): String {
        return "\u901a\u77e5\u8bbe\u7f6e"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            DataBindingUtil.inflate<SettingsPageBinding>(inflater, R.layout.notif_settings_layout, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Clears any undelivered RES_SUBMIT result and detaches both callbacks so the longer-lived
     * view model no longer calls into this fragment after the binding is released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearFragmentResult(RES_SUBMIT)
        viewModel.updateState.state.removeOnPropertyChangedCallback(toastCallback)
        viewModel.subscribeState.state.removeOnPropertyChangedCallback(layoutCallback)
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(binding!!) {
            // Lets data-binding expressions in the layout observe LiveData tied to the view's
            // lifecycle.
            lifecycleOwner = viewLifecycleOwner

            (requireActivity() as? AppCompatActivity)?.setSupportActionBar(null)

            setupPrivacyText()

            setupPushSwitch()

            // A null email value is ignored, so the header keeps its previous state; otherwise the
            // row is rebuilt with its subtitle rendered from HTML and shown only when the user is
            // logged in and the backend reports the email channel as open.
            viewModel.emailLive.observe(
                viewLifecycleOwner,
                FunctionObserver<Backend.Email?>
                { bean ->
                    bean ?: return@FunctionObserver
                    headerInclude.settings = FirstCategoryComponent().apply {
                        title = getString(R.string.email)
                        summary =
                            SpannableString(
                                HtmlCompat.fromHtml(bean.subTitle(), HtmlCompat.FROM_HTML_MODE_COMPACT)
                            )
                        setVisible(AccountMgr.isLoggedIn && bean.isOpen)
                    }
                }
            )

            viewModel.smsLive.observe(
                viewLifecycleOwner,
                FunctionObserver<Backend.Sms?> { sms ->
                    var result = sms
                    // Without a bound SMS number, fall back to the account's phone number
                    if (sms?.phone_number.isNullOrEmpty()) {
                        // Only reached when there is no SMS value or it has no phone number; if
                        // the account number parses to an empty national number, `result` stays as
                        // received (possibly null) and the section shows the no-phone state.
                        val codeStr = AccountMgr.getUserInfo()?.area_code
                        val mobilePhone =
                            smsViewModel.parseNationalNumber(AccountMgr.getUserInfo()?.phone_number ?: "", codeStr ?: "")
                        val countryCode = smsViewModel.getCountryCode(codeStr)
                        if (!mobilePhone.isNullOrEmpty()) {
                            // Keeps the backend status when present and uses 0 when there is no
                            // SMS value.
                            result = Backend.Sms(
                                codeStr.orEmpty(),
                                mobilePhone,
                                sms?.status ?: 0,
                                countryCode.toString(),
                                ""
                            )
                        }
                    }
                    updateSmsUi(result)
                }
            )

            backgroundImage.setOnClickListener { onBackClick(it) }

            footerFrame.setOnClickListener { onContactClick(it) }

            toggleSwitch.setOnClickListener { onSmsToggleClick(it) }

            headerInclude.switchView.setOnClickListener { onEmailToggleClick(it) }

            hintView.setOnClickListener { onSubmitClick(it) }

            with(viewModel) {
                // The callbacks only fire on later changes, so the next two lines set the initial
                // visibility from the current state.
                subscribeState.state.addOnPropertyChangedCallback(layoutCallback)
                updateState.state.addOnPropertyChangedCallback(toastCallback)

                scrollView.isVisible = subscribeState.isEmpty()
                overlayFrame.isGone = subscribeState.isEmpty()
            }

            // Fires when a fragment posts a result under RES_SUBMIT to this fragment's parent
            // manager, and reloads subscription info so the page reflects the change.
            setFragmentResultListener(RES_SUBMIT) { _, _ ->
                viewModel.getSubscribeInfo()
            }
        }
    }

    private fun setupPrivacyText(): Unit = with(binding!!) {
        val ctx = context ?: return
        val first = ctx.getString(R.string.notif_privacy_first)
        val audio = ctx.getString(R.string.company_privacy)
        val center = ctx.getString(R.string.notif_privacy_center)
        val serve = ctx.getString(R.string.customer_service)
        // The formatted resource is expected to render as the four parts in this order with
        // nothing before them, because the span offsets below are summed from their lengths.
        val format = String.format(
            ctx.getString(R.string.notif_privacy2),
            first, audio, center, serve
        )
        val html = HtmlCompat.fromHtml(format, HtmlCompat.FROM_HTML_MODE_COMPACT)
        val audioSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                findFragmentNavController()?.navigateToUrl(ShopifyConfig.socialResponsibilityUrl.toUri())
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#666666")
                ds.isUnderlineText = true
            }
        }
        val serveSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                findFragmentNavController()?.navigateToUrl(ShopifyConfig.getCustomerServiceUrl().toUri())
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#666666")
                ds.isUnderlineText = true
            }
        }
        val sp = SpannableString(html)
        // Offsets example: if `first` is 20 chars, `audio` 8 and `center` 5, the first link covers
        // 20..28 and the second starts at 33; if the rendered text is shorter, setSpan throws, the
        // remaining span is skipped, and the text is shown with no link or only the first link.
        runCatching {
            sp.setSpan(
                audioSpan,
                first.length,
                first.length + audio.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            sp.setSpan(
                serveSpan,
                first.length + audio.length + center.length,
                first.length + audio.length + center.length + serve.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        labelTwo.text = sp
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        labelTwo.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupPushSwitch() {
        // Reads the system notification permission each time the view is created, and the push row
        // is shown only when notifications are enabled.
        val check = NotificationManagerCompat.from(BloomApp.instance.applicationContext).areNotificationsEnabled()
        with (binding!!.footerInclude) {
            settings = FirstCategoryComponent(showSwitch = false).apply {
                title = getString(R.string.push)
                summary = getString(R.string.push_info)
                setVisible(check)
            }
        }
    }

    private fun onBackClick(it: View) {
        findFragmentNavController()?.popBackStack()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * Passes the current scenes value as a string argument to the push-settings destination.
     */
    private fun onContactClick(it: View) {
        findFragmentNavController()?.navigateTo(
            NotifSettingFragmentDirections.actionToPushSettings(viewModel.scenes.toString())
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    private fun onSmsToggleClick(it: View) {
        if (AccountMgr.isLoggedIn) {
            // Turning an open SMS channel off goes through a confirmation dialog first; a closed
            // channel is switched on at once with status 1.
            if (viewModel.smsLive.value?.isOpen == true) {
                showSmsTurnOnDialog()
            } else {
                viewModel.setSubscribeInfo(smsStatus = 1)
            }
        } else {
            // Logged-out users are routed with the page name as key and "SMS" as the final path;
            // the click is tracked in every branch.
            findFragmentNavController()?.run {
                val key = getPageName()
                val finalPath: String = "SMS"
                navigate(
                    AppNavDirections.actionToNotifSetting(
                        key = key,
                        finalPath = finalPath
                    )
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    private fun onEmailToggleClick(it: View) {
        if (AccountMgr.isLoggedIn) {
            // Here the confirmation is chosen from the header row's visibility, which the email
            // observer ties to login and the open flag, rather than from the email value itself.
            if (binding!!.headerInclude.settings?.isVisible() == true) {
                showEmailTurnOnDialog()
            } else {
                viewModel.setSubscribeInfo(emailStatus = 1)
            }
        } else {
            findFragmentNavController()?.run {
                val key = getPageName()
                val finalPath: String = "Email"
                navigate(
                    AppNavDirections.actionToNotifSetting(
                        key = key,
                        finalPath = finalPath
                    )
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    private fun onSubmitClick(it: View) {
        // A fast repeated click is still tracked but does nothing else.
        if (it.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            return
        }
        if (AccountMgr.isLoggedIn) {
            // Opens the SMS dialog with no arguments, unlike the change link in updateSmsUi, which
            // passes country code, national number and area code.
            findFragmentNavController()?.navigateTo(NotifSettingFragmentDirections.actionToSmsDialog())
        } else {
            findFragmentNavController()?.run {
                val key = getPageName()
                val finalPath: String = "SMS"
                navigateTo(
                    AppNavDirections.actionToNotifSetting(
                        key = key,
                        finalPath = finalPath
                    )
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    private fun showEmailTurnOnDialog() {
        val builder = CommonTitleDialog.Builder()
            .setFunType("turn_on_email")
            .setTitle(getString(R.string.turn_on_email))
            .setSubTitle(getString(R.string.turn_on_email_info))
            .setNegativeButton(getString(R.string.close_all))
            .setPositiveButton(getString(R.string.keep_it_open))
            .build()
        // commitAllowingStateLoss lets the dialog be added even if state has already been saved,
        // at the cost of losing it on restore.
        childFragmentManager.beginTransaction().add(builder, builder.toString()).commitAllowingStateLoss()
        // Registered non-recursively on the child manager, so only direct children are seen; it
        // unregisters itself on the first CommonTitleDialog destroyed, so it acts once per dialog
        // shown.
        childFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                    super.onFragmentDestroyed(fm, f)
                    if (f is CommonTitleDialog) {
                        childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                        // The dialog reports the chosen button through its arguments
                        val result = f.arguments?.getInt("is_user_exit", 0)
                        // 2 turns email off; 1 or a missing key (default 0) keeps it on via
                        // updateEmail(1); null arguments make `result` null, and nothing happens.
                        if (result == 2) {
                            viewModel.setSubscribeInfo(emailStatus = 0)
                        } else if (result == 1 || result == 0) {
                            viewModel.updateEmail(1)
                        }
                    }
                }
            },
            false
        )
    }

    private fun showSmsTurnOnDialog() {
        val builder = CommonTitleDialog.Builder()
            .setFunType("turn_on_sms")
            .setTitle(getString(R.string.turn_on_sms))
            .setSubTitle(getString(R.string.turn_on_sms_info))
            .setNegativeButton(getString(R.string.close_all))
            .setPositiveButton(getString(R.string.keep_it_open))
            .build()
        childFragmentManager.beginTransaction().add(builder, builder.toString()).commitAllowingStateLoss()
        childFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                    super.onFragmentDestroyed(fm, f)
                    if (f is CommonTitleDialog) {
                        childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                        // The dialog reports the chosen button through its arguments
                        val result = f.arguments?.getInt("is_user_exit", 0)
                        // 2 turns SMS off; 1 or 0 re-checks the switch, since the click has
                        // already changed its checked state.
                        if (result == 2) {
                            viewModel.setSubscribeInfo(smsStatus = 0)
                        } else if (result == 1 || result == 0) {
                            binding!!.toggleSwitch.isChecked = true
                        }
                    }
                }
            },
            false
        )
    }

    private fun updateSmsUi(c: Backend.Sms?): Unit = with(binding!!) {
        Logger.debug("updateSmsUi:$c")
        val phoneNumber = c?.phone_number
        // The no-phone layout is used when there is no SMS value, the user is logged out, or the
        // number is empty, and the switch is hidden so it cannot be toggled.
        if (c == null || AccountMgr.isLoggedIn.not() || phoneNumber.isNullOrEmpty()) {
            toggleSwitch.isVisible = false
            labelFour.isGone = false
            hintView.isGone = false
            avatarImage.isGone = false

            subtitleView.text = getString(R.string.not_have_phone_number)

        } else {
            toggleSwitch.isGone = false
            labelFour.isGone = true
            // The switch mirrors the channel's open flag each time new SMS data arrives.
            toggleSwitch.isChecked = c.isOpen
            hintView.isGone = true
            avatarImage.isGone = true

            // Returning here leaves the visibility changes above applied but the subtitle
            // unchanged.
            val ctx = context ?: return
            val first = ctx.getString(R.string.has_sms_info)
            val action = ctx.getString(R.string.change)
            val area = c.area_code
            // Computed before the click so the span can pass it to the dialog.
            val countryCode = smsViewModel.getCountryCode(area)
            val format = String.format(
                ctx.getString(R.string.has_sms_info1),
                first, c.encrypt_phone_number, action
            )
            val html = HtmlCompat.fromHtml(format, HtmlCompat.FROM_HTML_MODE_COMPACT)
            val screenSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The national number is re-parsed from the full phone number when tapped, so
                    // the dialog gets the latest value.
                    val phoneStr = smsViewModel.parseNationalNumber(phoneNumber, c.area_code ?: "")
                    findFragmentNavController()?.navigateTo(
                        NotifSettingFragmentDirections.actionToSmsDialog(
                            countryCode,
                            phoneStr,
                            c.area_code
                        )
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#7C5528")
                    ds.isUnderlineText = true
                }
            }
            val sp = SpannableString(html)
            runCatching {
                // The link runs from after the prefix, the masked number and two characters to the
                // end. For example, a 12-char prefix and an 11-char masked number start it at 25.
                // A start past the end makes setSpan throw, which is logged, and the text is shown
                // unlinked.
                sp.setSpan(
                    screenSpan,
                    first.length + (c.encrypt_phone_number?.length ?: 0) + 2,
                    sp.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }.onFailure { Logger.error(it, "set sms switch Failed!") }
            subtitleView.text = sp
            subtitleView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    companion object {
        /**
         * Request key shared with whichever fragment reports a completed submit; it is listened
         * for in onViewCreated and cleared in onDestroyView.
         */
        private const val RES_SUBMIT = "req_submit_result"
    }
}

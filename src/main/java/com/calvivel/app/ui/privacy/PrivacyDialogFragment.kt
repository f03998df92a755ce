/*
 * Shows a bottom-anchored privacy dialog that ignores the back key and outside touches, so the
 * user must pick one of its two actions. The underlined cancel view navigates to the
 * customize-cookies dialog. The main button accepts all cookies through the activity-scoped
 * CustomizeCookiesViewModel, clears its consent flag and dismisses. The explanation text has the
 * brand name formatted into it, and a trailing span on that text opens the shop website. The
 * lifecycle overrides forward to the Sensors Data tracking helpers.
 */
package com.calvivel.app.ui.privacy

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.databinding.ButtonDialogBinding
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.ui.common.ViewModelFactories
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class PrivacyDialogFragment : DialogFragment() {
    /**
     * Scoping to the activity means this dialog shares one CustomizeCookiesViewModel, and its
     * consentLiveData, with other fragments of the same activity.
     */
    private val viewModel by viewModels<CustomizeCookiesViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below relies on being
     * called inside that window.
     */
    private var binding: ButtonDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<ButtonDialogBinding>(
            inflater,
            R.layout.privacy_dialog_layout,
            container,
            false
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        // Styling is reapplied on every resume: a transparent background, the dialog animation,
        // and a full-width window aligned to the bottom. The dialog and its window must exist
        // here, or the !! throws.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.statusBarColor = Color.TRANSPARENT
        dialog!!.window!!.setWindowAnimations(R.style.animate_dialog)
        val wl = dialog!!.window!!.attributes
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT
        wl.gravity = Gravity.BOTTOM
        dialog!!.window!!.attributes = wl
        dialog?.setCanceledOnTouchOutside(false)
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the fragment has no context, only the tracking call runs; no state is recorded and
        // no views are wired.
        context ?: run {
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
            return
        }
        // Recording the dialog as shown makes later checkConsentModeDialog calls return early.
        MmkvDef.setShowPrivacyDialog(true)
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(null)
        // 屏蔽返回键
        dialog?.setOnKeyListener { _: DialogInterface?, keyCode: Int, _: KeyEvent? ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        // 设置标题内容
        val brandName = getString(R.string.company_privacy)
        val infoText = getString(R.string.cookies_privacy_explain)
        // The brand name is substituted into the explanation string before the HTML is parsed into
        // styled text.
        val infoHtml = String.format(infoText, brandName)
        val spannedHtml =
            HtmlCompat.fromHtml(
                infoHtml,
                HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
            )

        // 设置条款的点击和下划线
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                findFragmentNavController()?.run {
                    val uri = Uri.parse(ShopifyConfig.WEBSITE_HOST)
                    navigateToUrl(uri)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#41A1FA")
                ds.isUnderlineText = true
            }
        }

        val spannableString = SpannableString(spannedHtml)

        // The link span covers the last brandName.length characters, so it assumes the parsed text
        // ends with the brand name. For example, a 7-character brand in 120 characters of text
        // spans indices 113 to 120. When the text is shorter than the brand, setSpan throws,
        // runCatching swallows the error, and the text shows without a link.
        runCatching {
            spannableString.setSpan(
                clickableSpan,
                spannableString.length - brandName.length,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding!!.titleView.text = spannableString
        // LinkMovementMethod is what lets the ClickableSpan receive taps inside the TextView.
        binding!!.titleView.movementMethod = LinkMovementMethod.getInstance()

        // 给CustomizeCookies设置下划线
        binding!!.cancelView.paint.flags = binding!!.cancelView.paint.flags or Paint.UNDERLINE_TEXT_FLAG

        binding!!.cancelView.setOnClickListener {
            // Rapid repeated taps are only tracked and skip navigation.
            if (it.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            findFragmentNavController()?.navigate(PrivacyDialogDirections.toCustomizeCookiesDialog())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding!!.button.setOnClickListener {
            // Acceptance is reported with page_from "首页". clearConsent then sets consentLiveData
            // to false unless it is already false.
            viewModel.acceptCookies("首页")
            viewModel.clearConsent()
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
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
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}

/*
 * Builds the cookie and privacy settings screen from a "from" navigation argument, which chooses
 * both the heading and where the policy link goes. The close, save and accept buttons each notify
 * the optional listener and pop the back stack; save and accept first pass the choice to a
 * ViewModel scoped to the host activity. Three headers expand or collapse their info text and swap
 * their arrow icon. The radio group starts from the analytics choice stored in MmkvDef and is read
 * back when saving.
 */
package com.calvivel.app.ui.privacy

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.ui.base.SpecialFragmentHolderActivity
import com.calvivel.app.ui.common.ViewModelFactories
import com.calvivel.app.ui.web.WebviewFragment
import app.databinding.RadioFilterBinding
import logging.Logger
import app.ui.tracking.TrackableFragment

/**
 * Cookie 偏好 / 隐私设置页面
 */
class CustomizeCookiesFragment : TrackableFragment() {

    // 与宿主 Activity 共享的 ViewModel
    private val viewModel by viewModels<CustomizeCookiesViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )

    private val argsParam: CustomizeCookiesFragmentArgs by navArgs()
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! in this class,
     * including those inside click listeners, relies on that window.
     */
    private var binding: RadioFilterBinding? = null
    /**
     * Receives false when the screen is closed without saving and true after save or accept; if no
     * listener was set, nothing is notified.
     */
    private var listener: ((Boolean) -> Unit)? = null

    override fun getPageName(): String = "Customize Cookies页面"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.customize_cookies_fragment_layout, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.run {
            lifecycleOwner = viewLifecycleOwner
        }

        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(null)

        // If the fragment is detached, it returns before anything is wired, so the title, the link
        // and the buttons are left unset.
        val ctx = context ?: return

        // A missing argument yields an empty string, which takes the non-home branch for both the
        // title and the link target.
        val webUrl = argsParam.toBundle().getString("from", "")

        // 从首页进入时显示 Cookie 设置标题，否则显示隐私设置标题
        binding!!.summaryText.text = ctx.getString(
            if (webUrl == "首页")
                R.string.customize_cookies
            else
                R.string.privacy_setting)

        val companyPrivacy = ctx.getString(R.string.company_privacy)
        val agreementContent = ctx.getString(R.string.use_cookies_explain)
        // The policy name fills the placeholder in use_cookies_explain before HTML parsing, so any
        // markup in the template is applied to the whole sentence.
        val agreementAll = String.format(agreementContent, companyPrivacy)
        val agreementString = HtmlCompat.fromHtml(agreementAll, HtmlCompat.FROM_HTML_MODE_COMPACT)

        // 文案末尾的隐私政策名称可点击
        val userLink = PolicyLinkSpan(webUrl, ctx, this)
        val showStr = SpannableString(agreementString)
        runCatching {
            // The span covers the last companyPrivacy.length characters of the parsed text, so the
            // name must end the sentence. If the parsed text is shorter than the name, the start
            // index is negative and setSpan throws; runCatching drops that, and the text is shown
            // without a link.
            showStr.setSpan(userLink, showStr.length - companyPrivacy.length, showStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding!!.labelText.text = showStr
        // Without LinkMovementMethod, taps never reach the ClickableSpan.
        binding!!.labelText.movementMethod = LinkMovementMethod.getInstance()

        binding!!.closeIcon.setOnClickListener {
            listener?.invoke(false)
            findFragmentNavController(this)?.popBackStack()

        }

        binding!!.cancelButton.setOnClickListener {
            // Saves the radio group's on/off state for analytics along with the entry source.
            viewModel.saveCookiesChoice(webUrl, isOnChecked())
            listener?.invoke(true)
            findFragmentNavController(this)?.popBackStack()
        }

        binding!!.confirmButton.setOnClickListener {
            // Accepts without reading the radio group.
            viewModel.acceptCookies(webUrl)
            listener?.invoke(true)
            findFragmentNavController(this)?.popBackStack()
        }

        binding!!.actionText.setOnClickListener {
            binding!!.footerText.run {
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            // The icon is picked after the toggle, so it reflects the new visibility: expanded
            // shows the up arrow.
            val iconRes = if (binding!!.footerText.visibility == View.VISIBLE)
                R.drawable.icon_arrow_up_16 else R.drawable.icon_arrow_down_grey_16
            val drawable = ContextCompat.getDrawable(ctx, iconRes)
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its
            // intrinsic minimum size, or it may not appear.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding!!.actionText.setCompoundDrawables(null, null, drawable, null)
        }

        binding!!.valueText.setOnClickListener {
            binding!!.hintText.run {
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            val iconRes = if (binding!!.hintText.visibility == View.VISIBLE)
                R.drawable.icon_arrow_up_16 else R.drawable.icon_arrow_down_grey_16
            val drawable = ContextCompat.getDrawable(ctx, iconRes)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding!!.valueText.setCompoundDrawables(null, null, drawable, null)
        }

        binding!!.titleText.setOnClickListener {
            binding!!.subtitleText.run {
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            val iconRes = if (binding!!.subtitleText.visibility == View.VISIBLE)
                R.drawable.icon_arrow_up_16 else R.drawable.icon_arrow_down_grey_16
            val drawable = ContextCompat.getDrawable(ctx, iconRes)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding!!.titleText.setCompoundDrawables(null, null, drawable, null)
        }

        // The stored choice, not the ViewModel, sets the initial radio state every time the view
        // is created.
        val isOnAnalytics = MmkvDef.isOnAnalyticsCookies
        binding!!.radioGroup.check(if (isOnAnalytics) R.id.rb_on else R.id.rb_off)

    }

    /**
     * Any checked id other than rb_on, including no selection at all, counts as off.
     */
    private fun isOnChecked(): Boolean = binding!!.radioGroup.checkedRadioButtonId == R.id.rb_on

    fun setListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    /**
     * Holds the fragment so that a tap can reach its navigation controller.
     */
    private class PolicyLinkSpan(
        private val from: String,
        private val context: Context,
        private val fragment: CustomizeCookiesFragment
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            Logger.log("CustomizeCookiesFragment page from:$from")
            // From the home page, the website host opens in a WebviewFragment inside
            // SpecialFragmentHolderActivity. Otherwise it is routed through the current nav
            // controller, and if there is none the tap does nothing.
            if (from == "首页") {
                val bundle = Bundle()
                bundle.putString("webUrl", ShopifyConfig.WEBSITE_HOST)
                SpecialFragmentHolderActivity.start(context, WebviewFragment::class.java, bundle)
            } else {
                val navContext = findFragmentNavController(fragment)
                if (navContext != null) {
                    val uri = Uri.parse(ShopifyConfig.WEBSITE_HOST)
                    navContext.navigateToUrl(uri)
                }
            }
        }

        /**
         * super is not called, so the theme's default link colour is replaced by this fixed colour
         * with an underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#41A1FA")
            ds.isUnderlineText = true
        }
    }
}

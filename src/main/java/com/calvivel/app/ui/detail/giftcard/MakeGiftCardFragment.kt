/*
 * Drives a form for composing a gift card: the user picks an image, a delivery method (email, IM
 * or print), a recipient name, an optional greeting, and either immediate or scheduled sending,
 * then submits. The fragment keeps no form data of its own. The sending method, chosen date and
 * image list live in GiftCardViewModel, and the fragment reads them back to restyle views and to
 * validate. Text watchers give live feedback per field, and onSubmitClick repeats the same length
 * and email checks before calling createGift. The send date comes from a separate calendar dialog,
 * and its result returns through a fragment result listener.
 */
package com.calvivel.app.ui.detail.giftcard

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.common.LoadingPopup
import com.bumptech.glide.Glide
import app.databinding.FormScreenBinding
import logging.Logger
import app.ui.tracking.TrackableFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * Holds view references only between onCreateView and onDestroyView. Every view access goes
 * through binding?., so a callback that arrives after the view is gone does nothing.
 */
class MakeGiftCardFragment : TrackableFragment() {

    /**
     * Created in initUi with the view's context and shown once createGift has been called. It is
     * cleared in onDestroyView together with the binding.
     */
    internal var loadingPopup: LoadingPopup? = null
    private var binding: FormScreenBinding? = null
    /**
     * Scoped to this fragment, so the sending method, send date and images outlive a view
     * recreation while the binding does not.
     */
    internal val viewModel: GiftCardViewModel by viewModels(factoryProducer = MakeGiftCardFragmentViewModelFactoryProducer)
    private val adapter by lazy { GiftCardImageAdapter(viewModel) }
    /**
     * variantId, amount and urls are read in initUi each time the view is created.
     */
    internal val navArgs: MakeGiftCardFragmentArgs by navArgs()
    /**
     * Starts true. While it is true, switching the sending method only restyles the options and
     * shows no field errors. A failed submit sets it false, so later method switches re-validate;
     * a passing submit sets it back to true.
     */
    private var firstLoad = true

    /**
     * One listener per sending method, shared by that option's icon, label and marker view, so a
     * tap on any of them selects the method.
     */
    private val emailClickListener = android.view.View.OnClickListener {
        onEmailClick(it)
    }
    private val imClickListener = android.view.View.OnClickListener {
        onImClick(it)
    }
    private val printClickListener = android.view.View.OnClickListener {
        onPrintClick(it)
    }

    /**
     * Each watcher acts after the edit is applied and ignores firstLoad, so typing shows errors
     * even before any submit.
     */
    private fun bindTextWatchers() {
        binding?.input3?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateRecipientError()
            }
        })
        binding?.input1?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateEmailError()
            }
        })
        binding?.input2?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateGreetingCount()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Started once per fragment instance rather than once per view. repeatOnLifecycle runs the
        // closure each time the fragment reaches STARTED and cancels it when the fragment drops
        // below STARTED.
        initFlow()
    }

    private fun initFlow() {
        lifecycleScope.launch {
            repeatOnLifecycle(
                Lifecycle.State.STARTED,
                MakeGiftCardFragmentInitFlowClosure1x1(this@MakeGiftCardFragment)
            )
        }
    }

    /**
     * The same string is sent as page_code in the help-center event.
     */
    override fun getPageName(): String {
        return "制作礼品卡"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = DataBindingUtil.inflate<FormScreenBinding>(
            inflater,
            R.layout.make_gift_card_fragment,
            container,
            false
        )
        this.binding = binding
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping both references frees the old view hierarchy. Form state survives in the view
        // model.
        loadingPopup = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets binding expressions in the layout observe LiveData only for as long as this view
        // exists.
        binding!!.lifecycleOwner = viewLifecycleOwner

        initUi()
    }

    private fun initListeners() {
        binding?.icon5?.setOnClickListener(emailClickListener)
        binding?.text12?.setOnClickListener(emailClickListener)
        binding?.title4?.setOnClickListener(emailClickListener)
        binding?.icon6?.setOnClickListener(imClickListener)
        binding?.text13?.setOnClickListener(imClickListener)
        binding?.label?.setOnClickListener(imClickListener)
        binding?.icon7?.setOnClickListener(printClickListener)
        binding?.text14?.setOnClickListener(printClickListener)
        binding?.text1?.setOnClickListener(printClickListener)
        binding?.title3?.setOnClickListener {
            onHelpClick(it)
        }
        binding?.title1?.setOnClickListener {
            onSubmitClick(it)
        }
        binding?.icon1?.setOnClickListener {
            onBackClick(it)
        }
        binding?.text11?.setOnClickListener {
            onDateToggleClick(it)
        }
        binding?.text3?.setOnClickListener {
            onNavigateClick(it)
        }

        // The bundle's date is written into the view model before it is logged. Only a non-null
        // date switches to scheduled mode, so a result without a date leaves the current mode
        // unchanged.
        setFragmentResultListener("req_select_date_result") { key, bundle ->
            if (key != "req_select_date_result") {
                return@setFragmentResultListener
            }
            viewModel.sendDate = bundle.getParcelable("extra_data_bean")
            Logger.info("REQ_SELECT_DATE_SUCCESS: ${viewModel.sendDate}")
            if (viewModel.sendDate != null) {
                viewModel.setSendNow(false)
            }
        }
    }

    /**
     * The isFastClick guard drops rapid repeat taps. The string set here is what
     * updateSenderSelection and onSubmitClick switch on.
     */
    private fun onEmailClick(view: View) {
        if (view.isFastClick()) {
            return
        }
        viewModel.sendingMethod = "email"
        updateSenderSelection()
    }

    private fun onImClick(view: View) {
        if (view.isFastClick()) {
            return
        }
        viewModel.sendingMethod = "im"
        updateSenderSelection()
    }

    private fun onPrintClick(view: View) {
        if (view.isFastClick()) {
            return
        }
        viewModel.sendingMethod = "print"
        updateSenderSelection()
    }

    private fun onHelpClick(view: View) {
        if (view.isFastClick()) {
            return
        }
        view.findViewNavController()?.let {
            // Falls back to the built-in support deep link when the configured URL is absent or
            // empty.
            val url = GlobalConfigMgr.getGlobalConfigLiveData().value?.help_center_url
            it.navigateToUrl(Uri.parse(url?.nullIfEmpty() ?: "shopapp://app.example/supports"))
        }
        // Reported even when no nav controller is found and no navigation happens.
        ECommerceReporterFacade.sensorReporter.reportEvent("HelpCenterClick", mapOf(
            "page_code" to "制作礼品卡"))
    }

    /**
     * Runs every check instead of stopping at the first failure, so all invalid fields show their
     * errors together. For example, with an empty name, a 320-character greeting and print
     * selected: text10 shows the recipient tip, text9 appears, the email check is skipped,
     * checkResult is false, the form scrolls to the top and nothing is sent.
     */
    private fun onSubmitClick(view: View) {
        if (view.isFastClick()) {
            return
        }
        var checkResult = true

        // An empty name shows the recipient tip. A name over 300 characters shows the
        // greeting_tips text in the same slot.
        if (binding?.input3?.text.toString().isEmpty()) {
            binding?.text10?.visibility = View.VISIBLE
            binding?.divider3?.visibility = View.VISIBLE
            binding?.text10?.text = getString(R.string.recipient_name_tips)
            checkResult = false
        } else if ((binding?.input3?.text?.toString()?.length ?: 0) > 300) {
            binding?.text10?.visibility = View.VISIBLE
            binding?.divider3?.visibility = View.VISIBLE
            binding?.text10?.text = getString(R.string.greeting_tips)
            checkResult = false
        }
        if (binding?.input2?.text.toString().length > 300) {
            binding?.text9?.visibility = View.VISIBLE
            binding?.divider2?.visibility = View.VISIBLE
            checkResult = false
        }
        // Email is checked only for email delivery, because the other methods hide that field.
        if (viewModel.sendingMethod == "email") {
            val email = binding?.input1?.text.toString()
            if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                binding?.text5?.visibility = View.VISIBLE
                binding?.divider1?.visibility = View.VISIBLE
                checkResult = false
            }
        }

        firstLoad = checkResult
        Logger.debug("checkResult:$checkResult")
        if (!checkResult) {
            // post delays the scroll until the newly visible error views are laid out, so
            // fullScroll works with the final content height.
            binding?.scroll?.post {
                scrollToTop()
            }
            return
        }
        val senderName = binding?.input3?.text.toString()
        val senderEmail = binding?.input1?.text.toString()
        var senderWishesText = binding?.input2?.text.toString()
        // A blank greeting, including one made only of whitespace, is sent as the field's hint
        // text instead.
        if (senderWishesText.isBlank()) {
            senderWishesText = binding?.input2?.hint.toString()
        }
        viewModel.createGift(senderName, senderEmail, senderWishesText)
        // The popup is shown after the request starts; nothing in this method hides it.
        loadingPopup?.showAsDropDown(binding?.root, 0, 0, Gravity.BOTTOM)
    }

    private fun scrollToTop() {
        binding?.scroll?.fullScroll(android.view.View.FOCUS_UP)
    }

    private fun onBackClick(view: View) {
        if (view.isFastClick()) {
            return
        }
        findFragmentNavController()?.navigateUp()
    }

    private fun onDateToggleClick(view: View) {
        if (view.isFastClick()) {
            return
        }
        viewModel.setSendNow(true)
    }

    private fun onNavigateClick(view: View) {
        if (view.isFastClick()) {
            return
        }
        // Passes the current sendDate so the dialog can open on the previously chosen day. The
        // choice comes back through the req_select_date_result listener.
        findFragmentNavController()?.navigate(
            MakeGiftCardFragmentDirections.actionToCalendarPickerDialog(viewModel.sendDate)
        )
    }

    private fun initUi() {
        // Without a context nothing is set up: no popup, no observers, no listeners and no
        // watchers.
        val context = context ?: return

        // toInt truncates toward zero, so an amount of 49.99 becomes 49. The variant is reloaded
        // each time the view is created.
        viewModel.loadVariant(navArgs.variantId, navArgs.amount.toFloat().toInt(), navArgs.urls)

        loadingPopup = LoadingPopup(context)

        binding?.list?.adapter = adapter
        binding?.list?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // The adapter list and the header image both follow each emission. first throws
        // NoSuchElementException when no item has select set, so every emitted list must mark one.
        viewModel.images.observe(viewLifecycleOwner) { images ->
            adapter.submitList(images)
            binding?.icon2?.let {
                val selectedItem = images.first { it.select }
                Glide.with(context).load(selectedItem.url).dontAnimate()
                    .error(R.color.image_placeholder)
                    .placeholder(R.color.image_placeholder)
                    .into(it)
            }
        }
        viewModel.sendNowView.observe(viewLifecycleOwner) {
            // When true, the immediate chip is highlighted and the date chip is reset to the
            // choose_date label. When false, the date chip is highlighted and shows sendDate, or
            // keeps its previous text if no date is set.
            if (it) {
                binding?.text11?.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_giftcard_select)
                binding?.text11?.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding?.text3?.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_giftcard_unselect)
                binding?.text3?.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
                binding?.text3?.text = getString(R.string.choose_date)
            } else {
                binding?.text11?.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_giftcard_unselect)
                binding?.text11?.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
                binding?.text3?.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_giftcard_select)
                binding?.text3?.setTextColor(ContextCompat.getColor(context, R.color.white))
                viewModel.sendDate?.let {
                    val sdf = "MMM dd,yyyy"
                    val calendar = Calendar.getInstance()
                    calendar[Calendar.YEAR] = it.year
                    // The bean's month is 1-based while Calendar.MONTH is 0-based, so month 3 maps
                    // to 2 (March).
                    calendar[Calendar.MONTH] = it.month - 1
                    calendar[Calendar.DAY_OF_MONTH] = it.day

                    // The pattern gives an abbreviated month, a two-digit day, a comma with no
                    // space, then the year. The month name follows the device's default locale.
                    binding?.text3?.text = SimpleDateFormat(sdf).format(calendar.time).toString()
                }
            }
        }

        // The initial method is styled before the watchers are attached. Because firstLoad is
        // still true, an untouched form opens with no errors.
        initListeners()
        updateSenderSelection()
        bindTextWatchers()
    }

    /**
     * Shows the email error and divider1 while the field is empty or fails Patterns.EMAIL_ADDRESS,
     * and hides both otherwise.
     */
    private fun updateEmailError() {
        val input1 = binding?.input1?.text
        if (input1?.isEmpty() == true ||
            !Patterns.EMAIL_ADDRESS.matcher(input1.toString()).matches()
        ) {
            binding?.text5?.visibility = View.VISIBLE
            binding?.divider1?.visibility = View.VISIBLE
        } else {
            binding?.text5?.visibility = View.GONE
            binding?.divider1?.visibility = View.GONE
        }
    }

    /**
     * The counter shows the current length, or the 300 limit when the field is empty. The preview
     * text6 mirrors the greeting, or the enjoy_gift default when empty.
     */
    private fun updateGreetingCount() {
        val context = binding?.root?.context ?: return
        val len = binding?.input2?.text.toString().length
        if (len > 0) {
            binding?.text8?.setText("$len")
            binding?.text6?.text = binding?.input2?.text
        } else {
            binding?.text8?.setText("300")
            binding?.text6?.text = getString(R.string.enjoy_gift)
        }
        // For example, 305 characters shows 305 in status_fail_text colour along with text9 and
        // divider2. An empty field shows 300 in the normal colour with the error hidden.
        if (len > 300) {
            binding?.text8?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.status_fail_text
                )
            )
            binding?.text9?.visibility = View.VISIBLE
            binding?.divider2?.visibility = View.VISIBLE
        } else {
            binding?.text8?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_color_4
                )
            )
            binding?.text9?.visibility = View.GONE
            binding?.divider2?.visibility = View.GONE
        }
    }

    /**
     * Live version of the recipient checks in onSubmitClick, with the same two messages and the
     * same 300-character limit.
     */
    private fun updateRecipientError() {
        val senderName = binding?.input3?.text
        if (senderName?.isEmpty() == true) {
            binding?.text10?.visibility = View.VISIBLE
            binding?.text10?.text = getString(R.string.recipient_name_tips)
            binding?.divider3?.visibility = View.VISIBLE
        } else if ((senderName?.length ?: 0) > 300) {
            binding?.text10?.visibility = View.VISIBLE
            binding?.text10?.text = getString(R.string.greeting_tips)
            binding?.divider3?.visibility = View.VISIBLE
        } else {
            binding?.text10?.visibility = View.GONE
            binding?.divider3?.visibility = View.GONE
        }
    }

    /**
     * Each branch sets all three selection states, so exactly one option is highlighted. An
     * unrecognised sendingMethod changes nothing. Print and IM hide the email field together with
     * its error, so a stale email error cannot stay on screen.
     */
    private fun updateSenderSelection() {
        val context = binding?.root?.context ?: return

        when (viewModel.sendingMethod) {
            "print" -> {
                setEmailSelected(false)
                setImSelected(false)
                setPrintSelected(true)
                binding?.input1?.visibility = View.GONE
                binding?.group4?.visibility = View.GONE
                binding?.text4?.text = context.getString(R.string.input_print_desc)
                binding?.text5?.visibility = View.GONE
                binding?.divider1?.visibility = View.GONE

                // Before any failed submit, switching methods only restyles. After one, the switch
                // re-validates only the fields that apply to the new method.
                if (firstLoad) {
                    return
                }

                updateRecipientError()
                updateGreetingCount()
            }

            "email" -> {
                setEmailSelected(true)
                setImSelected(false)
                setPrintSelected(false)
                binding?.input1?.visibility = View.VISIBLE
                binding?.group4?.visibility = View.VISIBLE
                binding?.text4?.text = context.getString(R.string.input_email_desc)

                if (firstLoad) {
                    return
                }

                updateRecipientError()
                updateEmailError()
                updateGreetingCount()
            }

            "im" -> {
                setEmailSelected(false)
                setImSelected(true)
                setPrintSelected(false)
                binding?.input1?.visibility = View.GONE
                binding?.group4?.visibility = View.GONE
                binding?.text4?.text = context.getString(R.string.input_im_desc)
                binding?.text5?.visibility = View.GONE
                binding?.divider1?.visibility = View.GONE

                if (firstLoad) {
                    return
                }

                updateRecipientError()
                updateGreetingCount()
            }
        }
    }

    /**
     * All three setters follow one pattern: the select or unselect icon, a black or text_color_3
     * label, and a marker view shown only when selected.
     */
    private fun setEmailSelected(selected: Boolean) {
        val context = binding?.root?.context ?: return

        if (selected) {
            binding?.icon5?.setImageResource(R.drawable.icon_email_select)
            binding?.text12?.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
        } else {
            binding?.icon5?.setImageResource(R.drawable.icon_email_unselect)
            binding?.text12?.setTextColor(ContextCompat.getColor(context, R.color.text_color_3))
        }
        binding?.title4?.visibility = if (selected) View.VISIBLE else View.GONE
    }

    private fun setImSelected(selected: Boolean) {
        val context = binding?.root?.context ?: return

        if (selected) {
            binding?.icon6?.setImageResource(R.drawable.icon_im_select)
            binding?.text13?.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
        } else {
            binding?.icon6?.setImageResource(R.drawable.icon_im_unselect)
            binding?.text13?.setTextColor(ContextCompat.getColor(context, R.color.text_color_3))
        }
        binding?.label?.visibility = if (selected) View.VISIBLE else View.GONE
    }

    private fun setPrintSelected(selected: Boolean) {
        val context = binding?.root?.context ?: return

        if (selected) {
            binding?.icon7?.setImageResource(R.drawable.icon_print_select)
            binding?.text14?.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
        } else {
            binding?.icon7?.setImageResource(R.drawable.icon_print_unselect)
            binding?.text14?.setTextColor(ContextCompat.getColor(context, R.color.text_color_3))
        }
        binding?.text1?.visibility = if (selected) View.VISIBLE else View.GONE
    }

    companion object {

    }
}

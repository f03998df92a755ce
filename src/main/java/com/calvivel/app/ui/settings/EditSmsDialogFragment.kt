/*
 * Runs a bottom-anchored dialog where the user adds or changes the account's SMS phone number. The
 * navigation arguments (existing number, area phone code, country code) go into the view model in
 * onCreate, and the country LiveData sets the flag, the code label and the input length limit.
 * Submitting validates the trimmed input, opens a confirm dialog in the child fragment manager,
 * and a one-shot lifecycle callback sends the request once that dialog is destroyed with
 * is_user_exit set to 1. The view model's observable SMS state then drives the loading overlay,
 * the toasts, the stored account update, closing the screen and the fragment result. The state
 * callback is attached in onViewCreated and detached in onDestroyView before binding is nulled.
 */
package com.calvivel.app.ui.settings

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.hideKeyboard
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.util.setViewSelected
import com.calvivel.app.common.util.showKeyboard
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.vo.Backend
import com.bumptech.glide.Glide
import app.databinding.SearchBarBinding2
import logging.Logger
import app.navigation.AppNavDirections
import app.ui.tracking.SensorsBaseFragment

class EditSmsDialogFragment : SensorsBaseFragment() {
    private val navArgsLazy: EditSmsDialogFragmentArgs by navArgs()
    private val viewModel: SmsViewModel by viewModels(factoryProducer = EditSmsDialogFragmentViewModelFactoryProducer)

    /**
     * Set in onCreateView and nulled in onDestroyView, so the binding!! uses are only valid while
     * the view exists.
     */
    private var binding: SearchBarBinding2? = null
    private var countryPopup: SelectCountryPopup? = null

    /**
     * Shared by the flag image and closeIcon, so both open the country picker.
     */
    private val clickListener = View.OnClickListener {
        showSelectCountryPop()
    }

    /**
     * Reacts only when the SMS state's own state field changes. Error and success hide the loading
     * container, and content shows it.
     */
    private val propertyCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            val state = viewModel.getSmsState()
            if (sender == state.state) {
                when {
                    state.isError() -> {
                        binding?.loadingContainer?.isVisible = false
                        IconToast(context = requireContext()).hideIcon().showText(state.getMessageText())
                    }
                    state.isEmpty() -> {
                        binding?.loadingContainer?.isVisible = false
                        // The toast wording depends on whether the screen opened with an existing
                        // number (modify) or with none (add).
                        val msg=if (navArgsLazy.phoneNumber.isNotEmpty()){
                            getString(R.string.modify_successfully)
                        }else{
                            getString(R.string.add_successfully)
                        }
                        IconToast(context = requireContext()).showText(msg)
                        // The phone number and area code come from the request the view model last
                        // sent, not from the text field.
                        val req = viewModel.getSmsReq()
                        val phoneNumber = req.phone_number
                        val areaCode = req.area_code
                        updateAccountPhone(phoneNumber,areaCode)
                        findNavController().popBackStack()
                        // Listeners must use the key req_submit_result and the extras
                        // extra_phone_number and extra_country_code.
                        setFragmentResult(
                            "req_submit_result",
                            bundleOf(
                                "extra_phone_number" to phoneNumber,
                                "extra_country_code" to areaCode
                            )
                        )
                    }
                    state.isContent() -> {
                        binding?.loadingContainer?.isVisible = true
                    }
                }
            }
        }
    }

    override fun getPageCode(): String {
        return "编辑sms弹窗"
    }

    override fun getPageName(): String {
        return "编辑sms弹窗"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the country LiveData and validation in the view model
        // see the arguments first.
        viewModel.setArgs(navArgsLazy)
        Logger.log("onCreate areaPhoneCode:${navArgsLazy.areaPhoneCode} phoneNumber:${navArgsLazy.phoneNumber} countryCode:${navArgsLazy.countryCode}")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            com.calvivel.app.R.layout.edit_sms_layout,
            container,
            false
        )
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume: transparent background, full width, height wrapping the
        // content, pinned to the bottom with the animate_dialog animation.
        val win = dialog!!.window!!
        win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        win.setWindowAnimations(com.calvivel.app.R.style.animate_dialog)
        val lp = win.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        win.attributes = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getCountryLiveData().observe(viewLifecycleOwner) { bean ->
            Glide.with(binding!!.root.context)
                .load(bean.national_flag_url)
                .placeholder(R.color.theme_bg_color)
                .dontAnimate()
                .into(binding!!.backIcon)

            binding!!.tipText.text = bean.formatCountryPhoneCode()
            // Falls back to 15 characters when the country gives no limit. The new array replaces
            // any filters already on the field.
            val maxLength = bean.number_max_length ?: 15
            binding!!.searchEditText.filters = arrayOf(
                InputFilter.LengthFilter(maxLength)
            )
        }

        binding!!.searchEditText.setText(navArgsLazy.phoneNumber)
        // Puts the caret after the prefilled number.
        binding!!.searchEditText.setSelection(binding!!.searchEditText.text.toString().length)
        binding!!.noticeText.text = if(navArgsLazy.phoneNumber.isNotEmpty()){
            getString(R.string.change_phone_number)
        }else{
            getString(R.string.add_sms)
        }
        binding!!.hintText.isVisible = navArgsLazy.phoneNumber.isNotEmpty()
        // This label shows the navigation value at first. A country emission later overwrites it
        // with formatCountryPhoneCode.
        binding!!.tipText.text = navArgsLazy.areaPhoneCode.toString()

        // Called before the TextWatcher is attached, so the controls match the prefilled text from
        // the start.
        updateEditState()
        focusEditText()

        binding!!.clearIcon.setOnClickListener { onCloseClicked(it) }
        // Clearing the text fires afterTextChanged, which hides this icon again and disables
        // submit.
        binding!!.searchIcon.setOnClickListener { onClearClicked(it) }
        binding!!.hintText.setOnClickListener { onClearPhoneClicked(it) }
        binding!!.footerText.setOnClickListener { onSubmitClicked(it) }
        binding!!.counterText.setOnClickListener { onNotifSettingsClicked(it) }
        binding!!.backIcon.setOnClickListener(clickListener)
        binding!!.closeIcon.setOnClickListener(clickListener)
        binding!!.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateEditState()
            }
        })
        binding!!.searchEditText.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }
        viewModel.getSmsState().state.addOnPropertyChangedCallback(propertyCallback)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onClearClicked(view: View) {
        binding!!.searchEditText.setText("")
    }

    private fun onClearPhoneClicked(view: View) {
        if (view.isFastClick()) return
        showClearPhoneDialog()
    }

    /**
     * Blank input is ignored. An invalid number shows emptyText and marks titleText enabled and
     * selected. The next text change resets that marking through updateEditState.
     */
    private fun onSubmitClicked(view: View) {
        if (view.isFastClick()) return
        val text = binding!!.searchEditText.text.toString().trim()
        if (text.isEmpty()) return

        val isValidNumber = viewModel.isValidNumber(text)
        if(!isValidNumber){
            binding!!.emptyText.isVisible = true
            binding!!.titleText.isEnabled = true
            binding!!.titleText.setViewSelected(true)
            return
        }
        binding!!.emptyText.isVisible = false
        showSubmitSmsDialog()
    }

    private fun onNotifSettingsClicked(view: View) {
        // If NotifSettingsFragment is already on the back stack, the dialog only dismisses so the
        // user returns to it. Otherwise it navigates there by URI.
        val hasNotifSettingsFragment = findFragmentNavController()?.currentBackStack?.value?.any {
            it.destination.id == com.calvivel.app.R.id.NotifSettingsFragment
        } == true
        if (hasNotifSettingsFragment) {
            dismiss()
        } else {
            findFragmentNavController()?.navigateToUrl(AppNavDirections.notifSettingsUri())
        }
    }

    /**
     * IME Done acts as the submit button only while submit is enabled, meaning the input is not
     * blank. Returning false lets the default Done handling run.
     */
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (binding!!.footerText.isEnabled) {
                binding!!.footerText.performClick()
                return true
            }
        }
        return false
    }

    private fun showClearPhoneDialog() {
        val dialog = CommonTitleDialog
            .Builder()
            .setFunType("clear_phone_number")
            .setSubTitle(getString(com.calvivel.app.R.string.clear_phone_info))
            .setNegativeButton(getString(com.calvivel.app.R.string.thank_again))
            .setPositiveButton(getString(com.calvivel.app.R.string.im_sure))
            .build()
        // The tag is the dialog's toString. The commit is allowed after state save, and it runs
        // asynchronously, so the callback below is registered before the dialog can be destroyed.
        childFragmentManager.beginTransaction().add(dialog, dialog.toString()).commitAllowingStateLoss()
        val childFragmentManager1 = childFragmentManager
        // Non-recursive, so it watches only direct children of this fragment manager. It removes
        // itself on the first CommonTitleDialog destroyed, whatever the user chose. Missing
        // arguments give null, which does not submit. A confirm calls submitNumber with no
        // request.
        childFragmentManager1.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                    super.onFragmentDestroyed(fm, f)
                    if (f is CommonTitleDialog) {
                        childFragmentManager1.unregisterFragmentLifecycleCallbacks(this)
                        val isUserExit = f.arguments?.getInt("is_user_exit", 0)
                        if (isUserExit == 1) {
                            viewModel.submitNumber()
                        }
                    }
                }
            }, false
        )
    }

    /**
     * The popup is built once and then reused. The country list and the selection callback are
     * captured when it is first created. Any failure is logged and not thrown.
     */
    private fun showSelectCountryPop() {
        val anchor = binding!!.titleText
        val context = binding!!.root.context ?: return
        try {
            if (countryPopup == null) {
                countryPopup = SelectCountryPopup(context, viewModel.getCountryList()) { regionCode ->
                    viewModel.selectCountry(regionCode)
                }
            }
            countryPopup?.showAsDropDown(
                anchor, 0, 0,
                Gravity.TOP or Gravity.CENTER_HORIZONTAL
            )
        } catch (t: Throwable) {
            Logger.e(t, "showSelectCountryPop failed")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // super runs first, but binding is still set until the last line here.
        binding!!.searchEditText.hideKeyboard()
        countryPopup?.dismiss()
        countryPopup = null
        // Detaching the callback stops later state changes from toasting or navigating from a
        // fragment whose view is gone.
        viewModel.getSmsState().state.removeOnPropertyChangedCallback(propertyCallback)
        binding = null
    }

    private fun focusEditText() {
        binding!!.searchEditText.requestFocus()
        binding!!.searchEditText.showKeyboard()
    }

    private fun showSubmitSmsDialog() {
        val dialog = CommonTitleDialog.Builder()
            .setFunType("submit_sms")
            .setSubTitle(getString(com.calvivel.app.R.string.submit_sms))
            .setNegativeButton(getString(com.calvivel.app.R.string.thank_again))
            .setPositiveButton(getString(com.calvivel.app.R.string.im_sure))
            .build()
        childFragmentManager.beginTransaction().add(dialog, dialog.toString()).commitAllowingStateLoss()
        val mFm = childFragmentManager
        // Works like the clear-number flow: a one-shot, non-recursive callback that submits only
        // when is_user_exit is 1.
        childFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentDestroyed(fm, f)
                if (f is CommonTitleDialog) {
                    mFm.unregisterFragmentLifecycleCallbacks(this)
                    val isUserExit = f.arguments?.getInt("is_user_exit", 0)
                    if (isUserExit == 1) {
                        viewModel.submitNumber(
                            Backend.SmsReq(
                                "+" + (viewModel.getCountryLiveData().value?.area_code?:"")+binding!!.searchEditText.text.toString().trim(),
                                viewModel.getCountryLiveData().value?.country_code?:""
                            )
                        )
                    }
                }
            }
        }, false)
    }

    /**
     * msg is the phone number and msg2 the area code. They are written into the cached user, which
     * is then saved back through the account store. Nothing happens when there is no user.
     */
    private fun updateAccountPhone(msg: String, msg2: String) {
        AccountMgr.getUserInfo()?.apply {
            phone_number=msg
            area_code=msg2
            AccountMgr.getBloomAccountStore().setUser(this)
        }
    }

    /**
     * Runs on every text change. It clears the invalid-number marking, enables titleText only
     * while the input is blank, and shows the clear icon and enables submit only when there is
     * text.
     */
    private fun updateEditState() {
        binding!!.titleText.setViewSelected(false)
        val phoneNumber = binding!!.searchEditText.text.toString().trim()
        val isEmpty = phoneNumber.isEmpty()
        binding!!.titleText.isEnabled =isEmpty
        binding!!.emptyText.isVisible = false
        binding!!.searchIcon.isVisible = isEmpty.not()
        binding!!.footerText.isEnabled = isEmpty.not()
    }

    companion object
}

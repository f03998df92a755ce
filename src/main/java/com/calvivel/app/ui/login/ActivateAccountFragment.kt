/*
 * Drives the screen for setting a new password, either to activate an account or to reset one,
 * opened from a deep link whose path picks the mode. onCreate reads the path, looks up the account
 * type, leaves at once if that or the customer id or token is missing, and otherwise reports a
 * page-show event and starts a collector tied to the STARTED state. onViewCreated wires two
 * password fields that check themselves on focus loss and clear their error when edited, plus a
 * submit control that repeats those checks before asking the shared view model to activate.
 * updateStatus shows a success or failure banner with a message, and binding is live only from
 * onCreateView to onDestroyView.
 */
package com.calvivel.app.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.calvivel.app.R
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.hideKeyboard
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import app.databinding.FormBinding
import kotlinx.coroutines.launch
import logging.Logger
import app.ui.tracking.TrackableFragment

class ActivateAccountFragment : TrackableFragment() {
    /**
     * Assigned in onCreateView and set back to null in onDestroyView; every listener and watcher
     * dereferences it with !!, so they may only run while the view exists.
     */
    var binding : FormBinding? = null
        private set

    /**
     * Holds 1 for activate or 2 for reset, from URL_FRAGMENT_MAPPING; it stays null when there is
     * no deep-link path or no key matches, and the screen then closes.
     */
    internal var accountType: Int? = null

    /**
     * Scoped to the host activity through ownerProducer, so this fragment shares one view model
     * instance with other fragments of the same activity.
     */
    internal val loginViewModel: AccountViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = ActivateAccountFragmentLoginViewModelFactoryProducer
    )
    /**
     * customerId and token must both be non-empty, or onCreate navigates up.
     */
    private val args: ActivateAccountFragmentArgs by navArgs()

    /**
     * Any value other than 1, including null, gives the reset page code; for example 2 returns the
     * reset name and 1 returns the activate name.
     */
    override fun getPageCode(): String {
        if (accountType == null || accountType != 1) {
            return "重置密码"
        }
        return "激活账户"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Navigation stores the launching intent under this key only for deep-link launches, so a
        // normal launch yields a null url and leads to the early exit below.
        val intent = arguments?.getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)
        val url = intent?.data?.path

        // Entries are checked in map insertion order and the first key found anywhere in the path
        // wins; "/account/reset/x9" contains "/account/reset/" and gives 2.
        accountType = url?.let {
            URL_FRAGMENT_MAPPING.entries
                // 找到第一个匹配的条目
                .firstOrNull { (key, _) ->
                    url.contains(key)
                }
                // 获取对应的账户类型
                ?.value
        }


        if (args.customerId.isEmpty() || args.token.isEmpty() || accountType == null) {
            findNavController().navigateUp()
            return
        }

        Logger.i("onCreate $url $accountType")
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "PasswordResetPageShow",
            mapOf("page_code" to getPageCode(), "custom_id" to args.customerId)
        )

        loginViewModel.clearActivated()

        // repeatOnLifecycle runs the block each time the fragment reaches STARTED and cancels it
        // when the fragment drops below that state.
        lifecycleScope.launch {
            repeatOnLifecycle(
                Lifecycle.State.STARTED,
                ActivateAccountFragmentOnCreateClosure1x1(this@ActivateAccountFragment)
            )
        }

    }

    // TextWatcher 用于监听输入框的变化
    private val passwordWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // An isSelected value of true marks the field as showing an error; the first edit after
        // that clears the mark and hides the tip, and the clear button shows only while the field
        // has text.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val currentText = binding!!.etPassword.text.toString()
            val selected: Boolean = binding!!.etPassword.isSelected

            if (selected) {
                binding!!.etPassword.isSelected = false
                binding!!.tvPasswordErrorTips.visibility = View.GONE
            }

            // 根据输入框内容显示或隐藏按钮
            binding!!.btnClearPsd.visibility = if (currentText.isNotEmpty()) View.VISIBLE else View.GONE
        }
        override fun afterTextChanged(s: Editable?) {}
    }

    private val confirmWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // Same pattern for emailInput: an edit removes its mismatch error, and its clear button
        // follows whether its text is empty.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (binding!!.emailInput.isSelected) {
                binding!!.emailInput.isSelected = false
                binding!!.tvPasswordConfirmErrorTips.visibility = View.GONE
            }

            // 根据输入框内容显示或隐藏按钮
            binding!!.btnClearPsdConfirm.visibility = if (binding!!.emailInput.text.toString().isNotEmpty()) View.VISIBLE else View.GONE
        }
        override fun afterTextChanged(s: Editable?) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 初始化 DataBinding
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.activate_account_fragment,
            container,
            false
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Watchers are removed before binding is nulled, because they dereference binding with !!
        // and would throw if a text change arrived afterwards.
        binding?.emailInput?.removeTextChangedListener(confirmWatcher)
        binding?.etPassword?.removeTextChangedListener(passwordWatcher)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.d("onViewCreated--fromPage:${args.customerId}")
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(null)

        // Lets data-bound expressions in the layout follow the view lifecycle rather than the
        // fragment's.
        binding!!.lifecycleOwner = viewLifecycleOwner

        binding!!.iconLeft.setOnClickListener {
            findFragmentNavController(this)?.navigateUp()
        }

        binding?.subtitleText?.setOnClickListener {
            // Repeated taps within the isFastClick window are ignored, so a double tap does not
            // navigate up twice.
            if (isFastClick(it)) return@setOnClickListener
            findFragmentNavController(this)?.navigateUp()
        }

        binding?.etPassword?.addTextChangedListener(passwordWatcher)
        binding?.emailInput?.addTextChangedListener(confirmWatcher)

        binding?.etPassword?.setOnFocusChangeListener { _, isFocused ->
            val password = binding!!.etPassword.text.toString()
            if (!isFocused){//当输入框失去焦点时
                // Allowed lengths run from 5 to 40 inclusive: "abcd" with 4 characters and any
                // 41-character password both get flagged.
                if (password.length < 5 || password.length > 40) {
                    binding!!.etPassword.isSelected = true
                    binding!!.tvPasswordErrorTips.visibility = View.VISIBLE
                }
            }
        }

        binding?.emailInput?.setOnFocusChangeListener { _, isFocused ->
            val password = binding!!.etPassword.text.toString()
            val confirmPassword = binding!!.emailInput.text.toString()
            if (!isFocused){//当输入框失去焦点时
                // Compares against the password field's current text, so the check uses whatever
                // is in the first field when focus leaves this one.
                if (password != confirmPassword) {
                    binding!!.emailInput.isSelected = true
                    binding!!.tvPasswordConfirmErrorTips.visibility = View.VISIBLE
                }
            }
        }

        // 监听默认键盘回车事件
        binding?.emailInput?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // 调用确认按钮的点击逻辑
                binding?.titleText?.performClick()
                true
            } else {
                false
            }
        }

        // Starts masked so that it matches the toggle's default state below.
        binding!!.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        binding?.searchButton?.setOnClickListener {
            // 切换密码显示/隐藏
            val isPasswordVisible = it.getTag(R.id.password_toggle_state) as? Boolean ?: true
            val newVisibility = !isPasswordVisible
            it.setTag(R.id.password_toggle_state, newVisibility)

            if (newVisibility) {
                binding!!.searchButton.setImageResource(R.drawable.icon_hide_pwd)
                binding!!.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                binding!!.searchButton.setImageResource(R.drawable.icon_show_pwd)
                binding!!.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
        }

        binding!!.emailInput.transformationMethod = PasswordTransformationMethod.getInstance()
        binding?.iconRight?.setOnClickListener {
            // 切换确认密码显示/隐藏
            val isPasswordVisible = it.getTag(R.id.password_toggle_state) as? Boolean ?: true
            val newVisibility = !isPasswordVisible
            it.setTag(R.id.password_toggle_state, newVisibility)

            if (newVisibility) {
                binding!!.iconRight.setImageResource(R.drawable.icon_hide_pwd)
                binding!!.emailInput.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                binding!!.iconRight.setImageResource(R.drawable.icon_show_pwd)
                binding!!.emailInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
        }

        binding?.titleText?.setOnClickListener {
            binding!!.etPassword.hideKeyboard()
            val password = binding!!.etPassword.text.toString()
            val confirmPassword = binding!!.emailInput.text.toString()

            // Checks stop at the first failure, so a password with a bad length shows only the
            // length tip even when the two fields also differ.
            if (password.length < 5 || password.length > 40) {
                binding!!.etPassword.isSelected = true
                binding!!.tvPasswordErrorTips.visibility = View.VISIBLE
                return@setOnClickListener
            }

            if (confirmPassword != password) {
                binding!!.emailInput.isSelected = true
                binding!!.tvPasswordConfirmErrorTips.visibility = View.VISIBLE
                return@setOnClickListener
            }

            ECommerceReporterFacade.sensorReporter.reportEvent(
                "PasswordResetClick",
                mapOf("page_code" to getPageCode(), "custom_id" to args.customerId)
            )

            // Passes true only for account type 1, so the reset path sends false.
            loginViewModel.activateAccount(args.customerId, args.token, password, accountType == 1)
        }

        binding!!.btnClearPsd.setOnClickListener {
            // Clearing the text fires passwordWatcher, which hides this button again.
            binding!!.etPassword.setText("")
        }
        binding!!.btnClearPsdConfirm.setOnClickListener {
            binding!!.emailInput.setText("")
        }

        // Labels follow the mode fixed in onCreate; accountType 2 takes the reset labels.
        if (accountType == 1) {
            binding!!.tvLast.setText(R.string.activate_account)
            binding!!.titleText.setText(R.string.activate_account)
            binding!!.subtitleText.setText(R.string.decline_inviation)
            binding!!.tvThird.setText(R.string.activate_account_tips)
        } else {
            binding!!.tvLast.setText(R.string.reset_account_pwd_title)
            binding!!.titleText.setText(R.string.reset_account_pwd)
            binding!!.subtitleText.setText(R.string.detail_cancel)
            binding!!.tvThird.setText(R.string.reset_account_pwd_tips)
        }
    }

    /**
     * Chooses the icon and colors by result, sets the message and reveals groupSection; it needs
     * the view to exist, since it uses binding with !!.
     */
    internal fun updateStatus(success: Boolean, message: String) {
        if (success) {
            binding!!.ivStatus.setImageResource(R.drawable.icon_status_ok)
            binding!!.separator.setBackgroundColor(resources.getColor(R.color.status_ok_bg))
            binding!!.tvSixth.setTextColor(resources.getColor(R.color.status_ok_text))
        } else {
            binding!!.ivStatus.setImageResource(R.drawable.icon_status_failed)
            binding!!.separator.setBackgroundColor(resources.getColor(R.color.status_fail_bg_50))
            binding!!.tvSixth.setTextColor(resources.getColor(R.color.status_fail_text))
        }
        binding!!.tvSixth.text = message
        binding!!.groupSection.visibility = View.VISIBLE
    }

    companion object {
        /**
         * A path containing neither fragment maps to no type, and the screen closes in onCreate.
         */
        private val URL_FRAGMENT_MAPPING = mapOf(
            // URL 片段 to 账户类型
            "/account/activate/" to 1, // 激活账户
            "/account/reset/" to 2, // 重置密码
        )
    }
}

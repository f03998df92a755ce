/*
 * Runs the sign-in screen: it validates the email and password as the user types, sends
 * credentials to an activity-scoped AccountViewModel, and shows a green or red status banner. On
 * creation it reports a page-show event and, if an account is already signed in, leaves at once
 * and optionally follows the returnTo link instead of collecting anything. It receives fragment
 * results from the register, forgot-password and activation flows to prefill fields, auto-login or
 * show messages. When its view is torn down it posts "req_login_result" with the current login
 * state so the caller can react.
 */
package com.calvivel.app.ui.login

import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.calvivel.app.R
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.hideKeyboard
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import logging.Logger
import app.databinding.ItemToolbarBinding
import app.ui.tracking.TrackableFragment
import kotlinx.coroutines.launch

class LoginFragment : TrackableFragment() {
    internal var binding: ItemToolbarBinding? = null


    override fun getPageName(): String {
        return "登录"
    }
    /**
     * The ViewModel is owned by the activity, not by this fragment, so every fragment that asks
     * the same activity for it gets the same instance and its login state survives this fragment
     * being popped.
     */
    internal val viewModel: AccountViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = LoginFragmentLoginViewModelFactoryProducer
    )  // 使用 `by viewModels()` 获取 ViewModel
    internal val navArgs: LoginFragmentArgs by navArgs() // 获取 Safe Args
    /**
     * When true the password field is masked: it starts true to match the masked field set in
     * onViewCreated, and each toggle tap flips it before choosing the icon and transformation.
     */
    private var passwordVisible = true
    /**
     * Only restyles and reveals the shared banner: success picks the ok icon, green background and
     * ok text colour, failure the red set; the message and VISIBLE state are set in both cases,
     * and the banner is never hidden again here.
     */
    internal fun showStatus(success: Boolean, message: String) {
        if (success) {
            binding!!.ivStatus.setImageResource(R.drawable.icon_status_ok)
            binding!!.statusContainer.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_corner_16)
            binding!!.tvStatus.setTextColor(resources.getColor(R.color.status_ok_text))
        } else {
            binding!!.ivStatus.setImageResource(R.drawable.icon_status_failed)
            binding!!.statusContainer.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_red_corner_16)
            binding!!.tvStatus.setTextColor(resources.getColor(R.color.status_fail_text))
        }
        binding!!.tvStatus.text = message
        binding!!.statusLayout.visibility = View.VISIBLE
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are handed to the ViewModel before the logged-in check, so it has them even
        // when the screen exits immediately.
        viewModel.setFromArgs(navArgs)

        ECommerceReporterFacade.sensorReporter.reportEvent(
            key = "SignInPageShow",
            data = mapOf(
                "from_page" to navArgs.fromPage,
                "from_module" to navArgs.fromModule
            )
        )

        // An already signed-in user never sees the form: the screen pops itself, then navigates to
        // returnTo when it is non-empty, and returning here skips the lifecycle collection below.
        if (AccountMgr.isLoggedIn()) {
            findFragmentNavController()?.navigateUp()
            if (navArgs.returnTo.isNotEmpty()) {
                findFragmentNavController()?.navigateToUrl(Uri.parse(navArgs.returnTo))
            }
            return
        }

        // The block is re-run each time the fragment reaches STARTED and cancelled when it falls
        // below it, so work inside it stops while the screen is in the background.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED, LoginFragmentOnCreateClosure1x1(this@LoginFragment))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.login_fragment, container, false)
        // OR-ing in the underline flag keeps the paint's existing flags such as anti-aliasing.
        binding!!.tvForgotPassword.paint.flags = binding!!.tvForgotPassword.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        return binding!!.root
    }
    override fun onDestroyView() {
        super.onDestroyView()

        clearFragmentResultListener("req_reset_password")
        clearFragmentResultListener("req_create_account")


        // Posted on every view teardown, so the listener receives whatever login state holds at
        // that moment, together with the page and module that opened this screen.
        setFragmentResult(
            "req_login_result",
            bundleOf(
                "extra_login_result" to AccountMgr.isLoggedIn(),
                "extra_login_req_from_page" to navArgs.fromPage,
                "extra_login_req_from_module" to navArgs.fromModule,
            )
        )

        // Watchers must be detached before binding is nulled, because the watcher dereferences
        // binding with !! and would throw on a late text change.
        binding?.apply {
            etEmail.removeTextChangedListener(textWatcher)
            etPassword.removeTextChangedListener(textWatcher)
        }
        binding = null
    }
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        Logger.log("onViewCreated--returnTo:${navArgs.returnTo} ${navArgs.fromPage} ${navArgs.fromModule}")
        val activity = requireActivity()
        (activity as? AppCompatActivity)?.setSupportActionBar(null)
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.btnBack.setOnClickListener {
            findFragmentNavController()?.navigateUp()
        }
        this.activity?.window?.statusBarColor = Color.TRANSPARENT
        // 注册：跳转到注册页面
        binding?.btnRegister?.setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            val navController = findFragmentNavController() ?: return@setOnClickListener
            // Together with the fast-click guard, this stops a second tap from navigating again
            // once the first tap has already left the login destination.
            if (navController.currentDestination?.id == R.id.loginFragment) {
                findFragmentNavController()?.navigate(LoginFragmentDirections.Actions.actionToRegister(getPageName()))
            }
        }
        // 忘记密码：跳转到"忘记密码"页面
        binding?.tvForgotPassword?.setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            val navController = findFragmentNavController() ?: return@setOnClickListener
            if (navController.currentDestination?.id == R.id.loginFragment) {
                findFragmentNavController()?.navigate(LoginFragmentDirections.Actions.actionToForgotPwd())
            }
        }
        // 添加 TextWatcher 监听邮箱和密码的输入变化
        binding?.etEmail?.addTextChangedListener(textWatcher)
        binding?.etPassword?.addTextChangedListener(textWatcher)
        // 监听软键盘 IME 操作
        binding?.etPassword?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && binding!!.btnSignIn.isEnabled) {
                binding?.btnSignIn?.performClick() // 触发登录按钮点击事件
                true
            } else false
        }
        // 初始密码为隐藏状态
        binding!!.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        // 密码可见性切换
        binding?.ivPasswordToggle?.setOnClickListener {
            passwordVisible = !passwordVisible

            if (passwordVisible) {
                binding!!.ivPasswordToggle.setImageResource(R.drawable.icon_hide_pwd)
                binding!!.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                binding!!.ivPasswordToggle.setImageResource(R.drawable.icon_show_pwd)
                binding!!.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
        }


        // Coming back from registration: if the account is already signed in, the login screen
        // just closes; otherwise the new credentials are used for an automatic login.
        setFragmentResultListener("req_create_account") { _, bundle ->
            if (AccountMgr.isLoggedIn()) {
                findFragmentNavController()?.navigateUp()
                return@setFragmentResultListener
            }
            val newEmail = bundle.getString("extra_new_email", "")
            val newPassword = bundle.getString("extra_new_password", "")

            // Both values must be non-empty; setText also fires the watcher, so the field flags
            // and the sign-in button state are recomputed for the prefilled text.
            if (newEmail.isNotEmpty() && newPassword.isNotEmpty()) {
                binding!!.etEmail.setText(newEmail)
                binding!!.etPassword.setText(newPassword)
                viewModel.login(newEmail, newPassword) // 触发自动登录
                val successMessage = resources.getString(R.string.create_account_success)
                showStatus(true, successMessage)
            }
        }

        // 监听重置密码的结果
        setFragmentResultListener("req_reset_password") { _, bundle ->
            val resetEmail = bundle.getString("extra_reset_email", "")
            val resetResult = bundle.getBoolean("extra_reset_result", false)
            if (resetResult) {
                binding!!.etEmail.setText(resetEmail)
                val resetMessage = resources.getString(R.string.reset_password_success)
                showStatus(true, resetMessage)
            }
        }

        // Activation tips are shown in the red failure style, and an empty or missing message is
        // ignored.
        setFragmentResultListener("req_activate_account") { _, bundle ->
            val activeMessage = bundle.getString("extra_activate_account_tips","")
            if (activeMessage.isNotEmpty()) {
                showStatus(false, activeMessage)
            }
        }




        // Checks run in order: an empty email marks the field and shows the required-email error,
        // and an empty password only marks its field with no message; only then is the click
        // reported and login called.
        binding?.btnSignIn?.setOnClickListener {

            val view = binding!!.etPassword
            view.hideKeyboard()

            if (binding!!.etEmail.text.toString().isEmpty()) {
                binding!!.etEmail.isSelected = true
                showStatus(false, getString(R.string.login_email_required))
                return@setOnClickListener
            }

            if (binding!!.etPassword.text.toString().isEmpty()) {
                binding!!.etPassword.isSelected = true
                return@setOnClickListener
            }

            // The click event carries the typed email along with the entry page and module.
            ECommerceReporterFacade.sensorReporter.reportEvent(
                key = "SignInClick",
                data = mapOf(
                    "from_page" to navArgs.fromPage,
                    "from_module" to navArgs.fromModule,
                    "email" to binding!!.etEmail.text.toString(),
                )
            )

            viewModel.login(
                email = binding!!.etEmail.text.toString(),
                password = binding!!.etPassword.text.toString()
            )
        }


        // 点击 "X" 清空密码
        binding!!.btnClearPsd.setOnClickListener {
            // Clearing fires the watcher, which hides this button again and disables sign-in.
            binding!!.etPassword.setText("") // 清空密码输入框
        }

        //点击 "X" 清空邮箱输入框
        binding!!.btnClearEmail.setOnClickListener {
            binding!!.etEmail.setText("") // 清空邮箱输入框
        }






    }
    // TextWatcher 追踪邮箱和密码输入框的变化，控制按钮可用状态
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int,
        ) {
            // Both fields are re-read on every change to either one, because the button state
            // depends on the pair; isSelected serves as the per-field invalid flag.
            val email = binding!!.etEmail.text.toString()
            binding!!.etEmail.isSelected = email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()

            val password = binding!!.etPassword.text.toString()
            // A password under five characters counts as invalid: "abcd" (length 4) is flagged,
            // "abcde" (length 5) is not.
            binding!!.etPassword.isSelected = password.length < 5

            binding!!.btnSignIn.isEnabled =
                !binding!!.etEmail.isSelected && !binding!!.etPassword.isSelected

            // Each clear button is shown only while its own field has text, independent of whether
            // that text is valid.
            binding!!.btnClearPsd.visibility = if (password.isNotEmpty()) View.VISIBLE else View.GONE
            binding!!.btnClearEmail.visibility = if (email.isNotEmpty()) View.VISIBLE else View.GONE

        }
        override fun afterTextChanged(s: Editable?) {}
    }

    companion object
}

/*
 * While the fragment is at least STARTED it collects viewModel.registerFlow. The content state
 * shows the loading layout, the empty state posts the result and navigates up, and an error shows
 * its message in the status group. The Create account button passes a fast-click guard, hides the
 * keyboard and sends readForm's RegisterVo to register only when the form is valid. The binding
 * exists only between onCreateView and onDestroyView, so the collector and showError check it for
 * null.
 */
package com.calvivel.app.ui.login

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.SettingsBinding
import app.ui.tracking.TrackableFragment
import com.calvivel.app.R
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.hideKeyboard
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.repository.vo.RegisterVo
import com.calvivel.app.ui.common.ViewModelFactories
import kotlinx.coroutines.launch

/**
 * Creates a storefront customer from the register form (names, e-mail, password, the privacy
 * box and the newsletter opt-out). On success AccountViewModel has signed the new customer in,
 * and the sign-in screen gets the e-mail and password under "req_create_account".
 */
class RegisterFragment : TrackableFragment() {
    private var binding: SettingsBinding? = null
    /**
     * Taken from the activity's store, so other screens that ask the activity for AccountViewModel
     * this way share the same instance.
     */
    private val viewModel: AccountViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )
    /**
     * Starts false to match the masked transformation set in onViewCreated.
     */
    private var passwordVisible = false

    override fun getPageName(): String = "注册"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.registerFlow.collect { state ->
                    val binding = binding ?: return@collect
                    // The loading layout shows only while the state is content.
                    binding.loadingLayout.isVisible = state.isContent()
                    if (state.isEmpty()) {
                        // Reads the fields as they are now, trimming the e-mail but not the
                        // password, the same way readForm built the request.
                        setFragmentResult(
                            "req_create_account", bundleOf(
                                "extra_new_email" to binding.etEmail.text.toString().trim(),
                                "extra_new_password" to binding.etPassword.text.toString(),
                            )
                        )
                        findFragmentNavController()?.navigateUp()
                    } else if (state.isError()) {
                        showError(state.getMessageText())
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.register_fragment, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding once the view is gone makes the collector and showError skip their
        // work.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.lifecycleOwner = viewLifecycleOwner
        binding.ivBack.setOnClickListener { findFragmentNavController()?.navigateUp() }
        binding.btnGoLogin.setOnClickListener { findFragmentNavController()?.navigateUp() }
        binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.btnTogglePwd.setOnClickListener {
            passwordVisible = !passwordVisible
            // Icon and transformation flip together; HideReturnsTransformationMethod shows the
            // password in plain text.
            binding.btnTogglePwd.setImageResource(if (passwordVisible) R.drawable.icon_show_pwd else R.drawable.icon_hide_pwd)
            binding.etPassword.transformationMethod = if (passwordVisible) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
        }
        binding.btnCreateAccount.setOnClickListener {
            // A tap that isFastClick flags is ignored.
            if (it.isFastClick()) return@setOnClickListener
            it.hideKeyboard()
            val vo = readForm(binding) ?: return@setOnClickListener
            viewModel.register(vo)
        }
    }

    /** The form as a RegisterVo, or null with the offending fields marked and the first one's message shown when it is not valid. */
    private fun readForm(binding: SettingsBinding): RegisterVo? {
        val firstName = binding.etFirstName.text.toString().trim()
        val lastName = binding.etLastName.text.toString().trim()
        val email = binding.etEmail.text.toString().trim()
        val password = binding.etPassword.text.toString()
        // Each submit resets every field's selected flag, which marks it invalid, so fields
        // corrected since the last try are unmarked.
        binding.etFirstName.isSelected = firstName.isEmpty()
        binding.etLastName.isSelected = lastName.isEmpty()
        binding.etEmail.isSelected = !Patterns.EMAIL_ADDRESS.matcher(email).matches()
        // Five characters is the minimum: abcd is refused and abcde passes.
        binding.etPassword.isSelected = password.length < 5
        // The privacy box has its own tip and no message, but it still blocks the request below.
        binding.tvAgreePrivacyTips.isVisible = !binding.cbPrivacy.isChecked
        // Only the first invalid field in form order gets a message: first name, then last name,
        // e-mail and password.
        val refusal = when {
            binding.etFirstName.isSelected -> R.string.login_first_name_required
            binding.etLastName.isSelected -> R.string.login_last_name_required
            binding.etEmail.isSelected -> R.string.email_tips
            binding.etPassword.isSelected -> R.string.login_password_short
            else -> null
        }
        // Hides the previous status first, so a valid form with an unticked privacy box shows no
        // stale message.
        binding.groupStatus.isVisible = false
        refusal?.let { showError(getString(it)) }
        if (refusal != null || !binding.cbPrivacy.isChecked) {
            return null
        }
        // acceptsMarketing is the inverse of the newsletter opt-out box.
        return RegisterVo(
            acceptsMarketing = !binding.cbUserExcludeNews.isChecked,
            email = email,
            firstName = firstName,
            lastName = lastName,
            password = password,
        )
    }

    private fun showError(message: String) {
        // Does nothing once the view is destroyed.
        val binding = binding ?: return
        binding.ivResponse.setImageResource(R.drawable.icon_status_failed)
        binding.tvResponseTips.text = message
        binding.groupStatus.isVisible = true
    }

    companion object
}

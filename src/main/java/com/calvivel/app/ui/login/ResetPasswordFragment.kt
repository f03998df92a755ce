/*
 * Provides a password-reset screen where the user enters an email address and submits it. A text
 * watcher checks the address and enables the submit button only for a valid one. Tapping submit,
 * or pressing Done on the keyboard while submit is enabled, calls resetPassword on the shared
 * AccountViewModel. The fragment collects resetFlow while its view is started. A content state
 * hides the status group, an empty state is treated as success and returns the email to the
 * previous screen, and an error shows a failure status. The binding is only valid between
 * onCreateView and onDestroyView.
 */
package com.calvivel.app.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.databinding.FormBinding2
import app.ui.tracking.TrackableFragment
import com.calvivel.app.R
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.ui.common.ViewModelFactories
import kotlinx.coroutines.launch

class ResetPasswordFragment : TrackableFragment() {
    override fun getPageName(): String = "忘记密码"

    companion object

    private var binding: FormBinding2? = null
    /**
     * The owner is the hosting activity, not this fragment, so the same instance and its resetFlow
     * outlive this view.
     */
    private val loginViewModel: AccountViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<FormBinding2>(inflater, R.layout.reset_password_fragment, container, false)
        // The watcher is removed again in onDestroyView, so it never runs after binding has been
        // cleared.
        binding?.inputField?.addTextChangedListener(textWatcher)
        binding!!.avatarImage.setOnClickListener {
            findNavController().navigateUp()
        }
        // This sends whatever text the field holds, relying on the watcher to keep the button
        // disabled for invalid input.
        binding!!.submitButton.setOnClickListener {
            loginViewModel.resetPassword(email = binding!!.inputField.text.toString())
        }
        // Done acts as a submit tap only while the button is enabled. Returning true consumes the
        // action; false leaves it to default handling.
        binding?.inputField?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val submit = binding?.submitButton
                if (submit != null && submit.isEnabled) {
                    binding?.submitButton?.performClick()
                    return@setOnEditorActionListener true
                }
            }
            false
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.inputField?.removeTextChangedListener(textWatcher)
        // Every later binding!! assumes this point has not been reached.
        binding = null
    }

    // 邮箱格式校验，决定提交按钮是否可用
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {}

        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            val email = binding!!.inputField.text.toString()
            binding!!.inputField.isSelected = email.isEmpty() || !Patterns.EMAIL_ADDRESS
                .matcher(email).matches()
            binding!!.submitButton.isEnabled = !binding!!.inputField.isSelected
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(null)
        binding!!.lifecycleOwner = viewLifecycleOwner

        lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below, so views are touched only while visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.resetFlow.collect { resetState ->
                    if (resetState.isContent()) {
                        // Hides any earlier status and shows formContainer; the empty and error
                        // branches hide formContainer again.
                        binding!!.formGroup.visibility = View.GONE
                        binding!!.formContainer.visibility = View.VISIBLE
                    } else if (resetState.isEmpty()) {
                        // 成功重置密码
                        binding!!.formContainer.visibility = View.GONE
                        // The email is read from the field when success arrives, not kept from the
                        // submit tap.
                        val email = binding!!.inputField.text.toString()
                        // Delivered to whichever fragment listens for this request key on the same
                        // FragmentManager.
                        setFragmentResult(
                            "req_reset_password",
                            bundleOf(
                                "extra_reset_email" to email,
                                "extra_reset_result" to true,
                            ),
                        )
                        // If no controller is found the call is skipped and the screen stays open.
                        findFragmentNavController(this@ResetPasswordFragment)?.navigateUp()
                    } else if (resetState.isError()) {
                        updateStatus(false, resetState.getMessageText())
                        binding!!.formContainer.visibility = View.GONE
                    }
                }
            }
        }


        // The title label closes the screen the same way the avatar image does.
        binding!!.titleLabel.setOnClickListener {
            findFragmentNavController(this@ResetPasswordFragment)?.navigateUp()
        }
    }

    /**
     * Picks the icon, divider and footer colours from success, then shows formGroup. A null
     * message leaves the footer empty.
     */
    private fun updateStatus(success: Boolean, message: String?) {
        if (success) {
            binding!!.logoImage.setImageResource(R.drawable.icon_status_ok)
            binding!!.bottomDivider.setBackgroundColor(resources.getColor(R.color.status_ok_bg))
            binding!!.footerText.setTextColor(resources.getColor(R.color.status_ok_text))
        } else {
            binding!!.logoImage.setImageResource(R.drawable.icon_status_failed)
            binding!!.bottomDivider.setBackgroundColor(resources.getColor(R.color.status_fail_bg_50))
            binding!!.footerText.setTextColor(resources.getColor(R.color.status_fail_text))
        }
        binding!!.footerText.setText(message)
        binding!!.formGroup.visibility = View.VISIBLE
    }

}

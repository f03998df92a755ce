/*
 * Runs the delete-account screen: a page whose buttons open a confirm dialog, go back, or return
 * to the home tabs. The page and its nested dialog share one AccountViewModel scoped to the
 * activity. Confirming in the dialog calls deleteAccount on it, and the page watches its
 * deleteFlow to update the layout or show an error toast. Because collection starts in onCreate
 * but the binding only exists after onCreateView, states that arrive before the view exists are
 * skipped.
 */
package com.calvivel.app.ui.settings

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.ui.common.ViewModelFactories
import com.calvivel.app.ui.login.AccountViewModel
import app.databinding.DialogConfirmBinding
import app.databinding.LoadingStateBinding
import app.ui.tracking.SensorsBaseFragment
import app.ui.tracking.TrackableFragment
import kotlinx.coroutines.launch

class DeleteAccountFragment : TrackableFragment() {
    var binding: LoadingStateBinding? = null
        private set

    override fun getPageName(): String = "删除账户"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // repeatOnLifecycle restarts collection each time the fragment reaches STARTED and cancels
        // it when the fragment drops below that state.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                this@DeleteAccountFragment.loginViewModel.deleteFlow.collect { apiState ->
                    val binding = binding ?: return@collect
                    // The checks run in order; a state that matches none of them leaves the layout
                    // unchanged.
                    when {
                        apiState.isContent() -> {
                            binding.container.visibility = View.VISIBLE
                        }
                        apiState.isEmpty() -> {
                            binding.container.visibility = View.GONE
                            // An empty state counts as success here: it flips hasContent from the
                            // false set in onViewCreated.
                            binding.setHasContent(true)
                        }
                        apiState.isError() -> {
                            binding.container.visibility = View.GONE
                            // On error only the container is hidden; hasContent keeps its previous
                            // value.
                            IconToast(requireContext()).hideIcon().showText(apiState.getMessageText())
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.delete_account_fragment, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        // Lets data-bound expressions follow the view's lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        val activity = requireActivity() as? AppCompatActivity
        // If the activity is not an AppCompatActivity, the safe cast yields null and this step is
        // skipped.
        activity?.setSupportActionBar(null)
        binding.icon.setOnClickListener(this::onBackClick)
        binding.setHasContent(false)
        binding.emptyText.setOnClickListener(this::onDeleteClick)
        binding.errorText.setOnClickListener(this::onHomeClick)
    }

    // Shared with the hosting activity so the confirm dialog triggers the same instance
    private val loginViewModel by viewModels<AccountViewModel>({ requireActivity() }) { ViewModelFactories.getFactory() }
    private fun onBackClick(v: View) {
        findFragmentNavController()?.popBackStack()
    }

    private fun onDeleteClick(v: View) {
        // Stops a double tap from adding two dialogs; the toString tag below differs per instance,
        // so the tag alone would not prevent that.
        if (isFastClick(v)) return
        val dialog = DeleteAccountConfirmDialogFragment()
        childFragmentManager.beginTransaction().add(dialog, dialog.toString()).commit()
    }
    private fun onHomeClick(v: View) {
        if (isFastClick(v)) return
        // The result key and the bundle key are the same string, with 3 as the requested tab
        // index. The result is set before popping so it is already waiting when homeTabFragment
        // resumes.
        setFragmentResult(
            "req_home_tab_index",
            bundleOf("req_home_tab_index" to 3)
        )
        // With false, homeTabFragment stays on the stack and only the entries above it are
        // removed.
        findFragmentNavController()?.popBackStack(R.id.homeTabFragment, false)
    }

    /**
     * Talks to the page only through the activity-scoped AccountViewModel; it does not read the
     * deletion result itself.
     */
    class DeleteAccountConfirmDialogFragment : SensorsBaseFragment() {
        private var binding: DialogConfirmBinding? = null

        override fun getPageName(): String = "DeleteAccountConfirmDialog"
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_delete_account_confirm, container, false)
            return binding!!.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            val binding = binding!!
            binding.fourthText.setOnClickListener { onCancelClick(it) }
            binding.thirdText.setOnClickListener { onConfirmClick(it) }
        }

        /**
         * Sizing happens in onResume, when the dialog window exists. For example, a screen 1080 px
         * wide gives a dialog 864 px wide.
         */
        override fun onResume() {
            super.onResume()
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(-0x1))
            dialog!!.window!!.statusBarColor = 0
            val params = dialog!!.window!!.attributes
            params.width = (ScreenUtils.getScreenWidth() * 0.8).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            dialog!!.window!!.attributes = params
        }

        private val loginViewModel by viewModels<AccountViewModel>({ requireActivity() }) { ViewModelFactories.getFactory() }
        private fun onCancelClick(v: View) {
            dismiss()
        }

        private fun onConfirmClick(v: View) {
            // The dialog closes first; progress and errors then appear through deleteFlow in
            // DeleteAccountFragment.
            dismiss()
            loginViewModel.deleteAccount()
        }
    }
}

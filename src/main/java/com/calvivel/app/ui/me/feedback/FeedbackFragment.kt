/*
 * Shows a feedback form: a list of problem rows, a required star rating, an optional email, and a
 * panel that replaces the form once feedback is sent. The view model owns all form state. Its
 * items feed the ProblemAdapter, and the submit button checks the rating and the email, then
 * starts the upload and the submit. The view model's resultFlow then reports the outcome: the
 * fragment hides the spinner, swaps to the panel on success and reports an analytics event. The
 * binding is set only between onCreateView and onDestroyView, and every binding!! access relies on
 * that.
 */
package com.calvivel.app.ui.me.feedback

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.tracking.TrackableFragment
import com.calvivel.app.R
import com.calvivel.app.common.util.isPackageInstalled
import com.calvivel.app.common.util.openUrl
import com.calvivel.app.common.util.openUrlInApp
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.hideKeyboard
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.repository.shopify.ShopifyConfig
import app.databinding.LoadingListBinding3
import kotlinx.coroutines.launch
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import logfile.LogFileManager

class FeedbackFragment : TrackableFragment() {
    /**
     * The view model is scoped to the fragment, so it outlives view recreation; the adapter is
     * handed this same instance.
     */
    private val viewModel: FeedbackViewModel by viewModels(factoryProducer = FeedbackFragmentViewModelFactoryProducer)
    /**
     * Because it is lazy, one adapter is built per fragment instance and reattached to each new
     * RecyclerView.
     */
    private val adapter by lazy {ProblemAdapter(viewModel)}

    /**
     * Null whenever no view exists, so callbacks that run after onDestroyView would fail on the
     * binding!! calls.
     */
    private var binding: LoadingListBinding3? = null

    override fun getPageName(): String {
        return "Feedback页面"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A view model kept over a configuration change keeps its rows and chosen rating
        if (viewModel.items.value == null) viewModel.fetchFeedbackConfig()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.my_feedback_fragment,container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view be collected while the fragment stays on the back
        // stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews first sets visibility from isSubmitted, and initLiveData may switch it later
        // when a result arrives.
        initClickListeners()
        initViews()
        initLiveData()
    }

    private fun initLiveData() {
        viewModel.items.observe(viewLifecycleOwner, {
            adapter.submitList(it)
        })
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, and it is cancelled and
            // restarted as the view stops and starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.resultFlow.collect {
                    // 错误提示
                    binding!!.loadingLayout.isVisible = false
                    // A null or empty string means success; any other text is the failure cause.
                    // For example, "" shows the panel, while "timeout" keeps the form and shows a
                    // toast.
                    if (it.isNullOrEmpty()) {
                        binding!!.layoutSubmitted.root.isVisible = true
                        binding!!.rvProblem.isVisible = false
                        binding!!.groupAdd.isVisible = false
                    } else {
                        IconToast(requireContext()).hideIcon().showResText(R.string.loading_failed_tips)
                    }
                    // The "email" key carries viewModel.content, the same value checked as an
                    // email on submit, and is_success is 1 only for a null or empty result.
                    ECommerceReporterFacade.sensorReporter.reportEvent("FeedbackSubmitResult", mapOf("email" to viewModel.content, "is_success" to if (it.isNullOrEmpty()) 1 else 0, "failure_cause" to it))
                }
            }
        }
    }

    private fun initViews() {
        val context = context ?: return
        // Reading the flag from the view model brings back the panel instead of the form after the
        // view is recreated.
        val isSubmitted = viewModel.isSubmitted
        binding!!.layoutSubmitted.root.isVisible = isSubmitted
        binding!!.rvProblem.isVisible = !isSubmitted
        binding!!.groupAdd.isVisible = !isSubmitted
        binding!!.rvProblem.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding!!.rvProblem.scheduleLayoutAnimation()
        binding!!.rvProblem.adapter = adapter
        binding!!.ivBack.setOnClickListener { view ->
            if (view.isFastClick()) return@setOnClickListener
            findNavController().navigateUp()
        }
        binding!!.tvAddSubmit.setOnClickListener { view ->
            if (view.isFastClick()) return@setOnClickListener
            val v = binding!!.tvAddSubmit
            v.hideKeyboard()
            // 验证
            val isRatingOK = viewModel.rating.trim().isNotEmpty()
            if (!isRatingOK) {
                IconToast(requireContext()).hideIcon().showText(getString(R.string.choose_star))
                return@setOnClickListener
            }
            val content = viewModel.content
            val isEmailOK = content.isNullOrEmpty() || Patterns.EMAIL_ADDRESS.matcher(content).matches()
            if (!isEmailOK) {
                IconToast(requireContext()).hideIcon().showText(getString(R.string.email_tips))
                return@setOnClickListener
            }
            LogFileManager.uploadLogFile()
            viewModel.submitFeedback()
            // The spinner stays up until resultFlow emits, because the collector is the only place
            // that hides it.
            binding!!.loadingLayout.isVisible = true
        }
    }

    private fun initClickListeners() {
        // This back button sits in the submitted panel and leaves the page just as ivBack does.
        binding!!.layoutSubmitted.btnBack.setOnClickListener {view ->
            if (view.isFastClick()) return@setOnClickListener
            findNavController().navigateUp()
        }
        binding!!.layoutSubmitted.ivFacebook.setOnClickListener {view ->
            if (view.isFastClick()) return@setOnClickListener
            // When the app is installed, it tries to open the link there first and falls back to
            // openUrl if openUrlInApp returns false.
            if (view.context.isPackageInstalled("com.facebook.katana")) {
                if (!view.context.openUrlInApp("", ShopifyConfig.getFacebookUrl())) {
                    view.context.openUrl(ShopifyConfig.getFacebookUrl())
                }
            } else {
                view.context.openUrl(ShopifyConfig.getFacebookUrl())
            }
        }
        binding!!.layoutSubmitted.ivInstagram.setOnClickListener {view ->
            if (view.isFastClick()) return@setOnClickListener
            // Same pattern as Facebook, but this call names the Instagram package explicitly in
            // openUrlInApp.
            if (view.context.isPackageInstalled("com.instagram.android")) {
                if (!view.context.openUrlInApp(
                        "com.instagram.android",
                        ShopifyConfig.getInstagramUrl()
                    )
                ) {
                    view.context.openUrl(ShopifyConfig.getInstagramUrl())
                }
            } else {
                view.context.openUrl(ShopifyConfig.getInstagramUrl())
            }
        }
    }
}

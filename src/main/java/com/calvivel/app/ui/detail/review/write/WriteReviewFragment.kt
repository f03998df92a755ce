/*
 * Binds the review form to WriteReviewViewModel in both directions: every widget starts from a
 * view model value and writes changes back, so input outlives a rebuilt view. Module and media
 * lists follow the view model's LiveData, and picked media return through the picker launcher. The
 * outcome comes back through toastController's observable state, watched by one callback that
 * toggles the spinner, shows messages and, on the empty state, hands a result to the caller and
 * closes. Helper closure classes reach the private view model and launcher through the companion.
 */
package com.calvivel.app.ui.detail.review.write

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.navigation.AppNavDirections
import app.databinding.ReviewFormBinding
import app.ui.tracking.ClosableFragment
import com.calvivel.app.R
import com.calvivel.app.common.util.ImageLoader.loadImage
import com.calvivel.app.common.util.IconToast
import kotlinx.coroutines.launch

/**
 * Writes (or edits) the review of one ordered product: overall rating, the fit and other modules,
 * text, up to nine photos and one video (uploaded as they are added), body size and anonymity;
 * submit sends it through WriteReviewViewModel and closes the page once the backend took it.
 */
class WriteReviewFragment : ClosableFragment() {
    private var binding: ReviewFormBinding? = null
    /**
     * Scoped to this fragment and created through the producer object's factory.
     */
    private val viewModel: WriteReviewViewModel by viewModels(factoryProducer = WriteReviewFragmentViewModelFactoryProducer)
    private val moduleAdapter by lazy(WriteReviewFragmentModuleAdapterClosure2)
    private val fileAdapter by lazy {
        ReviewMediaAdapter(
            WriteReviewFragmentFileAdapterClosure2x1(this),
            WriteReviewFragmentFileAdapterClosure2x2(this),
            WriteReviewFragmentFileAdapterClosure2x3(this),
        )
    }
    /**
     * Registered while the fragment is constructed, because activity-result launchers must be
     * registered before the fragment is created. An empty pick adds nothing.
     */
    private val imagePickerLauncher = registerForActivityResult(GetSystemMediaContract()) { uris ->
        if (uris.isNotEmpty()) viewModel.addFiles(uris.toMutableList())
    }

    private val submitStateCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val state = viewModel.toastController
            // The spinner shows only while the state is content.
            binding?.loadingView?.visibility = if (state.isContent()) View.VISIBLE else View.GONE
            if (state.isError() || state.isEmpty()) IconToast(requireContext()).hideIcon().showText(state.getMessageText())
            // The empty state counts as accepted. The orders screen gets the order id, true and
            // the sku under "req_orders_write_reviews", then the page closes.
            if (state.isEmpty()) {
                val product = viewModel.product
                setFragmentResult("req_orders_write_reviews", bundleOf("extra_submit_review_result" to ReviewProResultBean(product.orderId, true, product.sku)))
                closePage()
            }
        }
    }

    override fun getPageName(): String = "写评论页"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_write_review_fragment, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // Without a product in the arguments there is nothing to review, so the page closes and
        // setup stops here.
        val product = arguments?.getParcelable<ReviewProductBean>("comment_product_info") ?: return closePage()
        viewModel.setArgs(arguments, product, arguments?.getParcelable("commented_item_info"))
        if (viewModel.mediaData.value == null) viewModel.loadMedia() // once: the chosen media outlive the view
        viewModel.trackPageShow()

        // the binding's fields follow the layout's ids alphabetically: tvSubtitle is tv_pro_title, tvTitle tv_edit_my_size,
        // checkAgree checkbox_anonymous and checkSubscribe checkbox_show_my_size
        binding.tvSubtitle.text = product.productTitle
        binding.imageCover.loadImage(product.productImg)
        binding.imageIcon.setOnClickListener { closePage() }
        // Opens the body size editor with no preset and "write_review" as its source.
        binding.tvTitle.setOnClickListener { findNavController().navigate(AppNavDirections.actionToEditBodySize(null, "write_review")) }
        binding.ratingBar.rating = viewModel.selectedStar.toFloat()
        // The rating is truncated to whole stars: 3.5 is stored as 3.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ -> viewModel.selectedStar = rating.toInt() }
        binding.inputReview.setText(viewModel.body)
        binding.inputReview.doAfterTextChanged { viewModel.body = it?.toString().orEmpty() }
        binding.checkSubscribe.isChecked = viewModel.showBodySizeChoice
        // The initial tick comes from showBodySizeChoice, while changes are written as 1 or 0 to
        // showBodyMetricsFlag; the anonymity box below follows the same pattern.
        binding.checkSubscribe.setOnCheckedChangeListener { _, checked -> viewModel.showBodyMetricsFlag = if (checked) 1 else 0 }
        binding.checkAgree.isChecked = viewModel.anonymousChoice
        binding.checkAgree.setOnCheckedChangeListener { _, checked -> viewModel.anonymousFlag = if (checked) 1 else 0 }

        binding.recyclerTags.layoutManager = WriteReviewFragmentInitUiClosure2(requireContext())
        binding.recyclerTags.adapter = moduleAdapter
        viewModel.componentsSource.observe(viewLifecycleOwner) { moduleAdapter.submitList(it) }
        // Attached media are laid out four per row.
        binding.recyclerPhotos.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.recyclerPhotos.adapter = fileAdapter
        viewModel.mediaData.observe(viewLifecycleOwner) { fileAdapter.submitList(it) }

        binding.frameContainer.setOnClickListener {
            // Nothing is sent unless validateInput() returns true.
            if (viewModel.validateInput()) viewModel.submitReviews()
        }
        // This is added for each view and removed in onDestroyView, so the view model, which
        // outlives the view, never calls a callback left from an earlier view.
        viewModel.toastController.state.addOnPropertyChangedCallback(submitStateCallback)
        viewLifecycleOwner.lifecycleScope.launch {
            // The block in the closure runs while the view is at least STARTED. It is cancelled on
            // stop and restarted on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, WriteReviewFragmentInitDataClosure4x1(this@WriteReviewFragment))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.toastController.state.removeOnPropertyChangedCallback(submitStateCallback)
        binding = null
    }

    companion object {
        /**
         * These accessors let helper classes that receive this fragment, such as the media adapter
         * callbacks, use its private view model and picker launcher.
         */
        fun getWriteReviewViewModel(fragment: WriteReviewFragment): WriteReviewViewModel = fragment.viewModel

        fun getImagePickerLauncher(fragment: WriteReviewFragment): ActivityResultLauncher<MediaMethod> = fragment.imagePickerLauncher
    }
}

package com.calvivel.app.ui.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import app.databinding.ReviewEditBinding
import app.ui.tracking.SensorsBaseFragment
import com.calvivel.app.R
import com.calvivel.app.common.util.openPlayStore
import com.calvivel.app.ui.common.ViewModelFactories

/** The dialog that asks for a score of the app after a paid checkout (action_to_app_score). */
class AppScoreDialogFragment : SensorsBaseFragment() {
    // The activity's, so a score sent as the dialog closes is not cancelled with it
    private val viewModel: AppScoreViewModel by activityViewModels { ViewModelFactories.getFactory() }
    private var binding: ReviewEditBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_layout_app_score, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.tvNotNow.setOnClickListener { dismiss() }
        binding.tvClose.setOnClickListener { dismiss() }
        binding.etFeedback.doAfterTextChanged { binding.tvInputNum.text = (it?.length ?: 0).toString() }
        binding.tvOkay.setOnClickListener {
            val rating = binding.ratingSelect.rating.toInt()
            if (rating == 0) return@setOnClickListener
            // Four stars or more go to the store; a lower score is sent with its text
            if (rating >= 4) {
                requireContext().openPlayStore()
            } else {
                viewModel.submitScore(rating, binding.etFeedback.text.toString())
            }
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun getPageName(): String = "App评分弹窗"
}

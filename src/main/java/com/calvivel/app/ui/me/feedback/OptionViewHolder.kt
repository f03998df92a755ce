/*
 * Holds one option chip inside ProblemViewHolder's nested list and decides what a tap does. Chips
 * with children, and leaf chips whose probClass is 2, go through the owning holder's
 * FeedbackViewModel.toggleProblem. Other leaf chips toggle only their own selection. Every exit
 * path ends with trackViewOnClick.
 */
package com.calvivel.app.ui.me.feedback

import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.DataBoundViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.FeedbackItemBinding

class OptionViewHolder(
    parent: ViewGroup,
    private val problemViewHolder: ProblemAdapter.ProblemViewHolder
) : DataBoundViewHolder<ProblemComponent, FeedbackItemBinding>(R.layout.feedback_option_item, parent) {

    init {
        binding.root.setOnClickListener {
            if (it.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }

            // 既可能是有子类的问题也可能是纯粹选项
            val viewModel = binding.viewModel ?: run {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            // Leaf chips with probClass 2 take the same view-model route as parent chips; all
            // other leaves change only their own state.
            if (viewModel.children.isEmpty()) {
                if (viewModel.probClass == 2) {
                    problemViewHolder.viewModel
                        .toggleProblem(viewModel)
                } else {
                    viewModel.toggleSelected()
                }
            } else {
                problemViewHolder.viewModel
                    .toggleProblem(viewModel)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun bind(data: ProblemComponent) {
        binding.viewModel = data
    }
}

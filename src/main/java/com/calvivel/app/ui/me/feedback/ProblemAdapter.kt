/*
 * Builds the rows of the feedback form by mapping view-type codes to three holders: an emoji
 * rating row, a problem row with a nested flow list of option chips and a remark box, and an
 * email/content row with a log-upload toggle. All holders share the FeedbackViewModel given to the
 * adapter. Rating taps go to selectRating, and the email field writes back through setContent.
 * Option chips reach the view model through the ProblemViewHolder that owns them. Remarks are
 * written into the bound ProblemComponent itself, and the log-upload flag is read from and written
 * to MmkvDef directly.
 */
package com.calvivel.app.ui.me.feedback

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.hideKeyboard
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseComponent
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ComponentAdapter
import com.calvivel.app.common.viewholder.DataBoundViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.ui.search.FlowLayoutManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.FeedbackBinding
import app.databinding.FeedbackItemBinding
import app.databinding.FilterEditBinding
import app.databinding.StarFeedbackBinding
import logging.Logger

class ProblemAdapter(private val viewModel: FeedbackViewModel) : ComponentAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // Unknown codes fall back to ComponentAdapter (a divider, for one, is a plain
        // BaseViewHolder). 1201 and 1203 are the codes EmojiComponent and EmailComponent pass to
        // BaseComponent.
        return when (viewType) {
            1201 -> EmojiViewHolder(viewModel, parent)
            1202 -> ProblemViewHolder(viewModel, parent)
            1203 -> EmailViewHolder(viewModel, parent)
            else -> createComponentViewHolder(parent, viewType)
        }
    }

    class EmojiViewHolder(private val viewModel: FeedbackViewModel, private val parent: ViewGroup) :
        DataBoundViewHolder<EmojiComponent, StarFeedbackBinding>(R.layout.feedback_emoji_item, parent) {

        init {
            // Rating options are loaded once, when the holder is created, not on each bind. A tap
            // hides the keyboard first and then passes the tapped title to selectRating.
            binding.starOptions.setEmojiList(viewModel.getRatingOptions())
            binding.starOptions.setClick {
                binding.root.hideKeyboard()
                Logger.log("emojiView:$it")
                viewModel.selectRating(it)
            }
        }

        override fun bind(data: EmojiComponent) {
            // Bind only sets the binding variable; which emoji is checked lives in the
            // StarOptionsView's EmojiBean objects.
            binding.setFeedback(data)
        }
    }

    class EmailViewHolder(private val viewModel: FeedbackViewModel, private val parent: ViewGroup) :
        DataBoundViewHolder<EmailComponent, FilterEditBinding>(R.layout.feedback_email_item, parent) {

        private var emailWatcher: TextWatcher? = null

        init {
            // The checkbox starts from the stored flag. Each accepted tap flips the stored value
            // and the checkbox together, so the two stay in step. Fast repeated taps are dropped,
            // but they are still reported to the analytics helper.
            binding.checkedTextView.isChecked = MmkvDef.isUploadLog
            binding.container.setOnClickListener {
                if (it.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                val value = !MmkvDef.isUploadLog
                binding.checkedTextView.isChecked = value
                MmkvDef.setUploadLog(value)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        override fun bind(data: EmailComponent) {
            emailWatcher?.let { binding.etEmail.removeTextChangedListener(it) }
            binding.etEmail.setText(viewModel.content)
            binding.etEmail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    viewModel.content = binding.etEmail.text?.trim().toString()
                }

            }.also { emailWatcher = it })
        }
    }

    class ProblemViewHolder(
        val viewModel: FeedbackViewModel,
        private val parent: ViewGroup
    ) :
        DataBoundViewHolder<ProblemComponent, FeedbackBinding>(R.layout.feedback_problem_item, parent) {
        /**
         * Each option chip gets a reference to this holder, so its clicks can reach the shared
         * viewModel. Lists are diffed with OptionDiffCallback.
         */
        private val optionAdapter =
            object : ReportingListAdapter<ProblemComponent>(OptionDiffCallback()) {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): DataBoundViewHolder<ProblemComponent, FeedbackItemBinding> {
                    return OptionViewHolder(parent, this@ProblemViewHolder)
                }
            }

        private var remarkWatcher: TextWatcher? = null

        override fun bind(data: ProblemComponent) {
            binding.feedback = data
            // Because submitList diffs against the previous list, only chips whose title or
            // contents changed are rebound.
            optionAdapter.submitList(data.children)

            // 显示填写输入框
            binding.etRemark.isVisible = data.probClass == 0 || data.probClass == 2
            // The length counter follows the same probClass 0-or-2 rule as the remark box.
            binding.tvInputLen.isVisible = data.probClass == 0 || data.probClass == 2
            remarkWatcher?.let { binding.etRemark.removeTextChangedListener(it) }
            binding.etRemark.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // The trimmed remark is saved into the component, and the counter shows the
                // trimmed length through the input_word_len format. For example, " hi " gives 2.
                override fun afterTextChanged(s: Editable?) {
                    binding.feedback?.run {
                        remark = binding.etRemark.text?.trim().toString()
                    }
                    binding.tvInputLen.text = binding.root.context.getString(R.string.input_word_len).format(
                        binding.etRemark.text.trim().toString().length
                    )
                }
            }.also { remarkWatcher = it })
            // The remark is restored from the bound component, and a null remark shows as an empty
            // field.
            binding.etRemark.setText(binding.feedback?.remark ?: "")

        }


        init {
            // The flow layout wraps chips onto new lines. Setup runs once per holder, not per
            // bind.
            binding.list.layoutManager = FlowLayoutManager()
            binding.list.adapter = optionAdapter

        }
    }
}

/*
 * Binds an OptionComponent as the draft of a module and lists its items in a RecyclerView. Tapping
 * an item passes its OptionBean through the adapter's onSelected to this holder. The holder then
 * clears the old option's select flag, stores the new option as selectedOption, sets its flag and
 * clears the draft's checked flag. bindData registers a callback on checked that recolors the
 * footer, and onDetach unregisters it from the draft bound at that time.
 */
package com.calvivel.app.ui.detail.review.write

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.recyclerview.widget.DiffUtil
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.ui.search.FlowLayoutManager
import app.databinding.ReviewTagBinding
import app.databinding.ReviewWriteBinding

class OptionHolder(private val parentView: ViewGroup) :
    BaseViewHolder(R.layout.layout_review_content_module_option, parentView) {
    override val binding get() = super.binding as ReviewWriteBinding

    // Moves the selection to the tapped option and clears the checked flag
    private val optionAdapter = OptionAdapter {
        // The old flag is cleared first, so one option shows as selected. With no previous
        // selection, nothing is cleared.
        binding.draft?.selectedOption?.select?.set(false)
        binding.draft?.selectedOption = it
        // Clearing checked fires changeCallback, which turns the footer back to text_color_1.
        binding.draft?.checked?.set(false)
        it.select.set(true)
    }

    init {
        binding.recycler.layoutManager = FlowLayoutManager()
        // The adapter is attached once per holder, and later binds only swap its list.
        binding.recycler.adapter = optionAdapter
    }

    override fun bind(data: Any?) {
        bindData(data as OptionComponent)
    }

    override fun onDetach() {
        super.onDetach()
        // Removes the callback from whichever draft is bound now. A draft replaced by an earlier
        // bindData keeps its callback.
        binding.draft?.checked?.removeOnPropertyChangedCallback(changeCallback)
    }

    fun bindData(data: OptionComponent) {
        binding.draft = data
        optionAdapter.submitList(data.item)
        // The callback reacts only to later changes of checked, so the footer color is not set
        // here at bind time.
        binding.draft?.checked?.addOnPropertyChangedCallback(changeCallback)
    }

    // Shows the footer in the failure color while the checked flag is set
    private val changeCallback =
        (
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(
                    sender: Observable?,
                    propertyId: Int,
                ) {
                    // Nothing happens when no draft is bound or its checked is null.
                    val ob = binding.draft?.checked ?: return
                    val context = binding.root.context ?: return
                    binding.footer.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (ob.get()) {
                                R.color.status_fail_text
                            } else {
                                R.color.text_color_1
                            },
                        ),
                    )
                }
            }
        )

    class OptionAdapter(private val onSelected: (OptionBean) -> Unit) :
        ReportingListAdapter<OptionBean>(
            object : DiffUtil.ItemCallback<OptionBean>() {
                // Items are matched by their content text, so two options with the same content
                // count as the same item.
                override fun areItemsTheSame(
                    oldItem: OptionBean,
                    newItem: OptionBean,
                ): Boolean = oldItem.content == newItem.content

                // Contents are compared with OptionBean's equals, and a difference rebinds the
                // row.
                override fun areContentsTheSame(
                    oldItem: OptionBean,
                    newItem: OptionBean,
                ): Boolean = oldItem == newItem
            },
        ) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): BaseViewHolder {
            // The holder receives the adapter so that its click handler can reach onSelected.
            return OptionItemHolder(parent, this)
        }

        class OptionItemHolder(group: ViewGroup, adapter: OptionAdapter) :
            BaseViewHolder(R.layout.review_content_option_item, group) {
            override val binding get() = super.binding as ReviewTagBinding

            init {
                binding.root.setOnClickListener {
                    // Taps for which isFastClick returns true are dropped.
                    if (isFastClick(it)) {
                        return@setOnClickListener
                    }
                    // rating is set only in bindItem, so a tap before the first bind does nothing.
                    binding.rating?.let { bean -> adapter.onSelected(bean) }
                }
            }

            override fun bind(data: Any?) {
                bindItem(data as OptionBean)
            }

            fun bindItem(data: OptionBean) {
                binding.rating = data
                binding.label.text = data.content
            }
        }
    }
}

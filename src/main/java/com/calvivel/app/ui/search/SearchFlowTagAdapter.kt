/*
 * Shows suggestion words as tappable chips, leaving the tap action to subclasses through
 * onWordClick. Each holder is built once, with an optional text width cap and a root click
 * listener. Binding only stores the word in the SearchSuggestionBinding and sets the icon. The
 * listener reads the word from the binding at tap time, so a recycled holder always reports the
 * word it currently shows.
 */
package com.calvivel.app.ui.search

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.databinding.SearchSuggestionBinding
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.vo.SearchSuggestionWords
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import logging.Logger

abstract class SearchFlowTagAdapter(val maxWidth: Int? = null) :
    ReportingListAdapter<SearchSuggestionWords>(object : DiffUtil.ItemCallback<SearchSuggestionWords>() {
        override fun areItemsTheSame(
            oldItem: SearchSuggestionWords,
            newItem: SearchSuggestionWords,
        ): Boolean {
            // Items match only when name, link and image URL all agree. areContentsTheSame checks
            // only name, which has already matched here, so a matched item is always treated as
            // unchanged and is never rebound.
            return oldItem.name == newItem.name &&
                    oldItem.link == newItem.link &&
                    oldItem.image_url == newItem.image_url
        }

        override fun areContentsTheSame(
            oldItem: SearchSuggestionWords,
            newItem: SearchSuggestionWords,
        ): Boolean {
            return oldItem.name == newItem.name
        }
    }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return object : BaseViewHolder(R.layout.search_flow_tag_item, parent) {
            init {
                // A null maxWidth leaves the layout's own width in place; the cap is set once per
                // holder, not on each bind.
                maxWidth?.let {
                    Logger.d("maxWidth:$maxWidth")
                    ((binding as SearchSuggestionBinding).wordText.setMaxWidth(it))
                }
                binding.root.setOnClickListener {
                    onClick(it)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }

            private fun onClick(it: View) {
                // Rapid repeat taps are dropped before the word is looked up; when the binding
                // holds no suggestion, the tap does nothing.
                if(it.isFastClick()) {
                    return
                }

                ((binding as SearchSuggestionBinding).suggestion)?.let { suggestion ->
                    onWordClick(suggestion)
                }
            }

            override fun bind(data: Any) {
                bindWord(data as SearchSuggestionWords)
            }

            fun bindWord(data: SearchSuggestionWords) {
                (binding as SearchSuggestionBinding).suggestion = data
                val iv = (binding as SearchSuggestionBinding).iconView
                // A null or empty image URL hides the icon; otherwise Glide starts loading into
                // the icon and it becomes visible.
                iv.visibility =
                    if (data.image_url.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        Glide.with(iv)
                            .load(data.image_url).dontAnimate().into(iv)
                        View.VISIBLE
                    }
            }
        }
    }

    abstract fun onWordClick(data: SearchSuggestionWords)
}

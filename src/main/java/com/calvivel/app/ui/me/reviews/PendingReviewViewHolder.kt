/*
 * Shows one order awaiting review in a list row and passes the user's button taps and star ratings
 * to the view model's launchWriteReview, along with the bound order. bindData must run first,
 * because both listeners and getReportId read the order from binding.comment; before that they do
 * nothing or return null.
 */
package com.calvivel.app.ui.me.reviews

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import app.databinding.CommentFormBinding2
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.ui.me.reviews.MyPendingReviewViewModel.PendingReviewComponent
import com.bumptech.glide.Glide

@SuppressLint("SetTextI18n")
class PendingReviewViewHolder(private val viewModel: MyPendingReviewViewModel, private val parent: ViewGroup) :
    ReportableDataBoundViewHolder(R.layout.my_pending_review_layout_item, parent) {

    override val binding: CommentFormBinding2
        get() = super.binding as CommentFormBinding2

    private fun onReviewButtonClick(it: View) {
        // ignore repeated taps
        if (it.isFastClick()) {
            return
        }
        val comment = binding.comment
        if (comment != null) {
            // The button always sends a score of 0, while the rating bar always sends at least 1.
            viewModel.launchWriteReview(0, comment)
        }
    }

    init {
        binding.reviewButton.setOnClickListener {
            onReviewButtonClick(it)
        }
        // Setting ratingBar.rating from code can fire this listener again, so ignoreRatingChange
        // marks that echo and it is dropped once.
        binding.ratingBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            if (ignoreRatingChange) {
                ignoreRatingChange = false
                return@setOnRatingBarChangeListener
            }
            var score = rating.toInt()
            // Ratings under one star are clamped: a rating of 0.5 truncates to 0, the bar is reset
            // to 1 star, and a score of 1 is sent.
            if (score < 1) {
                ignoreRatingChange = true
                binding.ratingBar.rating = 1f
                score = 1
            }
            //通知打分结果
            val comment = binding.comment
            if (comment != null) {
                viewModel.launchWriteReview(score, comment)
            }
        }
    }

    private var ignoreRatingChange = false

    override fun bind(data: Any) {
        bindData(data as PendingReviewComponent)
    }

    override fun getReportId(): String? = binding.comment?.order_source_id

    fun bindData(data: PendingReviewComponent) {
        binding.comment = data.order

        val sku = data.order.buySku()
        // Both branches set visibility, so a null or empty SKU hides any title left from an
        // earlier bind.
        if (sku.isNullOrEmpty()) {
            binding.titleView.visibility = View.GONE
        } else {
            binding.titleView.visibility = View.VISIBLE
            binding.titleView.text = sku
        }
        Glide.with(binding.root.context)
            .load(data.order.product_image_url)
            .placeholder(R.drawable.icon_product_invalid)
            .into(binding.image)
    }

    fun resetRating() {
        // The flag is raised first so the listener skips the callback from this reset, and
        // clearing the stars sends no score.
        ignoreRatingChange = true
        binding.ratingBar.rating = 0f
    }
}

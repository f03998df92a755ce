/*
 * Binds one comment row and handles its clicks. A helpful tap computes the toggled state and
 * count, passes them to the list view model's handleCommentHelpful, and updates the bound comment
 * locally. When marking, that update waits until the like animation ends. A tap on the avatar or
 * on one of five photos opens the media preview at that index and reports a ReviewMediaClick
 * event. bind does a full bind from a CommentItemComponent, and bindPayloads applies partial
 * updates that carry an "isHelpful" map entry.
 */
package com.calvivel.app.ui.detail.review

import android.view.View
import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.widget.AspectRatioCornersImageView
import app.databinding.CommentItemBinding8
import utils.adPosPercent

class CommentItemViewHolder(viewModel: CommentListViewModel, parent: ViewGroup) :
    BaseViewHolder(R.layout.comment_item_layout, parent) {

    /**
     * BaseViewHolder inflates the layout; this cast expects its binding to be this generated type.
     */
    private val itemBinding: CommentItemBinding8
        get() = binding as CommentItemBinding8

    private val listViewModel: CommentListViewModel = viewModel

    private val parentView: ViewGroup = parent

    init {
        itemBinding.commentBodyHelpful.clRoot.setOnClickListener(::onHelpfulClick)
        // Each view's index in this list becomes the position for onImageClick: 0 for the avatar,
        // 1 to 5 for the photos.
        listOf(
            itemBinding.commentBodyItem.avatarImage,
            itemBinding.commentBodyItem.photoImageOne,
            itemBinding.commentBodyItem.photoImageTwo,
            itemBinding.commentBodyItem.photoImageThree,
            itemBinding.commentBodyItem.photoImageFour,
            itemBinding.commentBodyItem.photoImageFive
        ).onEachIndexed { index, view ->
            view.setOnClickListener() {
                onImageClick(index, view, it)
            }
        }
    }

    private fun onHelpfulClick(view: View) {
        // Repeat taps and taps during the like animation are dropped, so a second toggle cannot
        // start before the first one's local update has run.
        if (view.isFastClick() || itemBinding.commentBodyHelpful.animationView.isAnimating) return
        val item = itemBinding.commentItem ?: return
        listViewModel.ratingFilter = item.is_helpful
        listViewModel.mediaFilter = item.helpful_count
        // Toggle: is_helpful 1 becomes 0 and anything else becomes 1, with the count moving by one
        // the same way. For example, 0/5 becomes 1/6 and 1/6 becomes 0/5.
        val setHelpful = if (item.is_helpful == 1) 0 else 1
        val setHelpfulCount = item.helpful_count.let { if (setHelpful == 1) it + 1 else it - 1 }
        // The request starts before the local update; the server outcome comes back later through
        // the view model's helpfulFlow.
        listViewModel.handleCommentHelpful(item, setHelpful, setHelpfulCount)
        // When marking, the static icon is hidden while the animation plays and the state changes
        // only in its end callback. Unmarking updates at once.
        if (setHelpful == 1) { // 点赞效果
            itemBinding.commentBodyHelpful.iconView.visibility = View.INVISIBLE
            itemBinding.commentBodyHelpful.animationView.playAnimationOnce {
                itemBinding.commentBodyHelpful.iconView.visibility = View.VISIBLE
                item.updateHelpfulStatus(setHelpful, setHelpfulCount)
            }
        } else {
            item.updateHelpfulStatus(setHelpful, setHelpfulCount)
        }
    }

    /**
     * Returns without opening or reporting anything when no nav controller is found or no comment
     * is bound.
     */
    private fun onImageClick(position: Int, imageView: AspectRatioCornersImageView, view: View) {
        val navController = view.findViewNavController() ?: return
        val item = itemBinding.commentItem ?: return
        listViewModel.openMediaPreview(navController, item, position)
        val reviewItem = itemBinding.commentItem
        if (reviewItem != null) {
            val scoreDetail = reviewItem.scoreDetail()
            val data = mutableMapOf<String, Any?>().apply {
                put("product_id", listViewModel.productId)
                put("product_handle", listViewModel.handle)
                put("overall_rating", reviewItem.rating)
                put("fit", scoreDetail?.fittingStr() ?: "")
                put("review_id", reviewItem.id)
                put("photo_number", reviewItem.medias.size)
                // index is 1-based in the report.
                put("index", position + 1)
                // Media type 0 is reported as "image"; any other type, or a position beyond the
                // end of medias, is reported as "video".
                put("type", if (reviewItem.medias.getOrNull(position)?.type == 0) "image" else "video")
                put("media_url", reviewItem.medias.getOrNull(position)?.url ?: "")
                put("ad_pos_percent", imageView.adPosPercent())
            }
            ECommerceReporterFacade.sensorReporter.reportEvent("ReviewMediaClick", data)
        }

    }

    override fun bind(payload: Any) {
        bindComment(payload as CommentItemComponent)
    }

    override fun bindPayloads(payload: Any?, payloads: List<Any>) {
        bindPayloadChanges(payload as CommentItemComponent, payloads)
    }

    fun bindComment(data: CommentItemComponent) {
        itemBinding.commentItem = data.comment
        data.comment.let {
            itemBinding.commentTitleItem.bindReviewerAvatar(it)
        }
        data.comment.let {
            itemBinding.commentBodyItem.bindCommentItem(it)
        }
        data.comment.let {
            itemBinding.commentBodyHelpful.bindCommentSimple(it)
        }
    }

    /**
     * Only map payloads are read, and only their "isHelpful" key is handled. Its value must be a
     * CommentItemComponent, whose helpful state and count are copied onto the comment held by the
     * body binding. Other keys and non-map payloads are ignored.
     */
    fun bindPayloadChanges(data: CommentItemComponent, payloads: List<Any>) {
        super.bindPayloads(data, payloads)
        payloads.mapNotNull {
            it as? Map<*, *>
        }.forEach {
            it.keys.forEach { key ->
                when (key) {
                    "isHelpful" -> {
                        val item = it[key] as CommentItemComponent
                        val comment = item.comment
                        itemBinding.commentBodyItem.comment?.updateHelpfulStatus(
                            comment.is_helpful,
                            comment.helpful_count
                        )
                    }
                }
            }
        }
    }
}

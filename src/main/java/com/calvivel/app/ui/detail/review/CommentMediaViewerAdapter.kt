/*
 * Shows a list of review media items and picks an image layout or a video layout for each one from
 * its media type. Each row's binding holds the item and the view model's loading flag, so all rows
 * share one flag. Both holders handle a tap on the helpful group the same way. They flip the
 * item's helpful flag, move the count by one and report both values to the view model at once. The
 * item itself is updated either right away or after an animation. Every click path ends with a
 * SensorsData click-tracking call, including the early returns.
 */
package com.calvivel.app.ui.detail.review

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.CommentMediaBinding
import app.databinding.CommentMediaBinding2

/**
 * The single view model is shared by every holder this adapter creates, so one holder's toggles on
 * it are seen by all the others.
 */
class CommentMediaViewerAdapter(private val viewModel: BaseCommentViewModel) :
    ReportingListAdapter<CommentMediaBean>(object : DiffUtil.ItemCallback<CommentMediaBean>() {
        override fun areItemsTheSame(
            oldItem: CommentMediaBean,
            newItem: CommentMediaBean
        ): Boolean {
            // Equality of the whole bean decides identity here, so any changed field makes
            // DiffUtil treat the entry as a different item rather than the same item with new
            // content.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CommentMediaBean, newItem: CommentMediaBean): Boolean {
            return oldItem == newItem
        }
    }) {

    override fun getItemViewType(position: Int): Int {
        // The media type is used directly as the view type: onCreateViewHolder builds the image
        // holder for 0 and the video holder for any other value.
        return getItem(position).media.type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == 0) {
            object : BaseViewHolder(R.layout.comment_viewer_image_item, parent) {
                init {
                    (binding as CommentMediaBinding).mediaInclude.group.setOnClickListener {
                        onHelpfulClick(it)
                    }
                    (binding as CommentMediaBinding).photoView.setOnClickListener {
                        toggleState(it)
                    }
                }

                /**
                 * Flips the view model's loading flag. Since bindData gives every row that same
                 * flag, one tap changes what all bound rows observe.
                 */
                private fun toggleState(view: View) {
                    viewModel.let {
                        it.loading.set(!it.loading.get())
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }

                private fun onHelpfulClick(view: View) {
                    val b = (binding as CommentMediaBinding)
                    // Quick repeat taps are ignored, and so are taps while the animation is still
                    // running. This stops a second toggle from being computed from an item that
                    // the first tap has not yet updated.
                    if (view.isFastClick() || b.mediaInclude.animationView.isAnimating) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        return
                    }
                    // commentMedia is only set in bindData, so a tap before binding does nothing
                    // except track the click.
                    val commentMedia = b.media ?: run {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        return
                    }
                    b.let { media ->
                        val isHelpful = if (commentMedia.is_helpful == 1) 0 else 1
                        val helpfulCount = if (isHelpful == 1) {
                            commentMedia.helpful_count + 1
                        } else {
                            commentMedia.helpful_count - 1
                        }
                        // The view model gets the new values before the local item changes. When
                        // marking as helpful, the item only changes after the animation ends.
                        viewModel.handleCommentHelpful(commentMedia, isHelpful, helpfulCount)
                        // When marking, the container is hidden while the one-shot animation
                        // plays. Its callback shows the container again and applies the new
                        // status. When unmarking, the status is applied at once and nothing is
                        // animated.
                        if (isHelpful == 1) {
                            media.mediaInclude.container.visibility = View.INVISIBLE
                            media.mediaInclude.animationView.playAnimationOnce {
                                b.mediaInclude.container.visibility = View.VISIBLE
                                commentMedia.updateHelpfulStatus(isHelpful, helpfulCount)
                            }
                        } else {
                            commentMedia.updateHelpfulStatus(isHelpful, helpfulCount)
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                }

                override fun bind(data: Any) {
                    bindData(data as CommentMediaBean)
                }

                fun bindData(mediaBean: CommentMediaBean) {
                    val b = (binding as CommentMediaBinding)
                    b.setMedia(mediaBean)
                    b.mediaInclude.setMedia(mediaBean)
                    // The purchase line is hidden when buyOpt is empty, but its text is still
                    // formatted from the purchase_info string either way.
                    b.tvBuyOption.visibility = if (mediaBean.buyOpt.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    b.tvBuyOption.setText(
                        String.format(
                            b.root.context.getString(R.string.purchase_info),
                            mediaBean.buyOpt
                        )
                    )
                    // The row is bound to the view model's own loading object, so toggles made
                    // from any row reach this one.
                    b.setLoading(viewModel.loading)
                    // Asks contentView to be measured again now that new data has been bound.
                    b.contentView.requestLayout()
                }
            }
        } else {
            object :
                BaseViewHolder(R.layout.comment_viewer_video_item, parent) {
                init {
                    (binding as CommentMediaBinding2).includedLayout.group.setOnClickListener {
                        onHelpfulClick(it)
                    }
                    // Bring the cover image back when the player reports state 4
                    (binding as CommentMediaBinding2).playerView.setPlaybackStateListener { state ->
                        if (state == 4) {
                            (binding as CommentMediaBinding2).imageSecond.visibility = View.VISIBLE
                        }
                    }
                    (binding as CommentMediaBinding2).imageFirst.setOnClickListener {
                        playVideo(it)
                    }
                    binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            (binding as CommentMediaBinding2).imageSecond.visibility = View.VISIBLE
                        }

                        override fun onViewDetachedFromWindow(v: View) {
                        }
                    })
                }

                private fun onHelpfulClick(view: View) {
                    val b = (binding as CommentMediaBinding2)
                    if (view.isFastClick() || b.includedLayout.animationView.isAnimating) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        return
                    }
                    val commentMedia = b.commentMedia ?: run {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        return
                    }
                    b.let { media ->
                        val isHelpful = if (commentMedia.is_helpful == 1) 0 else 1
                        val helpfulCount = if (isHelpful == 1) {
                            commentMedia.helpful_count + 1
                        } else {
                            commentMedia.helpful_count - 1
                        }
                        viewModel.handleCommentHelpful(commentMedia, isHelpful, helpfulCount)
                        if (isHelpful == 1) {
                            media.includedLayout.container.visibility = View.INVISIBLE
                            media.includedLayout.animationView.playAnimationOnce {
                                b.includedLayout.container.visibility = View.VISIBLE
                                commentMedia.updateHelpfulStatus(isHelpful, helpfulCount)
                            }
                        } else {
                            commentMedia.updateHelpfulStatus(isHelpful, helpfulCount)
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                }

                override fun bind(data: Any) {
                    bindData(data as CommentMediaBean)
                }

                /**
                 * Stops early on a fast repeat tap, an unbound row or a null media URL. An empty
                 * URL skips playback but is still tracked.
                 */
                private fun playVideo(view: View) {
                    val b = (binding as CommentMediaBinding2)
                    if (view.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        return
                    }
                    val mediaBean = b.commentMedia ?: run {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        return
                    }
                    val url = mediaBean.media.url ?: run {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        return
                    }
                    if (url.isNotEmpty()) {
                        // Flips the shared loading flag and hides the player view before starting
                        // playback. The play call gets the URL along with a map holding the
                        // product id, which the view model resolves from the bean, and the URL
                        // again.
                        viewModel.loading.set(!viewModel.loading.get())
                        b.playerView.hidePlayer()
                        b.playerView.loadVideo(
                            url,
                            mapOf(
                                "product_id" to viewModel.resolveProductId(mediaBean),
                                "video_url" to url
                            ),
                        )
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }

                fun bindData(mediaBean: CommentMediaBean) {
                    val b = (binding as CommentMediaBinding2)
                    b.commentMedia = mediaBean
                    b.includedLayout.setMedia(mediaBean)
                    b.tvBuyOption.visibility = if (mediaBean.buyOpt.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    b.tvBuyOption.setText(
                        String.format(
                            b.root.context.getString(R.string.purchase_info),
                            mediaBean.buyOpt
                        )
                    )
                    // Binds the same shared loading object as the image holder, under the name
                    // isLoading.
                    b.setIsLoading(viewModel.loading)
                    // Asks textThird to be measured again now that new data has been bound.
                    b.textThird.requestLayout()
                }
            }
        }
    }
}

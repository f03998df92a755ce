/*
 * Shows one already-reviewed product and turns taps on it into view-model calls or navigation.
 * bind stores the component's comment in the binding as commentedPro, and its converted form as
 * commentItem. The click handlers read only those binding fields, so a tap before the first bind
 * is merely tracked. Payloads under the key isHelpful refresh just the helpful status. Every
 * handler reports the click to SensorsDataAutoTrackHelper on each return path.
 */
package com.calvivel.app.ui.me.reviews

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.ui.common.CommentEditPopup
import com.calvivel.app.ui.detail.review.bindCommentItem
import com.calvivel.app.ui.detail.review.bindCommentSimple
import com.calvivel.app.ui.detail.review.playAnimationOnce
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.CommentItemBinding3
import logging.Logger
import app.navigation.AppNavDirections

class ProReviewedViewHolder(
    private val viewModel: MyReviewedViewModel,
    parent: ViewGroup
) : ReportableDataBoundViewHolder(R.layout.my_reviewed_layout_item, parent) {

    override val binding: CommentItemBinding3
        get() = super.binding as CommentItemBinding3

    /**
     * Listeners are set once for each holder, not on each bind. This works because every handler
     * reads the currently bound item from the binding.
     */
    init {
        binding.run {
            val context = root.context
            commentBodyHelpful.clRoot.setOnClickListener { onHelpfulClick(it) }
            commentProItem.titleView.setOnClickListener { onMoreClick(context, it) }
            itemLayout.setOnClickListener { onItemClick(it) }
            // The avatar gets index 0 and the five photos get 1 to 5. That index is passed to
            // openMediaViewer unchanged.
            listOf(
                commentBodyItem.avatarImage,
                commentBodyItem.photoImageOne,
                commentBodyItem.photoImageTwo,
                commentBodyItem.photoImageThree,
                commentBodyItem.photoImageFour,
                commentBodyItem.photoImageFive
            ).forEachIndexed { index, view -> view.setOnClickListener { onImageClick(index, it) } }
        }
    }

    private fun onHelpfulClick(view: View) {
        // Taps are ignored while the helpful animation is still playing, so a second toggle cannot
        // start before the first one writes its status back.
        if (view.isFastClick() || binding.commentBodyHelpful.animationView.isAnimating) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val comment = binding.commentItem
        if (comment == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        viewModel.totalCount = comment.is_helpful
        viewModel.totalPages = comment.helpful_count
        // The status flips and the count follows it. For example, is_helpful 1 with a count of 5
        // becomes 0 and 4. Any other value becomes 1, and the count goes up by one.
        val priTmpStatus = if (comment.is_helpful == 1) 0 else 1
        val tmpHelpfulCount = comment.helpful_count.let {
            if (priTmpStatus == 1) it + 1 else it - 1
        }

        viewModel.onHelpfulClick(comment, priTmpStatus, tmpHelpfulCount)
        // When marking helpful, the icon is hidden and the animation plays first, and the new
        // status and count are written only when it ends. Unmarking writes them at once.
        if (priTmpStatus == 1) {
            binding.commentBodyHelpful.iconView.visibility = View.INVISIBLE
            binding.commentBodyHelpful.animationView.playAnimationOnce {
                binding.commentBodyHelpful.iconView.visibility = View.VISIBLE
                comment.updateHelpfulStatus(priTmpStatus, tmpHelpfulCount)
            }
        } else {
            comment.updateHelpfulStatus(priTmpStatus, tmpHelpfulCount)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onMoreClick(context: Context, view: View) {
        if (view.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val commentedPro = binding.commentedPro
        if (commentedPro == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // Any exception from building or showing the popup is logged instead of propagated, and
        // the click is still tracked.
        runCatching {
            // The edit and anonymity actions call the view model with the bound review. The popup
            // drops below the title view, raised 12 dp by the negative y offset.
            CommentEditPopup(
                context,
                commentedPro.isAnonymous(),
                commentedPro.canEdit(),
                editEvent = { viewModel.launchWriteReview(commentedPro) },
                nameEvent = { viewModel.toggleAnonymity(commentedPro) },
            ).showAsDropDown(
                binding.commentProItem.titleView,
                0,
                -ScreenUtils.dpToPx(12),
                Gravity.CENTER or Gravity.BOTTOM
            )
        }.onFailure { ex -> Logger.e(ex, "MyCommentEditPopup failed") }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onItemClick(view: View) {
        if (view.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val commentedPro = binding.commentedPro
        if (commentedPro != null) {
            // If no NavController is found for the view, navigation is skipped. The detail page
            // receives the product handle, with the same list label for both fromPage and
            // fromModule.
            view.findViewNavController()
                ?.navigate(
                    AppNavDirections.actionToDetail(
                        productHandleId = commentedPro.product_handle,
                        fromPage = "已评列表",
                        fromModule = "已评列表"
                    )
                )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onImageClick(index: Int, view: View) {
        // The NavController is looked up first because openMediaViewer takes it as an argument.
        val navController = view.findViewNavController()
        if (navController == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val commentedPro = binding.commentedPro
        if (commentedPro == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        viewModel.openMediaViewer(navController, commentedPro, index)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The cast assumes this holder only ever receives ReviewedComponent data. Any other type
     * throws ClassCastException.
     */
    override fun bind(data: Any) {
        bind(data as MyReviewedViewModel.ReviewedComponent)
    }

    override fun bindPayloads(data: Any?, payloads: List<Any>) {
        bindPayloads(data as MyReviewedViewModel.ReviewedComponent, payloads)
    }

    override fun getReportId(): String {
        // Identifies the row for reporting as the order number and product id separated by a
        // space. Before any bind, this gives the text "null null".
        return "${binding.commentedPro?.order_number} ${binding.commentedPro?.product_id}"
    }

    fun bind(data: MyReviewedViewModel.ReviewedComponent) {
        val appContext = binding.root.context
        Glide.with(appContext)
            .load(data.comment.product_image_url)
            .error(R.drawable.icon_product_invalid)
            .into(binding.commentProItem.productImage)
        binding.commentedPro = data.comment
        // The comment is converted once, and the same instance goes to the binding variable and to
        // both sub-bindings.
        val commentItem = data.comment.toCommentItem()
        binding.commentItem = commentItem

        binding.commentProItem.bindCommentProItem(data.comment)
        binding.commentBodyHelpful.bindCommentSimple(commentItem)
        binding.commentBodyItem.bindCommentItem(commentItem)
    }

    fun bindPayloads(data: MyReviewedViewModel.ReviewedComponent, payloads: List<Any>) {
        // Only map payloads are scanned. Under the key isHelpful, the value must be a
        // ReviewedComponent, and its converted comment supplies the new is_helpful and
        // helpful_count for the item already shown, without rebinding the row.
        super.bindPayloads(data, payloads)
        payloads.filterIsInstance<Map<*, *>>().forEach { payloadMap ->
            payloadMap.keys.forEach { key ->
                when (key) {
                    "isHelpful" -> {
                        val noticeData = payloadMap[key] as MyReviewedViewModel.ReviewedComponent
                        val commentItem = noticeData.comment.toCommentItem()
                        binding.commentBodyItem.comment?.updateHelpfulStatus(commentItem.is_helpful, commentItem.helpful_count)
                    }
                }
            }
        }
    }
}

/*
 * Shows up to three reviews from a product's comment response in one row of the detail page, with
 * an "all reviews" count, and reports exposure and click events. bindComment fills three identical
 * slots through bindCommentSlot and hides any slot that has no review. It also registers a
 * callback on the view model's comment state, which onDetach removes. The click handlers set up in
 * init read the view model through lifecycleOwner and the items stored on the binding, so they act
 * on whatever bindComment last set. A helpful tap saves the review's previous status and count in
 * the selected fields before submitting, so the state callback can put them back if the request
 * fails.
 */
package com.calvivel.app.ui.detail.vh

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.Observable
import com.calvivel.app.R
import com.calvivel.app.common.util.extractProductId
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.vo.Backend.CommentHelpfulReq
import com.calvivel.app.repository.vo.Backend.CommentItem
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.sensor.ProductExposure
import com.calvivel.app.ui.detail.CommentInfoComponent
import com.calvivel.app.ui.detail.DetailNavDirections
import com.calvivel.app.ui.detail.DetailViewModel
import com.calvivel.app.ui.detail.review.bindCommentItem
import com.calvivel.app.ui.detail.review.bindCommentSimple
import com.calvivel.app.ui.detail.review.bindReviewerAvatar
import com.calvivel.app.ui.detail.review.playAnimationOnce
import com.calvivel.app.ui.detail.review.CommentItemMapper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick
import app.databinding.CommentDetailBinding
import app.databinding.CommentItemBinding
import app.databinding.CommentItemBinding4
import app.databinding.CommentItemBinding6
import logging.Logger
import app.navigation.AppNavDirections
import track.CommentTracker
import androidx.core.view.ViewCompat

class DetailCommentInfoViewHolder(private val parent: ViewGroup) :
    ReportableDataBoundViewHolder(
        R.layout.detail_comment_info_item,
        parent,
    ) {
    /**
     * The layout given to the superclass is expected to inflate to CommentDetailBinding, and this
     * cast throws if it does not.
     */
    override val binding get() = super.binding as CommentDetailBinding

    /**
     * Snapshot of the review whose helpful button was last tapped. The helpful click handler sets
     * it before the request is sent, and the failure callback reads it together with the two
     * fields below.
     */
    internal var selectedItem: CommentItem? = null
    /**
     * Holds is_helpful and helpful_count as they were before the toggle, for example 0 and 5 if
     * the user had not marked the review and five others had.
     */
    internal var selectedHelpfulStatus: Int = 0
    internal var selectedHelpfulCount: Int = 0

    /**
     * The report id is the id of the first review in the view model's response. It is null when
     * the view model, response, items or first item is missing.
     */
    override fun getReportId(): String? = (lifecycleOwner as DetailViewModel?)
            ?.commentResp
            ?.items
            ?.firstOrNull()
            ?.id

    /**
     * Shows or hides one review slot. The three containers always get the same visibility, so a
     * missing review leaves no empty frame behind.
     */
    private fun bindCommentSlot(
        item: CommentItem?,
        frameContainer: FrameLayout,
        replyContainer: FrameLayout,
        statusContainer: FrameLayout,
        commentBinding: CommentItemBinding,
        statusBinding: CommentItemBinding4,
        itemBinding: CommentItemBinding6,
    ) {
        if (item == null) {
            frameContainer.visibility = View.GONE
            statusContainer.visibility = View.GONE
            replyContainer.visibility = View.GONE
        } else {
            frameContainer.visibility = View.VISIBLE
            statusContainer.visibility = View.VISIBLE
            replyContainer.visibility = View.VISIBLE
            commentBinding.bindReviewerAvatar(item)
            itemBinding.bindCommentSimple(item)
            // The arguments 3 and true are passed to bindCommentItem unchanged.
            statusBinding.bindCommentItem(item, 3, true)
        }
    }

    /**
     * Removes the same listener instance that bindComment added, so the view model's comment state
     * no longer calls back into this holder after detach.
     */
    override fun onDetach() {
        super.onDetach()
        (lifecycleOwner as DetailViewModel?)?.commentState?.observable
            ?.removeOnPropertyChangedCallback(helpfulStatusListener)
    }

    // Restores the stored helpful state when the helpful request has failed.
    private val helpfulStatusListener = object : Observable.OnPropertyChangedCallback() {
        // Runs on any property change of the comment state. It acts only when that state reports
        // failure, and only on the review held in selectedItem.
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val model = lifecycleOwner as DetailViewModel?
                ?: return
            val item = selectedItem ?: return

            if (model.commentState.isFailed) {
                Logger.log("click helpful failed:$selectedHelpfulStatus $selectedHelpfulCount")
                item.updateHelpfulStatus(selectedHelpfulStatus, selectedHelpfulCount)
            }
        }
    }

    /**
     * Passing data of any other type throws a ClassCastException here.
     */
    override fun bind(data: Any?) = bindComment(data as CommentInfoComponent)

    /**
     * The slots map to list positions 0, 1 and 2, so with two reviews the third slot is hidden.
     */
    fun bindComment(data: CommentInfoComponent) {
        // The helpful handlers index into the commentResp set here. The media handlers read
        // firstItem, secondItem and thirdItem instead.
        binding.commentResp = data.comment
        val firstItem = data.comment?.items?.firstOrNull()
        binding.firstItem = firstItem
        bindCommentSlot(
            firstItem,
            binding.layoutCommentTitleItem1,
            binding.layoutCommentBodyItem1,
            binding.layoutCommentBodyHelpful1,
            binding.commentTitleItem1,
            binding.commentBodyItem1,
            binding.commentBodyHelpful1,
        )

        val secondItem = data.comment?.items?.getOrNull(1)
        binding.secondItem = secondItem
        bindCommentSlot(
            secondItem,
            binding.layoutCommentTitleItem2,
            binding.layoutCommentBodyItem2,
            binding.layoutCommentBodyHelpful2,
            binding.commentTitleItem2,
            binding.commentBodyItem2,
            binding.commentBodyHelpful2,
        )

        val thirdItem = data.comment?.items?.getOrNull(2)
        binding.thirdItem = thirdItem
        bindCommentSlot(
            thirdItem,
            binding.layoutCommentTitleItem3,
            binding.layoutCommentBodyItem3,
            binding.layoutCommentBodyHelpful3,
            binding.commentTitleItem3,
            binding.commentBodyItem3,
            binding.commentBodyHelpful3,
        )

        binding.headerView.optionalLayout.visibility = View.GONE
        val text = itemView.resources.getString(R.string.all_reviews)
        // With a total of 12 the label reads the string followed by " (12)". A null response or a
        // total of zero gives "(0)" with no space before it.
        binding.textThree.text =
            if (data.comment != null && data.comment.total > 0) {
                "$text (${data.comment?.total})"
            } else "$text(0)"

        // The helpful listener is registered after the header and slots are bound, so a failure
        // callback always finds the current items on the binding.
        binding.headerView.commentResp = data.comment
        (lifecycleOwner as DetailViewModel?)?.commentState?.observable
            ?.addOnPropertyChangedCallback(helpfulStatusListener)
    }

    /**
     * Sends one ProductReviewShow event per review in the response, then a single
     * ProductReviewModuleShow event for the whole module. Nothing is reported when the view model,
     * product or response is missing.
     */
    override fun onReport() {
        super.onReport()
        val model = lifecycleOwner as DetailViewModel? ?: return
        val product = model.product ?: return
        val commentResp = model.commentResp ?: return

        // The same map is used for every review, and each pass of the loop writes the same review
        // keys again before sending the event.
        val data1 = ProductExposure.buildProperties(product)
        commentResp.items?.forEach {
            val scoreDetail = it.scoreDetail()
            data1["review_number"] = commentResp.total
            data1["average_overall_rating"] = commentResp.average
            data1["from_page"] = model.fromPage
            data1["from_module"] = model.fromModule
            data1["review_id"] = it.id
            data1["overall_rating"] = it.rating
            // review_words_number is the character count of the body text, and photo_number is the
            // number of entries in medias.
            data1["review_words_number"] = it.body.length
            data1["photo_number"] = it.medias.size
            data1["name_content"] = it.reviewer_name
            // When score details are missing, the numeric scores fall back to 0 and the text
            // scores to an empty string.
            data1["value_for_cost"] = scoreDetail?.cost_effective ?: 0
            data1["comfort_level"] = scoreDetail?.comfort ?: 0
            data1["elasticity"] = scoreDetail?.stretchStr() ?: ""
            data1["fit"] = scoreDetail?.fittingStr() ?: ""
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "ProductReviewShow",
                data1,
            )
        }

        val data2 = ProductExposure.buildProperties(product)
        // review_show_number counts the reviews in the response and is 0 when the list is null.
        data2["review_show_number"] = commentResp.items?.size ?: 0
        data2["review_number"] = commentResp.total
        data2["average_overall_rating"] = commentResp.average
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ProductReviewModuleShow",
            data2,
        )
    }

    /**
     * Each handler below calls trackViewOnClick on every exit path, including early returns, so
     * every tap reaches the auto-track helper.
     */
    init {
        // Write-review button. A logged-out user is sent to the login screen, and a logged-in user
        // triggers writeReview. Both paths then report the click with product and price data when
        // a product and response are present.
        binding.textOne.setOnClickListener { view ->
            val model = lifecycleOwner as DetailViewModel?
            if (model == null) {
                trackViewOnClick(view)
                return@setOnClickListener
            }
            if (!AccountMgr.isBloomLoggedIn) {
                view.findViewNavController()
                    ?.navigate(
                        AppNavDirections.actionToLogin(
                            fromPage = "商详页",
                            fromModule = "评论模块",
                        ),
                    )
                // After navigating to login, the handler still reports the click, but only when
                // both the product and the response exist.
                val product = model.product
                if (product == null) {
                    trackViewOnClick(view)
                    return@setOnClickListener
                }
                val commentResp = model.commentResp
                if (commentResp == null) {
                    trackViewOnClick(view)
                    return@setOnClickListener
                }

                // Prices come from the selected variant. A missing variant, or an amount that does
                // not parse as a double, becomes 0.0.
                CommentTracker.reportCommentClick(
                    "商品详情页",
                    product.spu(),
                    product.title,
                    product.availableForSale,
                    model.selectedVariantLiveData.value?.compareAtPriceV2?.amount?.toDoubleOrNull()
                        ?: 0.0,
                    model.selectedVariantLiveData.value?.priceV2?.amount?.toDoubleOrNull()
                        ?: 0.0,
                    product.webDiscount(),
                    commentResp.total,
                    commentResp.average,
                )
                trackViewOnClick(view)
                return@setOnClickListener
            }
            val product = model.product
            if (product == null) {
                trackViewOnClick(view)
                return@setOnClickListener
            }
            // writeReview runs before the response check, so it runs even when commentResp is
            // null.
            model.writeReview()

            val commentResp = model.commentResp
            if (commentResp == null) {
                trackViewOnClick(view)
                return@setOnClickListener
            }

            CommentTracker.reportCommentClick(
                "商品详情页",
                product.spu(),
                product.title,
                product.availableForSale,
                model.selectedVariantLiveData.value?.compareAtPriceV2?.amount?.toDoubleOrNull()
                    ?: 0.0,
                model.selectedVariantLiveData.value?.priceV2?.amount?.toDoubleOrNull()
                    ?: 0.0,
                product.webDiscount(),
                commentResp.total,
                commentResp.average,
            )
            trackViewOnClick(view)
        }

        // The divider reports a ViewAllReviews click and then opens the full review list, whatever
        // the review total is.
        binding.divider.setOnClickListener { view ->
            val model = lifecycleOwner as DetailViewModel?
            if (model == null) {
                trackViewOnClick(view)
                return@setOnClickListener
            }

            val product = model.product
            if (product == null) {
                trackViewOnClick(view)
                return@setOnClickListener
            }
            val data = ProductExposure.buildProperties(product)
            data["click_type"] = "ViewAllReviews"
            ECommerceReporterFacade.sensorReporter.reportEvent("DetailReviewClick", data)
            // If findViewNavController returns null, nothing is navigated, but the event has
            // already been reported.
            view.findViewNavController()
                ?.navigate(
                    DetailNavDirections.actionToCommentList(
                        productId = product.id.extractProductId(),
                        productHandle = product.handle,
                        productSpu = product.spu(),
                        productName = product.title,
                        pageFrom = "商详页-评论模块",
                    ),
                )
            trackViewOnClick(view)
        }

        // A tap elsewhere on the row opens the review list only when the total is above zero. A
        // missing response counts as -1, so the tap is only tracked.
        itemView.setOnClickListener { view ->

            val model = lifecycleOwner as DetailViewModel?
            if (model == null) {
                trackViewOnClick(view)
                return@setOnClickListener
            }

            if ((model.commentResp?.total ?: -1) > 0) {
                val product = model.product
                if (product == null) {
                    trackViewOnClick(view)
                    return@setOnClickListener
                }
                val data = ProductExposure.buildProperties(product)
                data["click_type"] = "点击评论区域"
                ECommerceReporterFacade.sensorReporter.reportEvent("DetailReviewClick", data)
                view.findViewNavController()
                    ?.navigate(
                        DetailNavDirections.actionToCommentList(
                            productId = product.id.extractProductId(),
                            productHandle = product.handle,
                            productSpu = product.spu(),
                            productName = product.title,
                            pageFrom = "商详页-评论模块",
                        ),
                    )
            }
            trackViewOnClick(view)
        }

        // Index 0 is the avatar and 1 to 5 are the photos. For the first review that index is
        // passed straight on as the gallery position.
        listOf(
            binding.commentBodyItem1.avatarImage,
            binding.commentBodyItem1.photoImageOne,
            binding.commentBodyItem1.photoImageTwo,
            binding.commentBodyItem1.photoImageThree,
            binding.commentBodyItem1.photoImageFour,
            binding.commentBodyItem1.photoImageFive,
        ).forEachIndexed { index, view ->
            view.setOnClickListener { v ->
                val item = binding.firstItem
                if (item == null) {
                    trackViewOnClick(v)
                    return@setOnClickListener
                }
                openMediaGallery(item, index, view)
                trackViewOnClick(v)
            }
        }

        // Media indexes of later comments continue after the media of the earlier ones.
        listOf(
            binding.commentBodyItem2.avatarImage,
            binding.commentBodyItem2.photoImageOne,
            binding.commentBodyItem2.photoImageTwo,
            binding.commentBodyItem2.photoImageThree,
            binding.commentBodyItem2.photoImageFour,
            binding.commentBodyItem2.photoImageFive,
        ).forEachIndexed { index, view ->
            view.setOnClickListener { v ->

                val firstSize = binding.firstItem
                    ?.let { CommentItemMapper.toCommentMediaBeans(it) }
                    ?.size
                // If the first review is missing, the offset cannot be computed and the tap is
                // only tracked. Example: if the first review has 3 media, tapping photoImageTwo
                // (index 2) of the second review opens position 5.
                if (firstSize == null) {
                    trackViewOnClick(v)
                    return@setOnClickListener
                }

                val item = binding.secondItem
                if (item == null) {
                    trackViewOnClick(v)
                    return@setOnClickListener
                }
                openMediaGallery(item, firstSize + index, view)
                trackViewOnClick(v)
            }
        }

        listOf(
            binding.commentBodyItem3.avatarImage,
            binding.commentBodyItem3.photoImageOne,
            binding.commentBodyItem3.photoImageTwo,
            binding.commentBodyItem3.photoImageThree,
            binding.commentBodyItem3.photoImageFour,
            binding.commentBodyItem3.photoImageFive,
        ).forEachIndexed { index, view ->
            view.setOnClickListener { v ->

                val firstSize = binding.firstItem
                    ?.let { CommentItemMapper.toCommentMediaBeans(it) }
                    ?.size
                if (firstSize == null) {
                    trackViewOnClick(v)
                    return@setOnClickListener
                }

                val secondSize = binding.secondItem
                    ?.let { CommentItemMapper.toCommentMediaBeans(it) }
                    ?.size
                if (secondSize == null) {
                    trackViewOnClick(v)
                    return@setOnClickListener
                }

                val item = binding.thirdItem
                if (item == null) {
                    trackViewOnClick(v)
                    return@setOnClickListener
                }
                // Example: if the first and second reviews have 2 and 4 media, tapping index 1 on
                // the third review opens position 2 + 4 + 1 = 7.
                openMediaGallery(item, firstSize + secondSize + index, view)
                trackViewOnClick(v)
            }
        }

        // The animation views are listed in slot order, so index i in the handler below pairs slot
        // i's button with its animation.
        val liList = listOf(
            binding.commentBodyHelpful1.animationView,
            binding.commentBodyHelpful2.animationView,
            binding.commentBodyHelpful3.animationView,
        )

        // Each button toggles the helpful mark on the review at the same position in
        // commentResp.items.
        listOf(
            binding.commentBodyHelpful1.clRoot,
            binding.commentBodyHelpful2.clRoot,
            binding.commentBodyHelpful3.clRoot,
        ).forEachIndexed { index, view ->
            view.setOnClickListener { v ->
                if (v.isFastClick()) {
                    // A fast repeated tap is only tracked and sends no request.
                    trackViewOnClick(v)
                    return@setOnClickListener
                }
                val item = binding.commentResp?.items?.getOrNull(index)
                if (item == null) {
                    trackViewOnClick(v)
                    return@setOnClickListener
                }

                val model = lifecycleOwner as DetailViewModel?
                if (model == null) {
                    trackViewOnClick(v)
                    return@setOnClickListener
                }

                val product = model.product
                if (product == null) {
                    trackViewOnClick(v)
                    return@setOnClickListener
                }

                val animationView = liList.getOrNull(index)
                if (animationView == null) {
                    trackViewOnClick(v)
                    return@setOnClickListener
                }
                // A tap while this slot's animation is running is ignored, so no new toggle is
                // sent while the previous one is still animating.
                if (animationView.isAnimating) {
                    trackViewOnClick(v)
                    return@setOnClickListener
                }

                // These values are saved before submitHelpful is called, so the failure callback
                // can restore the state from before the tap.
                selectedItem = item
                selectedHelpfulStatus = item.is_helpful
                selectedHelpfulCount = item.helpful_count
                Logger.log("click helpful:${item.is_helpful} ${item.helpful_count}")
                // A current value of 1 becomes 0, and any other value becomes 1.
                val isHelpful = if (item.is_helpful == 1) 0 else 1
                model.submitHelpful(CommentHelpfulReq(item.id, isHelpful))
                // isAdd is true when the review was not yet marked helpful, which matches
                // isHelpful being 1.
                val data = item.toReportData(
                    spu = product.spu(),
                    productId = product.id.extractProductId(),
                    productHandle = product.handle,
                    isAdd = item.is_helpful != 1,
                )
                ECommerceReporterFacade.sensorReporter.reportEvent("HelpfulClick", data)
                // Marking a review helpful passes the new status and the count plus one (for
                // example 5 to 6) to playAnimationOnce. Unmarking updates the review at once with
                // the count minus one (for example 6 to 5) and plays no animation.
                if (isHelpful == 1) {
                    animationView.playAnimationOnce(
                        DetailCommentInfoViewHolderClosure7x1x1(
                            item,
                            isHelpful,
                            item.helpful_count + 1,
                        ),
                    )
                } else {
                    item.updateHelpfulStatus(isHelpful, item.helpful_count - 1)
                }
                trackViewOnClick(v)
            }
        }
    }

    /**
     * Stores the tapped review's own media and the index in the view model. It then navigates with
     * the media of all reviews flattened in order, so clickIndex must be an offset into that
     * combined list.
     */
    private fun openMediaGallery(
        item: CommentItem,
        clickIndex: Int,
        sharedElement: View,
    ) {
        val model = lifecycleOwner as DetailViewModel? ?: return
        val product = model.product ?: return
        val commentResp = binding.commentResp ?: return
        // The tapped view's transition name is passed along with the preview data.
        model.setMediaPreview(
            item,
            CommentItemMapper.toCommentMediaBeans(item),
            clickIndex,
            ViewCompat.getTransitionName(sharedElement),
        )
        // If no nav controller is found, the preview data is still stored in the view model but no
        // navigation happens.
        sharedElement.findViewNavController()
            ?.navigate(
                AppNavDirections.actionToMediaPreview(
                    medias = (
                        commentResp.items?.flatMap {
                            CommentItemMapper.toCommentMediaBeans(it)
                        } ?: CommentItemMapper.toCommentMediaBeans(item)
                        ).toTypedArray(),
                    fromPage = "detail comment",
                    position = clickIndex,
                    handle = product.handle,
                    proId = product.id.extractProductId(),
                ),
            )
    }
}

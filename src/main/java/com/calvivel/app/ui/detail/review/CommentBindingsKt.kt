/*
 * Fills comment item layouts from a Backend.CommentItem and plays a Lottie animation a single
 * time. bindCommentItem is the full binder: it lays out up to six media thumbnails in rows of
 * three, toggles the purchase, video, extra-count and fit rows, and packs the reviewer's
 * measurements into six label/value pairs in a fixed order. bindCommentSimple and
 * bindReviewerAvatar set only the binding's comment, the latter also showing one initial.
 * playAnimationOnce shows the view for one run, hides it at the end, and tears down its listeners
 * once the view is no longer visible.
 */
package com.calvivel.app.ui.detail.review

import android.animation.Animator
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.calvivel.app.R
import com.calvivel.app.common.util.ImageLoader
import com.calvivel.app.common.util.nonEmptyOrEmpty
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.ui.common.UnitsProvider
import com.bumptech.glide.Glide
import app.databinding.CommentItemBinding
import app.databinding.CommentItemBinding4
import app.databinding.CommentItemBinding6
import kotlin.math.ceil
import kotlin.math.max
import logging.Logger

/**
 * maxLines of 0 leaves dateText's limit untouched; hideBuyOptions turns both purchase labels off
 * even when buy options exist.
 */
fun CommentItemBinding4.bindCommentItem(
    data: Backend.CommentItem,
    maxLines: Int = 0,
    hideBodyMetrics: Boolean = false,
    hideBuyOptions: Boolean = false,
) {
    comment = data

    tvPurchased.isVisible = !hideBuyOptions && !data.buyOptions().isNullOrEmpty()
    tvBuyOption.isVisible = !hideBuyOptions && !data.buyOptions().isNullOrEmpty()

    val list = listOf(
            avatarImage, photoImageOne, photoImageTwo,
            photoImageThree, photoImageFour, photoImageFive
    )
    // Rows of three needed for the media count: 2 media give ceil(0.67) = 1 row, 7 give 3; with no
    // media it is 0 and every slot goes GONE.
    val maxRow = ceil(data.medias.size / 3f)
    // Slot i sits in row (i+1)/3. With 2 media, slots 0-1 are loaded, slot 2 (row 1.0) is
    // INVISIBLE so the row keeps its width, and slots 3-5 (rows above 1) are GONE.
    list.forEachIndexed { index, view ->
        val realIndex = index + 1
        val desRow = realIndex / 3f
        if (desRow > maxRow) {
            view.visibility = View.GONE
        } else if (index >= data.medias.size) {
            view.visibility = View.INVISIBLE
        } else {
            view.visibility = View.VISIBLE
            Glide.with(view)
                    .load(with(ImageLoader) { data.medias[index].imageUrl.resizeUrl(300) })
                    .error(R.color.image_placeholder)
                    .placeholder(R.color.image_placeholder)
                    .centerCrop()
                    .into(view)
        }
    }
    if (maxLines != 0) {
        // A positive limit is used as is; a negative one is raised to 1.
        dateText.maxLines = max(1, maxLines)
    }
    ivVideo.isVisible = data.containsVideo()

    // Only six thumbnails are shown, so the tag gives the rest, e.g. 9 media put 3 in the string.
    if (data.medias.size > 6) {
        divider.visibility = View.VISIBLE
        tagText.text = tagText.resources.getString(R.string.comment_left_image, data.medias.size - 6)
        tagText.visibility = View.VISIBLE
    } else {
        divider.visibility = View.GONE
        tagText.visibility = View.GONE
    }
    val resources = ratingText.resources
    val fitting = data.fitting()
    // Fitting values 0 to 2 index the fit text array; any other value hides the fit row instead of
    // reading out of range.
    if (fitting in 0..2) {
        contentText.visibility = View.VISIBLE
        ratingText.visibility = View.VISIBLE
        contentText.text = resources.getString(R.string.detail_reviews_fit_info_desc)
        ratingText.text = resources.getTextArray(R.array.detail_reviews_fit_info_array)[data.fitting()]
    } else {
        contentText.visibility = View.GONE
        ratingText.visibility = View.GONE
    }

    // With hideBodyMetrics the six label/value pairs are not touched and keep whatever visibility
    // they had.
    if (hideBodyMetrics) return
    // index is the next free label/value pair; each present measurement takes it and moves it on,
    // so shown rows stay packed at the top, and with six measurements at most it never passes 5.
    var index = 0
    val labelViews = listOf(replyText, deleteText, sizeText, fitText, unhelpfulText, timeText)
    val valueViews = listOf(likeText, reportText, editText, colorText, helpfulText, sellerText)

    // A null body_metrics_new makes every check false, so all six pairs end up hidden.
    if (data.body_metrics_new?.hadEditBodySize("height") == true) {
        labelViews[index].visibility = View.VISIBLE
        valueViews[index].visibility = View.VISIBLE
        labelViews[index].text = resources.getString(R.string.detail_height_label)
        valueViews[index].text = data.body_metrics?.let { UnitsProvider.INSTANCE.units.formatHeightInfo(it.height) }
        valueViews[index].text = data.body_metrics_new?.getValueOfUnit("height")
        index ++
    }
    if (data.body_metrics_new?.hadEditBodySize("weight") == true) {
        labelViews[index].visibility = View.VISIBLE
        valueViews[index].visibility = View.VISIBLE
        labelViews[index].text = resources.getString(R.string.detail_weight_label)
        valueViews[index].text = data.body_metrics_new?.getValueOfUnit("weight") ?: ""
        index ++
    }
    if (data.body_metrics_new?.hadEditBodySize("shoulder") == true) {
        labelViews[index].visibility = View.VISIBLE
        valueViews[index].visibility = View.VISIBLE
        labelViews[index].text = resources.getString(R.string.detail_shoulder_label)
        valueViews[index].text = data.body_metrics_new?.getValueOfUnit("shoulder") ?: ""
        index ++
    }
    if (data.body_metrics_new?.hadEditBodySize("bust") == true) {
        labelViews[index].visibility = View.VISIBLE
        valueViews[index].visibility = View.VISIBLE
        labelViews[index].text = resources.getString(R.string.detail_bust_label)
        valueViews[index].text = data.body_metrics_new?.getValueOfUnit("bust") ?: ""
        index ++
    }
    if (data.body_metrics_new?.hadEditBodySize("waist") == true) {
        labelViews[index].visibility = View.VISIBLE
        valueViews[index].visibility = View.VISIBLE
        labelViews[index].text = resources.getString(R.string.detail_waist_label)
        valueViews[index].text = data.body_metrics_new?.getValueOfUnit("waist") ?: ""
        index ++
    }
    if (data.body_metrics_new?.hadEditBodySize("hips") == true) {
        labelViews[index].visibility = View.VISIBLE
        valueViews[index].visibility = View.VISIBLE
        labelViews[index].text = resources.getString(R.string.detail_hip_label)
        valueViews[index].text = data.body_metrics_new?.getValueOfUnit("hips") ?: ""
        index ++
    }
    // Hide the rows that were not filled
    for (i in index until labelViews.size) {
        // E.g. with only weight and hips present, pairs 0 and 1 show them and pairs 2 to 5 are
        // GONE.
        labelViews[i].visibility = View.GONE
        valueViews[i].visibility = View.GONE
    }
}


fun CommentItemBinding6.bindCommentSimple(
    data: Backend.CommentItem,
) {
    comment = data
}

fun CommentItemBinding.bindReviewerAvatar(data: Backend.CommentItem) {
    comment = data
    // When nonEmptyOrEmpty's result has no first character, 'B' is shown.
    nameView.text = (data.reviewer_name.nonEmptyOrEmpty().firstOrNull() ?: 'B').toString()
    bodyView.requestLayout()
}

/**
 * playEnd is crossinline because it runs inside the listener object, where a non-local return is
 * not allowed.
 */
inline fun LottieAnimationView.playAnimationOnce(crossinline playEnd: () -> Unit) {
    // Without a context nothing is shown and playEnd is never called.
    if (rootView.context == null) {
        return
    }
    visibility = View.VISIBLE
    playAnimation()
    addAnimatorListener(object: Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            visibility = View.GONE
            playEnd()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }
    })

    // Checked on every layout pass; once the view is not VISIBLE, whether hidden by onAnimationEnd
    // or by other code, the listener removes itself, stops the animation and drops all animator
    // and update listeners.
    viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (visibility != View.VISIBLE) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                Logger.d("cancelAnimation helpful")
                cancelAnimation()
                removeAllAnimatorListeners()
                removeAllUpdateListeners()
            }
        }

    })
}

/*
 * Binds a StarComponent to a rating bar row. bindData pushes the component's maximum and current
 * rating into the bar and subscribes to its checked flag. The bar's listener writes user ratings
 * back and clears that flag, and the flag callback recolors the rating text. The callback added in
 * bindData is removed in onDetach, so each bind should be paired with a detach.
 */
package com.calvivel.app.ui.detail.review.write

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.ReviewRatingBinding

class ReviewStarViewHolder(private val parent: ViewGroup) :
    BaseViewHolder(R.layout.layout_review_content_star_module, parent) {

    init {
        (binding as ReviewRatingBinding).ratingBar.setOnRatingBarChangeListener { bar, rating, _ ->
            val starComponent = (binding as ReviewRatingBinding).reviewForm
            starComponent?.let {
                // 评分至少为1星
                var value = rating.toInt()
                // A rating of 0 is raised to 1 on both the bar and the component, and so is any
                // fraction below 1, because toInt truncates, e.g. 0.5 becomes 0.
                if (value < 1) {
                    (binding as ReviewRatingBinding).ratingBar.rating = 1f
                    value = 1
                }
                it.rating = value
                // If checked was true, clearing it notifies propertyListener, which returns the
                // text to the normal color.
                it.checked.set(false)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(bar)
        }
    }

    override fun bind(data: Any?) {
        bindData(data as StarComponent)
    }

    fun bindData(data: StarComponent) {
        (binding as ReviewRatingBinding).apply {
            reviewForm = data
            ratingBar.max = data.maxStar
            ratingBar.numStars = data.maxStar
            ratingBar.progress = data.rating
            reviewForm?.checked?.addOnPropertyChangedCallback(propertyListener)
        }
    }

    private val propertyListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val activeBean = (binding as ReviewRatingBinding).reviewForm ?: return
            val observable = activeBean.checked ?: return
            val context = binding.root.context ?: return
            (binding as ReviewRatingBinding).ratingText.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (observable.get()) R.color.status_fail_text else R.color.text_color_3
                )
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        (binding as ReviewRatingBinding).reviewForm?.checked?.removeOnPropertyChangedCallback(propertyListener)
    }
}

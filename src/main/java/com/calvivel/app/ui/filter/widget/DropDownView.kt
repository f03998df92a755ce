/*
 * Drop-down title view for choosing a sort order. A tap opens a full-width PopupWindow below the
 * view, listing the titles from the string-array resource dataArrayId with the current
 * selectedIndex marked, and the list slides in. Choosing a different entry updates selectedIndex
 * and calls mOnItemSelectedListener. Any choice, or a tap on the space area, runs a
 * slide-and-fade-out animation that ends by dismissing the popup. The dismiss listener clears
 * popupWindow, so each opening rebuilds the list from the current state.
 */
package com.calvivel.app.ui.filter.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView


import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.setBoldText
import com.calvivel.app.repository.vo.SortBean
import com.calvivel.app.ui.collection.SortAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DropDownView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayoutCompat(context, attributeSet, defStyleAttr) {
    /**
     * Non-null only while a popup exists; the dismiss listener resets it to null.
     */
    private var popupWindow: PopupWindow? = null
    private var title: String = ""
    /**
     * Read only when a popup is built, so a change takes effect at the next opening.
     */
    var dataArrayId: Int = 0
    var mOnItemSelectedListener: ((Int) -> Unit)? = null
    var mOnDropDownWindowShow: (() -> Unit)? = null
    /**
     * Holds only the slide-in animator; the hide animator is not stored here.
     */
    private var animator: ValueAnimator? = null

    /**
     * A negative value means nothing is selected. The initializer writes the field directly, so
     * the setter's findViewById does not run before the layout is inflated.
     */
    var selectedIndex = 0
        set(value) {
            field = value
            findViewById<CheckedTextView>(android.R.id.text1)!!.isChecked = selectedIndex >= 0
        }

    init {
        // Attaching to this view puts text1 and iv_arrow among its children, which every later
        // findViewById relies on.
        LayoutInflater.from(context).inflate(R.layout.product_filter_title_item, this, true)
        isClickable = true
        setOnClickListener {
            // A fast repeat tap is still tracked, but it does not open the popup.
            if (it.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener // too fast
            }
            showPopupWindow()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        attributeSet?.let {
            // Index 1 supplies the title, defaulting to "Sort", and index 0 the array resource,
            // defaulting to products_sort_array.
            context.obtainStyledAttributes(it, R.styleable.dropDownView).apply {
                title = getString(1) ?: "Sort"
                dataArrayId =
                    getResourceId(
                        0,
                        R.array.products_sort_array,
                    )
                recycle()
            }
        }
    }

    /**
     * Dismissing here keeps the popup from staying up after this view leaves its window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        popupWindow?.dismiss()
    }

    private fun showPopupWindow() {
        if (popupWindow == null) {
            val contentView =
                LayoutInflater.from(context).inflate(R.layout.layout_sort_pop, null, false)
            // The local name shadows the property, so the new popup is stored through the outer
            // receiver.
            val popupWindow = PopupWindow().apply { this@DropDownView.popupWindow = this }
            popupWindow.contentView = contentView
            popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
            val location = intArrayOf(0, 0)
            getLocationInWindow(location)
            // The popup reaches from the view's vertical position in the window to the bottom of
            // the screen: for example, a 2000 px screen with the view at y 300 gives 1700.
            popupWindow.height = ScreenUtils.getScreenHeight() - location[1]
            popupWindow.isOutsideTouchable = true
            // A focusable popup with outside touches enabled closes on a touch outside it or on
            // back, without the hide animation.
            popupWindow.isFocusable = true
            val space = contentView.findViewById<View>(R.id.space)
            space!!.setOnClickListener {
                hidePopupWindow()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            val recyclerView: RecyclerView = contentView.findViewById(R.id.recycler_view)!!
            val sortAdapter = SortAdapter()
            sortAdapter.onSortSelected = { index: Int ->
                if (index != this.selectedIndex) {
                    this.selectedIndex = index
                    this.mOnItemSelectedListener?.invoke(index)
                }
                hidePopupWindow()
            }
            val data: MutableList<SortBean> = ArrayList()
            val titles = resources.getStringArray(dataArrayId)
            // For example, with four titles and selectedIndex 2, only the third SortBean is
            // marked; with -1 none is.
            for (index in titles.indices) {
                data.add(SortBean(titles[index], index == this.selectedIndex))
            }
            sortAdapter.submitList(data)
            recyclerView.adapter = sortAdapter

            startSlideAnimation(null, recyclerView)

            popupWindow.setOnDismissListener {
                // Clearing the reference first makes updateCheckedState turn bold off, and makes
                // the next tap build a fresh popup.
                this.popupWindow = null
                this.updateCheckedState()
                findViewById<ImageView>(R.id.iv_arrow)!!
                    .setImageResource(R.drawable.icon_arrow_down_grey_16)
                if (this.selectedIndex >= 0) {
                } else {
                    if (this.popupWindow?.isShowing == true) {
                    }
                }
            }
        }
        // Runs on every opening. The title is bolded after showAsDropDown because
        // updateCheckedState checks isShowing.
        popupWindow?.run {
            showAsDropDown(this@DropDownView, 0, 0)
            mOnDropDownWindowShow?.invoke()
            updateCheckedState()
            findViewById<ImageView>(R.id.iv_arrow)!!.setImageResource(R.drawable.icon_arrow_up_16)
        }
    }

    fun setText(t: String) {
        title = t
        findViewById<CheckedTextView>(android.R.id.text1)!!.text = title
    }

    /**
     * The title is bold exactly while the popup is showing.
     */
    private fun updateCheckedState() {
        findViewById<TextView>(android.R.id.text1)!!.setBoldText(
            popupWindow?.isShowing == true,
        )
    }

    /**
     * Moves the view's translationY from minus its height to 0 over 300 ms with deceleration: at a
     * value of -0.5, a 600 px list sits 300 px above its place. Any earlier slide-in is cancelled
     * first.
     */
    private fun startSlideAnimation(endListener: ((Animator) -> Unit)?, view: View) {
        animator?.cancel()
        val slideAnimator =
            ValueAnimator.ofFloat(-1f, 0f).apply {
                addUpdateListener {
                    view.translationY = (it.animatedValue as Float) * view.height
                }
            }
        animator = slideAnimator
        slideAnimator.duration = 300
        slideAnimator.interpolator = DecelerateInterpolator()
        animator?.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    animator?.cancel()
                    endListener?.invoke(animation)
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            },
        )
        animator?.start()
    }

    private fun hidePopupWindow() {
        // With no popup, both views are null and the dismiss in the end callback does nothing.
        val recyclerView = (popupWindow?.contentView?.findViewById<RecyclerView>(R.id.recycler_view))
        runHideAnimation({ popupWindow?.dismiss() }, recyclerView, popupWindow?.contentView)
    }

    private fun runHideAnimation(
        endListener: ((Animator) -> Unit)?,
        recyclerView: View?,
        contentView: View?,
    ) {
        // The value runs from 0 to 1: the list moves up by that share of its height and the
        // content fades by the same amount. At 0.25, an 800 px list sits 200 px up with alpha
        // 0.75. No interpolator is set, so ValueAnimator's default applies.
        val hideAnimator =
            ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener {
                    if (recyclerView != null) {
                        recyclerView.translationY = -(it.animatedValue as Float) * recyclerView.height
                    }
                    contentView?.alpha = 1 - (it.animatedValue as Float)
                }
            }
        hideAnimator.duration = 300
        // The popup is dismissed only when this animation ends, through AnimatorEndListener.
        hideAnimator.addListener(
            AnimatorEndListener(hideAnimator, endListener)
        )
        hideAnimator.start()
    }
}

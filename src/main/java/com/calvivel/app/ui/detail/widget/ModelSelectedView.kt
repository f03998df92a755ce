/*
 * Shows a title that, when tapped, opens a screen-wide ListPopupWindow of the given strings and
 * keeps the chosen index. The popup is built on demand and set to null on dismiss, so every
 * opening builds a fresh one from the current items. The arrow animation, the title's checked
 * state and its text follow the popup's open state and selectedIndex through animateArrow and
 * refreshSelection. mOnItemSelectedListener hears only selections made by tapping in the list.
 */
package com.calvivel.app.ui.detail.widget

import android.animation.Animator
import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.ListPopupWindow
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ModelSelectedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var mOnItemSelectedListener: ((index: Int) -> Unit)? = null

    var popupWindow: ListPopupWindow? = null
    private var arrowAnimator: ObjectAnimator? = null
    private val items = mutableListOf<String>()

    /**
     * Any value of zero or more marks the title as checked, even one outside the items;
     * refreshSelection then shows empty text for it.
     */
    var selectedIndex: Int = -1
        set(value) {
            field = value
            findViewById<CheckedTextView>(android.R.id.text1)?.isChecked = value >= 0
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.model_selected_title_item, this, true)
        isClickable = true
    }

    @SuppressLint("Recycle", "ObjectAnimatorBinding")
    private fun animateArrow(open: Boolean) {
        arrowAnimator?.cancel()
        val arrowView = findViewById<ImageView>(R.id.iv_arrow) ?: return
        // Rotates 0 to 180 degrees over 400 ms, then swaps to the up or down icon and resets the
        // rotation, so the resting icon alone shows direction. The end callback also runs after
        // cancel, so a cancelled turn still swaps the icon.
        arrowAnimator = ObjectAnimator.ofObject(arrowView, "rotation", FloatEvaluator(), 0, 180).apply {
            duration = 400L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    arrowView.setImageResource(if (open) R.drawable.icon_arrow_up_16 else R.drawable.icon_arrow_down_grey_16)
                    arrowView.rotation = 0F
                }
            })
            start()
        }
    }

    private fun showPopup() {
        if (popupWindow == null) {
            popupWindow = ListPopupWindow(context).apply {
                val adapter = ArrayAdapter(context, R.layout.model_selected_item, android.R.id.text1, items)
                setAdapter(adapter)
                anchorView = this@ModelSelectedView
                isModal = true
                this.width = ScreenUtils.getScreenWidth()
                promptPosition = 1
                // Updates the index before notifying and dismissing, so the dismiss listener's
                // refresh shows the new item.
                setOnItemClickListener { parent, view, position, id ->
                    this@ModelSelectedView.popupWindow?.setSelection(position)
                    selectedIndex = position
                    mOnItemSelectedListener?.invoke(position)
                    dismiss()
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position)
                }
                animationStyle = R.style.SortAnimation
                // Clearing the reference here is what makes the next showPopup build a new window.
                setOnDismissListener {
                    animateArrow(false)
                    popupWindow = null
                    refreshSelection()
                }
            }
        }
        popupWindow?.apply {
            inputMethodMode = 2
            show()
            // Runs after show() so isShowing is true and the title is checked while the list is
            // open.
            refreshSelection()
            animateArrow(true)
            listView?.choiceMode = AbsListView.CHOICE_MODE_SINGLE
            // Scrolls to the current choice; with -1, nothing is selected.
            setSelection(selectedIndex)
        }
    }

    private fun refreshSelection() {
        findViewById<CheckedTextView>(android.R.id.text1)?.run {
            isChecked = selectedIndex >= 0 || popupWindow?.isShowing == true
        }
        // Out-of-range indexes and empty lists give empty text; for example, with 3 items an index
        // of 3 shows "".
        findViewById<CheckedTextView>(android.R.id.text1)?.text = if (selectedIndex in 0..items.lastIndex) {
            items[selectedIndex]
        } else {
            ""
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dismissing runs the dismiss listener, which starts the closing arrow animation;
        // cancelling afterwards stops it.
        popupWindow?.dismiss()
        arrowAnimator?.cancel()
    }

    @SuppressLint("SetTextI18n")
    fun setItems(list: List<String>, defaultIndex: Int) {
        this.items.clear()
        this.items.addAll(list)
        selectedIndex = defaultIndex
        refreshSelection()
    }

    /**
     * Always reports the click as handled and opens the list; isClickable set in init lets taps
     * reach here.
     */
    override fun performClick(): Boolean {
        super.performClick()
        showPopup()
        return true
    }
}

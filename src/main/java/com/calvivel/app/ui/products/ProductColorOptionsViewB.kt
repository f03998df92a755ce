/*
 * A horizontally scrolling row of round color swatches, one per ColorOption, where the swatch
 * whose name matches the selected value gets the selected background. setColorData stores the
 * options and the selection, drops items whose Activity is destroyed, then bindColorOptions grows
 * or shrinks the row to match and loads each swatch image with Glide. Item frames come from, and
 * go back to, a companion pool shared by every instance. Detaching returns all items to that pool,
 * and attaching rebuilds them from colorOptions. Clicks change the selection and report the option
 * name, while scroll and touch-down events go to listeners set by the caller.
 */
package com.calvivel.app.ui.products

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.calvivel.app.R
import com.calvivel.app.common.image.ProductColorCircleCrop
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.indexOfFirstOrNull
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.repository.vo.ColorOption
import com.calvivel.app.ui.widget.CircleImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import logging.Logger
import utils.ViewUtils
import java.lang.ref.SoftReference
import java.util.LinkedList
import kotlin.math.abs

class ProductColorOptionsViewB(
    context: Context, val attr: AttributeSet?, defStyleAttr: Int
) : HorizontalScrollView(context, attr, defStyleAttr) {

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, -1)

    /**
     * Each swatch frame is itemWidth square, with an imageSize circle centred inside it and
     * itemSpacing after every item except the last.
     */
    private val itemWidth = ScreenUtils.dp2px(20)
    private val imageSize = ScreenUtils.dp2px(16)
    private val itemSpacing = ScreenUtils.dp2px(8)
    private val itemPadding = ScreenUtils.dp2px(3)
    /**
     * Recomputed at the end of every bind; while it is false, scroll changes are not reported.
     */
    private var hasOverflow = true

    private val container = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
    }

    private val colorOptions = mutableListOf<ColorOption>()
    private val itemViews = mutableListOf<FrameLayout>()
    private var clickListener: ((String) -> Unit)? = null
    private var scrollListener : ((isScroll: Boolean, isHasOverflow: Boolean) -> Unit)? = null
    /**
     * Holds a ColorOption.name; when it is empty, bindColorOptions draws the first item as
     * selected.
     */
    private var selectedSkc : String = ""

    init {
        addView(container, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        // Moves of less than 2 px are ignored, and the second argument is true when scrollX
        // decreased, e.g. oldX 40 to x 30 gives distance -10 and invoke(true, true).
        setOnScrollChangeListener { _, x, _, oldX, _ ->
            if (!hasOverflow) return@setOnScrollChangeListener
            val distance = x - oldX
            if (abs(distance) < 2) return@setOnScrollChangeListener

            val scrollWidth = container.right
            val scrollViewWidth = width
            val currentScrollX = scrollX
            scrollListener?.invoke(true, distance <= 0)
        }
    }

    private var downX = 0f
    private var downY = 0f

    /**
     * On down the parent is asked not to intercept, so this row gets the gesture; a move whose
     * vertical travel is at least its horizontal travel (dx 5, dy 12) hands interception back so a
     * vertically scrolling parent can take over.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let { event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    parent?.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    val xDistance = abs(event.x - downX)
                    val yDistance = abs(event.y - downY)
                    if (xDistance > yDistance) {
                    } else {
                        parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Items are recycled only when their context is a destroyed Activity; if anything throws,
     * every item and container child is dropped, so the next bind builds the row from scratch.
     */
    private fun clearDestroyedViews() {
        try {
            itemViews.removeAll { view ->
                val activity = view.context as? Activity
                if (activity?.isDestroyed == true) {
                    container.removeView(view)
                    ViewPool.recycle(view)
                    true
                } else false
            }
        } catch (e: Throwable) {
            itemViews.clear()
            container.removeAllViews()
        }
    }

    /**
     * First makes itemViews.size equal colorOptions.size: 3 views with 5 options obtains 2, and 5
     * views with 2 options recycles the last 3; takeLast returns a new list, so removing from
     * itemViews inside the loop does not disturb the iteration.
     */
    private fun bindColorOptions() {
        if (itemViews.size < colorOptions.size) {
            repeat(colorOptions.size - itemViews.size) {
                val view = ViewPool.obtain(context)
                container.addView(view)
                itemViews.add(view)
            }
        } else {
            itemViews.takeLast(itemViews.size - colorOptions.size).forEach { view ->
                container.removeView(view)
                itemViews.remove(view)
                ViewPool.recycle(view)
            }
        }

        colorOptions.forEachIndexed { index, option ->
            itemViews.getOrNull(index)?.apply item@{
                visibility = View.VISIBLE
                // The option matching selectedSkc is selected, or index 0 when no selection is
                // stored.
                background = if (option.name == selectedSkc || (index == 0 && selectedSkc.isEmpty()))
                     ContextCompat.getDrawable(context, R.drawable.product_color_selected_bg)
                else ContextCompat.getDrawable(context, R.drawable.product_color_unselected_bg)

                layoutParams = LinearLayout.LayoutParams(itemWidth, itemWidth).apply {
                    gravity = Gravity.CENTER
                    this@ProductColorOptionsViewB.setPadding(
                        itemPadding, itemPadding, itemPadding, itemPadding
                    )
                    setMargins(0, 0, if (index == colorOptions.lastIndex) 0 else itemSpacing, 0)
                }

                (getChildAt(0) as CircleImageView).apply {
                    layoutParams = LayoutParams(imageSize, imageSize).apply {
                        gravity = Gravity.CENTER
                    }

                    // The click listener goes on the frame, so the whole 20dp item is tappable,
                    // and it captures this item's index and option.
                    this@item.setOnClickListener {
                        onItemClick(it, index, option)
                    }

                    // When NetworkUtils reports the image view invalid, layout and click handling
                    // are still set but no image is loaded.
                    if (ViewUtils.shouldSkipLoad(this)) return@apply
                    val imageUrl = option.imageUrl()
                    val point = option.point
                    // Options with a point are cropped by ProductColorCircleCrop around point.x
                    // and point.y at imageSize; options without a point use CircleCrop.
                    Glide.with(this)
                        .load(imageUrl)
                        .thumbnail(Glide.with(this).load(option.preloadUrl()))
                        .override(Int.MIN_VALUE, Int.MIN_VALUE)
                        .placeholder(R.color.image_placeholder)
                        .priority(Priority.LOW)
                        .dontAnimate()
                        .transform(if (point == null) CircleCrop() else ProductColorCircleCrop(point.x, point.y, imageSize))
                        .into(this)
                }
            }
        }

        // Overflow is estimated from the item count, not from the measured children
        val maxWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(36)) / 2
        val count = colorOptions.size
        // Example at 3 px per dp on a 1080 px screen: maxWidth is (1080 - 108) / 2 = 486, so 6
        // items need 6*60 + 5*24 = 480 and do not overflow, while 7 items need 564 and do.
        val totalWidth = itemWidth * count + (if (count <= 0) 0 else count - 1) * itemSpacing
        hasOverflow = totalWidth > maxWidth
        // After every bind the listener receives false for scrolling plus the fresh overflow flag.
        scrollListener?.invoke(false, hasOverflow)
    }

    /**
     * A fast repeat click is still tracked but changes no selection and does not notify
     * clickListener.
     */
    private fun onItemClick(view: View, index: Int, colorOption: ColorOption) {
        if (view.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        selectItem(index)
        clickListener?.invoke(colorOption.name)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * An out-of-range index or a null name leaves everything unchanged; otherwise every item's
     * background is repainted, so only one shows as selected.
     */
    private fun selectItem(index: Int) {
        colorOptions.getOrNull(index)?.name?.let {
            selectedSkc = it
            itemViews.forEachIndexed {idx, view->
                view.background = ContextCompat.getDrawable(context, if (index == idx) R.drawable.product_color_selected_bg
                else R.drawable.product_color_unselected_bg)
            }
        }
    }

    /**
     * The order matters: data and selection are stored before destroyed items are cleared and the
     * row is rebound.
     */
    fun setColorData(images: List<ColorOption>, skc: String) {
        colorOptions.clear()
        colorOptions.addAll(images)
        selectedSkc = skc
        clearDestroyedViews()
        bindColorOptions()
    }

    fun setScrollListener(block: (isScroll: Boolean, isHasOverflow: Boolean) -> Unit) {
        scrollListener = block
    }

    fun getCurSkc(): String = selectedSkc

    /**
     * A skc that matches no option is ignored and the stored selection is kept.
     */
    fun updateSelectSkc(skc: String) {
        val index = colorOptions.indexOfFirstOrNull { it.name == skc }
        index?.let {
            selectItem(it)
        }
    }

    /**
     * Items were all returned to the pool on detach, so the row is rebuilt here from the retained
     * colorOptions.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        clearDestroyedViews()
        bindColorOptions()
    }

    /**
     * colorOptions and selectedSkc stay intact so that reattaching can restore the same row.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        itemViews.forEach { view ->
            container.removeView(view)
            ViewPool.recycle(view)
        }

        itemViews.clear()
        Logger.i("onDetachedFromWindow ")
    }

    /**
     * The touch-down listener fires on every ACTION_DOWN that reaches this view, before scrolling
     * handles the event.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            touchDownListener?.invoke()
        }
        return super.onTouchEvent(ev)
    }

    private var touchDownListener: (() -> Unit)? = null
    fun setClick(block: (String) -> Unit) {
        clickListener = block
    }

    fun setTouchDown(block: (() -> Unit)) {
        touchDownListener = block
    }

    // Shared pool of item views, held by soft references
    companion object ViewPool {
        /**
         * push and poll both work at the head, so the most recently recycled frame is reused
         * first; the pool holds at most 30 entries, and the soft references let the GC reclaim
         * them.
         */
        private val recycledViews = LinkedList<SoftReference<FrameLayout>>()

        /**
         * Only a frame created with this exact context and still valid is reused; mismatched or
         * cleared entries polled along the way are discarded for good, and a new frame always has
         * one CircleImageView as child 0, which bind relies on.
         */
        fun obtain(context: Context): FrameLayout {
            while (true) {
                val ref = recycledViews.poll() ?: break
                val item = ref.get()
                if (item != null && item.context == context) {
                    if (!ViewUtils.isContextInvalid(item.context)) {
                        return item
                    }
                }
            }

            val frameLayout = FrameLayout(context)
            frameLayout.addView(CircleImageView(context))
            return frameLayout
        }

        fun clearPool() {
            recycledViews.clear()
        }

        /**
         * Frames whose context is invalid are not pooled; for others the click listener and Glide
         * request are cleared, so a reused frame carries no old image or old click.
         */
        fun recycle(item: FrameLayout) {
            if (ViewUtils.isContextInvalid(item.context)) {
                return
            }

            item.setOnClickListener(null)
            (item.getChildAt(0) as CircleImageView).apply {
                Glide.with(this).clear(this)
            }
            if (recycledViews.size < 30) {
                recycledViews.push(SoftReference(item))
            }
        }
    }

}

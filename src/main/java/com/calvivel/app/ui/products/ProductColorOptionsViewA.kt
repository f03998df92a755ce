/*
 * Shows a horizontally scrolling row of round color swatches, one per ColorOption, and reports the
 * name of the one the user taps. setColorData stores the options and selection, then refreshItems
 * grows or shrinks the swatch frames to match and binds each frame's selected background, click
 * handler and image. Frames come from a pool in the companion object that every instance shares.
 * Detaching returns all frames to that pool and attaching rebuilds them from colorOptions, so
 * colorOptions and selectedSkc are the lasting state. Frames whose activity is destroyed are
 * dropped rather than reused.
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
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.repository.vo.ColorOption
import com.calvivel.app.ui.widget.CircleImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.target.Target
import ext.ActivityStateUtils
import logging.Logger
import java.lang.ref.SoftReference
import java.util.LinkedList
import kotlin.math.max

class ProductColorOptionsViewA(
    private val context: Context,
    val attr: AttributeSet?,
    private val defStyleAttr: Int
) : HorizontalScrollView(context, attr, defStyleAttr) {

    /**
     * Passes -1 as defStyleAttr.
     */
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, -1)

    /**
     * Holds one FrameLayout per color option, in the same order as itemViews.
     */
    private var container: LinearLayout? = LinearLayout(context)

    // 坐标点大小
    private val itemSize = ScreenUtils.dpToPx(20)
    //坐标点内部图片大小
    private val iconSize = ScreenUtils.dpToPx(14)
    //坐标点间距
    private var itemMargin = ScreenUtils.dpToPx(6)

    /**
     * Example: totalWidth 900, itemSize 60, itemMargin 18 gives (450 - 30) / 78 = 5 columns, then
     * margin max((420 - 300) / 5, 18) = 24.
     */
    private var columns = 0
    private val colorOptions: ArrayList<ColorOption> = arrayListOf()
    /**
     * Frames currently shown. Index i is bound to colorOptions[i].
     */
    private val itemViews: ArrayList<FrameLayout> = arrayListOf()
    private var clickListener: ((skc: String) -> Unit)? = null
    private var touchDownListener: (() -> Unit)? = null
    /**
     * An empty value means the first option is drawn as selected.
     */
    private var selectedSkc = ""

    val curSkc: String get() = selectedSkc

    init {
        container?.orientation = LinearLayout.HORIZONTAL
        addView(container, 0, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        // Items fitting into half the width; the leftover space is spread over the margins
        val totalWidth = ScreenUtils.getScreenWidth() - 3 * ScreenUtils.dpToPx(16)
        // Fits the items into half the row, less half an item, with each item counting its size
        // plus the minimum margin.
        columns = (totalWidth / 2 - (itemSize / 2)) / (itemSize + itemMargin)
        // Spreads the width left over by the item circles across the margins, but never below the
        // dp-based minimum.
        itemMargin = max(((totalWidth / 2 - (itemSize / 2)) - (columns * itemSize)) / columns, itemMargin)

    }

    // Drops items whose activity is destroyed; if that fails, all items are discarded
    private fun clearDestroyedViews() {
        runCatching {
            itemViews.removeAll {
                if (it.context is Activity && (it.context as Activity).isDestroyed) {
                    // Takes the frame off screen before it is offered to the pool.
                    container?.removeView(it)
                    recycle(it)
                    true
                } else {
                    false
                }
            }
        }.onFailure {
            // The frames are dropped without being recycled, so the next refreshItems builds them
            // again.
            itemViews.clear()
            container?.removeAllViews()
        }
    }

    private fun refreshItems() {
        // Pulls frames from the pool for the missing options, or returns the extra trailing frames
        // to it, so itemViews.size ends equal to colorOptions.size.
        if (itemViews.size < colorOptions.size) {
            for (i in 0 until colorOptions.size - itemViews.size) {
                val itemView = obtain(context)
                container?.addView(itemView)
                itemViews.add(itemView)
            }
        } else {
            val removeViews = itemViews.takeLast(itemViews.size - colorOptions.size)
            removeViews.forEach {
                container?.removeView(it)
                itemViews.remove(it)
                recycle(it)
            }
        }
        colorOptions.forEachIndexed { index, option ->
            if (index !in 0..itemViews.lastIndex) {
                return@forEachIndexed
            }
            val itemView = itemViews[index]
            itemView.visibility = View.VISIBLE
            // The background is set on every pass, so a reused frame never keeps a stale
            // highlight.
            itemView.background = if (option.name == selectedSkc || (selectedSkc.isEmpty() && index == 0)) {
                ContextCompat.getDrawable(context, R.drawable.product_color_selected_bg)
            } else {
                null
            }

            val layoutParams = LinearLayout.LayoutParams(itemSize, itemSize)
            layoutParams.gravity = Gravity.CENTER
            // This sets the padding of the scroll view itself, not of the item.
            setPadding(0, ScreenUtils.dpToPx(3), 0, ScreenUtils.dpToPx(3))
            // Only the last item has no trailing margin, so the row ends flush.
            layoutParams.setMargins(0, 0, if (index == colorOptions.lastIndex) 0 else itemMargin, 0)
            itemView.layoutParams = layoutParams
            (itemView.getChildAt(0) as CircleImageView).layoutParams = FrameLayout.LayoutParams(
                iconSize,
                iconSize
            ).apply {
                gravity = Gravity.CENTER
            }
            itemView.setOnClickListener {
                onItemClick(it, index, option)
            }
            // Skips the image load when its host is already destroyed. The frame stays visible
            // with its click handler.
            if (ActivityStateUtils.isViewDestroyed(itemView.getChildAt(0) as CircleImageView)) {
                return@forEachIndexed
            }
            val view = itemView.getChildAt(0) as CircleImageView
            // The preload URL shows as a thumbnail while the full image loads. SIZE_ORIGINAL keeps
            // the source size so the crop works on full pixels. With a point, the crop is placed
            // around it at iconSize; otherwise a plain circle crop is used.
            Glide
                .with(view)
                .load(option.imageUrl())
                .thumbnail(Glide.with(view).load(option.preloadUrl()))
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(R.color.image_placeholder)
                .priority(Priority.LOW)
                .dontAnimate()
                .transform(option.point?.let { ProductColorCircleCrop(it.x, it.y, iconSize) } ?: CircleCrop())
                .into(view)
        }
    }

    private fun onItemClick(view: View, index: Int, colorOption: ColorOption) {
        // Taps that isFastClick rejects are ignored completely, with no selection change and no
        // callback.
        if (view.isFastClick()) return
        selectItem(index)
        clickListener?.invoke(colorOption.name)
    }


    private fun selectItem(index: Int) {
        // An index out of range, including -1, gives null, so nothing changes.
        colorOptions.getOrNull(index)?.name?.let {
            selectedSkc = it
            itemViews.forEachIndexed { itemIndex, view ->
                view.background = if (index == itemIndex) {
                    ContextCompat.getDrawable(context, R.drawable.product_color_selected_bg)
                } else {
                    null
                }
            }
        }
    }

    /**
     * The list is copied into colorOptions, so later changes to the caller's list are not seen.
     */
    fun setColorData(images: List<ColorOption>, skc: String) {
        colorOptions.clear()
        colorOptions.addAll(images)
        selectedSkc = skc
        clearDestroyedViews()
        refreshItems()
    }

    // A skc that matches no option leaves the selection as it is
    fun updateSelectSkc(skc: String) {
        // indexOfFirst gives -1 when no name matches.
        selectItem(colorOptions.indexOfFirst(ProductColorOptionsViewAUpdateSelectSkcIndexClosure(skc)))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        clearDestroyedViews()
        refreshItems()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Every frame goes back to the pool and colorOptions is kept, so onAttachedToWindow can
        // rebuild the row.
        itemViews.forEach {
            container?.removeView(it)
            recycle(it)
        }
        itemViews.clear()
        Logger.i("onDetachedFromWindow ")
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // The callback fires before the scroll view handles the press. The event is still passed
        // on unchanged.
        ev?.takeIf { it.action == MotionEvent.ACTION_DOWN }?.apply {
            touchDownListener?.invoke()
        }
        return super.onTouchEvent(ev)
    }

    fun setClick(block: (skc: String) -> Unit) {
        clickListener = block
    }

    fun setTouchDown(block: () -> Unit) {
        touchDownListener = block
    }

    companion object {

        //复用池
        private val recycledViews: LinkedList<SoftReference<FrameLayout>> = LinkedList()

        fun obtain(context: Context): FrameLayout {
            // Entries that are collected, belong to another context or to a destroyed one are skipped
            while (true) {
                // Skipped entries are polled off and not put back.
                val reference = recycledViews.poll()
                if (reference == null) {
                    // The new frame's only child is the CircleImageView that refreshItems and
                    // recycle read as child 0.
                    val frameLayout = FrameLayout(context)
                    frameLayout.addView(CircleImageView(context))
                    return frameLayout
                }
                val layout = reference.get()
                if (layout != null && layout.context == context &&
                    !ActivityStateUtils.isContextDestroyed(layout.context)
                ) {
                    return layout
                }
            }
        }

        fun recycle(item: FrameLayout) {
            val context = item.context
            // A frame from a destroyed context is not cleared or pooled.
            if (ActivityStateUtils.isContextDestroyed(context)) {
                return
            }
            item.setOnClickListener(null)
            val view = item.getChildAt(0) as CircleImageView
            // Cancels any pending load so a late image cannot land in a frame after it is reused.
            Glide.with(view).clear(view)
            if (recycledViews.size < 30) {
                recycledViews.push(SoftReference(item))
            }
        }

        fun clearPool() {
            recycledViews.clear()
        }
    }
}

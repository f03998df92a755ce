/*
 * Draws a horizontal row of square emoji rating cells, one per EmojiBean. setEmojiList copies the
 * beans and inflates their cells. Tapping an unchecked cell reports its title to the setClick
 * listener, then restyles the row. emojiBeans and emojiViews are parallel lists indexed together,
 * so updateSelection relies on their positions matching. curSelect reads back the checked title.
 */
package com.calvivel.app.ui.me.feedback

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.isFastClick
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class StarOptionsView(
    private val ctx: Context,
    val attr: AttributeSet?,
    private val defStyleAttr: Int
) : LinearLayout(ctx, attr, defStyleAttr) {

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, -1)

    private val emojiBeans = mutableListOf<EmojiBean>()

    private val emojiViews = mutableListOf<TextView>()

    /**
     * Five square cells share the screen width minus 64dp. For example, a 1080 px screen where
     * dpToPx(64) returns 192 gives (1080 - 192) / 5 = 177 px.
     */
    private val itemWidth = (ScreenUtils.screenWidth() - ScreenUtils.dpToPx(64)) / 5

    private fun populateEmojis() {
        emojiBeans.forEachIndexed { index, item ->
            val emojiLayout = LayoutInflater.from(ctx)
                .inflate(R.layout.emoji_title_item, null, false)
            val params = LinearLayoutCompat.LayoutParams(itemWidth, itemWidth)
            params.gravity = Gravity.CENTER
            // Every cell except the last gets an 8dp right margin, so the row has no trailing gap.
            params.setMargins(0, 0, if (index == emojiBeans.lastIndex) 0 else ScreenUtils.dpToPx(8), 0)
            emojiLayout.layoutParams = params

            val emojiView = emojiLayout.findViewById<TextView>(R.id.tv_emoji)!!.apply {
                // setCompoundDrawables needs explicit bounds, so the drawable is sized to its
                // minimum width and height first.
                val drawable = ContextCompat.getDrawable(ctx, item.drawable)
                drawable?.apply {
                    setBounds(0,0,minimumWidth,minimumHeight)
                }
                setCompoundDrawables(null, drawable, null, null)
                text = item.title
            }
            applyStyle(item.check, emojiView)

            emojiLayout.setOnClickListener {
                if (it.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                // Tapping the already-checked cell does nothing except tracking. A selection
                // therefore cannot be cleared by tapping it, and the listener never fires twice
                // for the same choice.
                if (item.check) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                // The listener runs before the row is restyled.
                clickListener?.invoke(item.title)
                updateSelection(item.title)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            emojiViews.add(emojiView)
            addView(emojiLayout)
        }
    }

    private var clickListener: ((String) -> Unit)? = null

    fun setClick(block: (String)->Unit) {
        clickListener = block
    }

    fun setEmojiList(images: List<EmojiBean>) {
        // The same EmojiBean objects are kept, so check flags changed later are visible in the
        // caller's list.
        emojiBeans.clear()
        emojiBeans.addAll(images)
        populateEmojis()
    }

    private fun updateSelection(selectedTitle: String) {
        emojiBeans.forEachIndexed { index, item ->
            item.check = selectedTitle == item.title
            applyStyle(selectedTitle ==  item.title, emojiViews[index])
        }
    }

    val curSelect: String
        get() = emojiBeans.firstOrNull { it.check }?.title ?: ""



    private fun applyStyle(checked: Boolean, view: TextView) {
        // A checked cell gets the warm tint and text color; all others get the default pair.
        view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(ctx, if (checked) R.color.color_fef6d9 else R.color.color_fbd1c4))
        view.setTextColor(ContextCompat.getColor(ctx, if (checked) R.color.color_f69830 else R.color.text_color_3))
    }

}

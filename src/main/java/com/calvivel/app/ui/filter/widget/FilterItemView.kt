/*
 * A filter bar item that pairs a title, a count subtitle and an icon, and switches font weight and
 * icon when it is selected. setIconResources stores the normal and selected drawables that
 * setSelectedState later picks between, and setFilterNum fills the subtitle and hides it when the
 * count is zero.
 */
package com.calvivel.app.ui.filter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.calvivel.app.R
import com.calvivel.app.common.util.setFontWeight
import app.databinding.IconTextBinding

class FilterItemView : ConstraintLayout {
    private var binding: IconTextBinding
    /**
     * Both icons start as the same drawable, so selecting an item changes only its font weight
     * until setIconResources supplies a distinct pair.
     */
    private var normalIconRes = R.drawable.icon_filter_normal
    private var selectedIconRes = R.drawable.icon_filter_normal

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.filter_item_view, this, true)
    }

    fun setText(text: String) {
        binding.titleView.text = text
    }

    fun setIconResources(@DrawableRes normalRes: Int, @DrawableRes selectedRes: Int) {
        normalIconRes = normalRes
        selectedIconRes = selectedRes
        // Shows the normal icon at once, whatever the current selection, so an item set while
        // selected looks unselected until setSelectedState runs again.
        binding.icon.setImageResource(normalIconRes)
    }

    fun setSelectedState(isSelected: Boolean) {
        // Selected text uses weight 600 and unselected 500, applied to both title and subtitle so
        // they stay matched.
        val fontWeight = if (isSelected) 600 else 500
        binding.titleView.setFontWeight(fontWeight)
        binding.subtitleView.setFontWeight(fontWeight)

        val iconRes = if (isSelected) selectedIconRes else normalIconRes
        binding.icon.setImageResource(iconRes)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }


    fun setFilterNum(selectedSize: Int) {
        binding.subtitleView.text =
            context.getString(R.string.product_filter_num, selectedSize.toString())
        // A count of 3 shows the formatted string; a count of 0 sets GONE, which collapses the
        // subtitle instead of showing a zero.
        binding.subtitleView.visibility = if (selectedSize > 0) View.VISIBLE else View.GONE
    }
}

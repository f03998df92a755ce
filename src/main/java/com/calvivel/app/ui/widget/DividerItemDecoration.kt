package com.calvivel.app.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable

/** A list divider that leaves [dividerInset] free at both of its ends; set the inset before the drawable. */
class DividerItemDecoration(context: Context, private val orientation: Int) :
    androidx.recyclerview.widget.DividerItemDecoration(context, orientation) {

    var dividerInset = 0

    override fun setDrawable(drawable: Drawable) {
        super.setDrawable(
            if (orientation == VERTICAL) InsetDrawable(drawable, dividerInset, 0, dividerInset, 0)
            else InsetDrawable(drawable, 0, dividerInset, 0, dividerInset)
        )
    }
}

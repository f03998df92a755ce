/*
 * An AppCompatImageView that adds no behavior of its own and only keeps its constructor arguments.
 */
package com.calvivel.app.ui.activity

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PendantImageView(
    private val viewContext: Context,
    val attr: AttributeSet?,
    private val defStyleAttr: Int,
) : AppCompatImageView(viewContext, attr, defStyleAttr) {

    /**
     * This is the two-argument form used for XML inflation, and it passes -1 as defStyleAttr.
     */
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, -1)
}

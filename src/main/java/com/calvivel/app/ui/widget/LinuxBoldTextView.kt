/*
 * A text view that sets its typeface to the bundled bold Linux Biolinum font resource, whichever
 * constructor inflates it.
 */
package com.calvivel.app.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.calvivel.app.R
import logging.Logger

class LinuxBoldTextView: AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setTypeface(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setTypeface(context)
    }

    private fun setTypeface(context: Context) {
        try {
            // If loading throws, the error is logged and the view keeps the typeface it already
            // had.
            typeface = ResourcesCompat.getFont(context, R.font.linux_biolinum_bold)
        } catch (e: Throwable) {
            Logger.e(e, "LinuxBoldTextView load typeface failed")
        }
    }
}

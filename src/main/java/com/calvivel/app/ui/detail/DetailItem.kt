/*
 * Holds a product tag for the detail list and turns it into a CharSequence padded with spaces,
 * with drawable icons laid over its edge characters through ImageSpans. Equality and hashing
 * depend only on the tag, so two instances with the same text compare equal.
 */
package com.calvivel.app.ui.detail

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import logging.Logger

class DetailItem(private val tag: String) : DetailComponent(218) {
    fun buildTagText(finalSale: Boolean): CharSequence {
        // With finalSale false and tag "X" the text is "   X   ", length 7: range 0..1 gets
        // icon_clearance and 6..7 gets icon_question_red; with finalSale true it is "X   ", length
        // 4, and only 3..4 gets the question icon.
        val span = (if (finalSale) {
            ""
        } else {
            "   "
        } + tag + "   ").let { SpannableString(it) }

        try {
            if (!finalSale) {
                span.setSpan(
                    ImageSpan(
                        BloomApp.context.applicationContext,
                        R.drawable.icon_clearance
                    ), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            span.setSpan(
                ImageSpan(
                    BloomApp.context.applicationContext,
                    R.drawable.icon_question_red
                ),
                span.length - 1,
                span.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        } catch (Th: Throwable) {
            // A failure while loading the drawables is logged, and the text is still returned with
            // whatever spans were already set.
            Logger.logError(Th, "finalSaleInfo Failed!")
        }
        return span
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailItem) return false

        if (tag != other.tag) return false

        return true
    }

    override fun hashCode(): Int {
        return tag.hashCode()
    }

    override fun toString(): String {
        return "ProductTagComponent(tag=$tag)"
    }
}

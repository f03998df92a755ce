/*
 * Builds styled text for cart discount rows. Each builder loads a string resource through the app
 * context, wraps it in a SpannableString and lays ForegroundColorSpan or StyleSpan ranges over it.
 * Every span step sits in a try block. A bad color string or an out-of-range index is logged, and
 * the text comes back without styling instead of crashing. The builders share no state and can be
 * called in any order.
 */
package com.calvivel.app.ui.cart

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.calvivel.app.BloomApp
import com.calvivel.app.common.viewholder.Component2
import logging.Logger

/**
 * The row carries only its text, which is empty by default, and it passes a fixed view type to
 * Component2.
 */
data class CartDiscountComponent(
    val text: String = ""
) : Component2(1012) {
    companion object {
        /**
         * Formats num_available with value as its argument, then colors the whole result with a
         * single span.
         */
        fun buildAvailableSpan(value: String): CharSequence {
            val suggestSpanText = SpannableString(
                BloomApp.context.resources.getString(
                    com.calvivel.app.R.string.num_available,
                    value
                )
            )
            try {
                val fcsRed = ForegroundColorSpan(Color.parseColor("#FFFFFF"))
                suggestSpanText.setSpan(
                    fcsRed,
                    0,
                    suggestSpanText.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } catch (e: Throwable) {
                Logger.error(e, "suggestSpanText Failed!")
            }
            return suggestSpanText
        }

        // Black up to the end of the sign_to_get text, red for the rest.
        fun buildGetTwentySpan(): CharSequence {
            val resources = BloomApp.context.resources
            val suggestSpanText = SpannableString(
                resources.getString(
                    com.calvivel.app.R.string.sign_get_20
                )
            )
            try {
                // The split point is the length of sign_to_get, so sign_get_20 must begin with
                // that text for the colors to line up. For example, a 6-character sign_to_get over
                // a 20-character sign_get_20 colors 0–6 one way and 6–20 the other. If sign_to_get
                // were longer than sign_get_20, setSpan would throw and the catch would return the
                // string without spans.
                val toGetLen = resources.getString(com.calvivel.app.R.string.sign_to_get).length
                val fcsRed = ForegroundColorSpan(Color.parseColor("#000000"))
                suggestSpanText.setSpan(fcsRed, 0, toGetLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                val fcsRed1 = ForegroundColorSpan(Color.parseColor("#EB4D3D"))
                // The second range ends at a fresh lookup of sign_get_20's length, which equals
                // suggestSpanText.length.
                suggestSpanText.setSpan(
                    fcsRed1,
                    toGetLen,
                    resources.getString(com.calvivel.app.R.string.sign_get_20).length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } catch (e: Throwable) {
                Logger.error(e, "suggestSpanText Failed!")
            }
            return suggestSpanText
        }

        fun buildViewSpan(): CharSequence {
            // Uses the same one-span pattern as buildAvailableSpan, over the unformatted
            // sign_to_view string.
            val suggestSpanText = SpannableString(
                BloomApp.context.resources.getString(
                    com.calvivel.app.R.string.sign_to_view
                )
            )
            try {
                val fcsRed = ForegroundColorSpan(Color.parseColor("#000000"))
                suggestSpanText.setSpan(
                    fcsRed,
                    0,
                    suggestSpanText.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } catch (e: Throwable) {
                Logger.error(e, "suggestSpanText Failed!")
            }
            return suggestSpanText
        }

        /**
         * The default text is looked up on each call that omits the argument, so it follows the
         * current resources. Callers may pass any text to style it the same way.
         */
        fun buildDisabledSpan(
            text: CharSequence = BloomApp.context.resources.getString(
                com.calvivel.app.R.string.not_available_currently
            )
        ): CharSequence {
            val suggestSpanText = SpannableString(text)
            try {
                val fcsRed = ForegroundColorSpan(Color.parseColor("#999999"))
                suggestSpanText.setSpan(
                    fcsRed,
                    0,
                    suggestSpanText.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } catch (e: Throwable) {
                Logger.error(e, "suggestSpanText Failed!")
            }
            return suggestSpanText
        }

        fun buildRedBoldSpan(text: String): CharSequence {
            val suggestSpanText = SpannableString(text)
            try {
                val fcsRed = ForegroundColorSpan(Color.parseColor("#EB4D3D"))
                suggestSpanText.setSpan(
                    fcsRed,
                    0,
                    suggestSpanText.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Color and bold are two separate spans over the same full range, so both apply to
                // every character.
                suggestSpanText.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    suggestSpanText.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } catch (e: Throwable) {
                Logger.error(e, "suggestSpanText Failed!")
            }
            return suggestSpanText
        }

    }
}

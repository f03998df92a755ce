/*
 * Pairs a suggestion node with its type and the typed query, renders the title with the matched
 * part highlighted, and maps collection suggestions to an app link.
 */
package com.calvivel.app.repository.vo

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import logging.Logger

data class SuggestSearchBean(val search: SearchSuggestNode, val type: Int, val query: String) {
    fun suggestSpanText(): CharSequence {
        val spanStr = SpannableString(search.title)
        try {
            // Case-insensitive search: for title "Red Dress" and query "dress" this gives 4, so
            // hitEnd is 9.
            val hitIndex = search.title.indexOf(query, 0, true)
            val hitEnd = hitIndex + query.length
            // If the query is absent, hitIndex is -1, this call throws, and the catch returns the
            // title unstyled.
            spanStr.setSpan(
                ForegroundColorSpan(Color.parseColor("#000000")),
                hitIndex,
                hitEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spanStr.setSpan(
                ForegroundColorSpan(Color.parseColor("#999999")),
                hitEnd,
                search.title.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spanStr.setSpan(
                ForegroundColorSpan(Color.parseColor("#999999")),
                0,
                hitIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } catch (t: Throwable) {
            Logger.exceptionLogger.error(t, "suggestSpanText Failed!")
        }
        return spanStr
    }

    fun toLink(): String? {
        var link: String? = null
        // Any type other than 1 leaves link null.
        when (type) {
            // type 1 is a collection suggestion
            1 -> {
                link = "shopapp://app/collections/" + search.handle
            }
        }
        return link
    }
}

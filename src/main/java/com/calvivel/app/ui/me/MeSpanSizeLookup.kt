/*
 * Gives each view type its width in a four-span grid: icon rows take one span, half-line rows two,
 * and unlisted types all four.
 */
package com.calvivel.app.ui.me

import androidx.recyclerview.widget.GridLayoutManager

class MeSpanSizeLookup(
    private val adapter: MeAdapter
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when (adapter.getItemViewType(position)) {
            3 -> 2
            5 -> 4
            306 -> 1
            307 -> 2
            else -> 4
        }
    }
}

/*
 * Orders OptionData by getSortOrder() with compareValues, which puts null values first.
 */
package com.calvivel.app.ui.detail

import java.util.Comparator

class SortKeyComparator : Comparator<OptionData> {
    override fun compare(o1: OptionData, o2: OptionData) =
        compareValues(o1.getSortOrder(), o2.getSortOrder())
}

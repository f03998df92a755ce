package com.calvivel.app.ui.detail

import comparison.CompareUtils
import java.util.Comparator

class SortKeyComparator : Comparator<OptionData> {
    override fun compare(o: OptionData, p1: OptionData) =
        CompareUtils.compare(o.sortKey, p1.sortKey)
}

package com.calvivel.app.ui.detail

import java.util.Comparator

class SortKeyComparator : Comparator<OptionData> {
    override fun compare(o: OptionData, p1: OptionData) =
        compareValues(o.getSortOrder(), p1.getSortOrder())
}

package com.calvivel.app.ui.detail

import com.calvivel.app.repository.vo.Option
import comparison.CompareUtils
import java.util.Comparator

class OptionNameComparator : Comparator<Option> {
    override fun compare(o: Option, p1: Option) = CompareUtils.compare(o.name, p1.name)
}

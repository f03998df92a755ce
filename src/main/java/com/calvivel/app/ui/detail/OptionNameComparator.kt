package com.calvivel.app.ui.detail

import com.calvivel.app.repository.vo.Option
import java.util.Comparator

class OptionNameComparator : Comparator<Option> {
    override fun compare(o: Option, p1: Option) = compareValues(o.name, p1.name)
}

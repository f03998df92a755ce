/*
 * Orders options by name with compareValues, which puts null names first.
 */
package com.calvivel.app.ui.detail

import com.calvivel.app.repository.vo.Option
import java.util.Comparator

class OptionNameComparator : Comparator<Option> {
    override fun compare(o1: Option, o2: Option) = compareValues(o1.name, o2.name)
}

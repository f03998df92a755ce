/*
 * Orders components by ascending sortKey; anything that is not a BaseHomeComponent counts as 0, so
 * it sorts among zero-keyed components.
 */
package com.calvivel.app.repository.config

import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.repository.vo.BaseHomeComponent

/**
 * compare by sort_key
 */
internal class SortKeyComparator : Comparator<Component2> {
    override fun compare(o1: Component2, o2: Component2): Int =
        compareValues(
            (o1 as? BaseHomeComponent<*>)?.sortKey ?: 0,
            (o2 as? BaseHomeComponent<*>)?.sortKey ?: 0
        )
}

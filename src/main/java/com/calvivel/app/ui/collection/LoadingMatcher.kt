/*
 * Predicate that accepts only loading components whose type equals 2 and rejects every other
 * component.
 */
package com.calvivel.app.ui.collection

import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.LoadingComponent

internal object LoadingMatcher : (Component2) -> Boolean {
    override fun invoke(component: Component2): Boolean {
        return component is LoadingComponent && component.type == 2
    }
}

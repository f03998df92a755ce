/*
 * Predicate object that matches collection-module components wherever a (Component2) -> Boolean
 * matcher is expected.
 */
package com.calvivel.app.ui.collection

import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.CollectionSingleTabComponent

internal object CollectionModuleMatcher : (Component2) -> Boolean {
    override fun invoke(component: Component2) = component is CollectionSingleTabComponent
}

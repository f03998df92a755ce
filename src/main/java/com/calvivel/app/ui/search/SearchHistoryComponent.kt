/*
 * Holds an untyped list in a Component2 created with the fixed code 1713.
 */
package com.calvivel.app.ui.search

import com.calvivel.app.common.viewholder.Component2

data class SearchHistoryComponent(val list: List<Any>) : Component2(1713)

/*
 * Holds an untyped list in a Component2 created with the fixed code 1711.
 */
package com.calvivel.app.ui.search

import com.calvivel.app.common.viewholder.Component2

data class SearchHotWordsComponent(val list: List<Any>) : Component2(1711)

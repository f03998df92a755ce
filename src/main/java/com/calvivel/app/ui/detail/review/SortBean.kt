/*
 * Holds one sort choice: a resource id, a mutable sort key and a reverse value.
 */
package com.calvivel.app.ui.detail.review

data class SortBean(val resId: Int, var sortKey: String, val reverse: Int)

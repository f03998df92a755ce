/*
 * Describes one sort option: key, direction, label resource and sort field.
 */
package com.calvivel.app.repository.vo

data class SortVo(
         val sortKey: String,
        val reversed: Boolean,
        val textId: Int,
        val sortBy: String
)

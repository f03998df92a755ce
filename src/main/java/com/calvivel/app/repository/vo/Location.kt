/*
 * Holds a position given as a line and a column number.
 */
package com.calvivel.app.repository.vo

data class Location(val line: Int, val column: Int)

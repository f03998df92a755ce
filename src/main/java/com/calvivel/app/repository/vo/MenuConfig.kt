/*
 * Holds a menu's optional big and small covers, their links and font styling.
 */
package com.calvivel.app.repository.vo

data class MenuConfig(
    val bigCover: String?,
    val bigCoverLink: String?,
    val fontColor: String?,
    val fontWeight: String?,
    val smallCoverTitle: String?,
    val smallCover: String?,
    val smallCoverLink: String?,
)

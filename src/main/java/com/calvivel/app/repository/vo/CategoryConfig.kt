/*
 * Holds a category's cover images, links and font styling as non-null strings, built directly or
 * from a menu config.
 */
package com.calvivel.app.repository.vo

data class CategoryConfig(val bigCover: String,
                          val bigCoverLink: String,
                          val fontColor: String,
                          val fontWeight: String,
                          val smallCoverTitle: String,
                          val smallCover: String,
                          val smallCoverLink: String) {

    /**
     * Copies each MenuConfig field in order, replacing null with an empty string.
     */
    constructor(config: MenuConfig) : this(
        config.bigCover ?: "",
        config.bigCoverLink ?: "",
        config.fontColor ?: "",
        config.fontWeight ?: "",
        config.smallCoverTitle ?: "",
        config.smallCover ?: "",
        config.smallCoverLink ?: ""
    )
}

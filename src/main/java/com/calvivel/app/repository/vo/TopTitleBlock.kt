/*
 * Top-bar text block; the secondary constructor passes the link through formatLink.
 */
package com.calvivel.app.repository.vo

data class TopTitleBlock(
    val app_text: String,
    val link: String,
    val text: String
) {
    constructor(block: TopbarBlock): this(block.app_text, Component.formatLink(block.link), block.text)
}

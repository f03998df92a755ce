/*
 * Raw top-bar entry; TopTitleVo wraps each one in a TopTitleBlock.
 */
package com.calvivel.app.repository.vo

data class TopbarBlock(
    val app_text: String,
    val link: String,
    val text: String
)

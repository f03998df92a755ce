/*
 * Groups a nullable HomeIconBean with a nullable map of string tags.
 */
package com.calvivel.app.repository.vo

data class MidGndResResp(
    val home_tab: HomeIconBean?,
    val skc_tags: Map<String,String>?
)

/*
 * Pairs a title with a replaceable list of tag strings.
 */
package com.calvivel.app.repository.vo

data class TitleTagsBean(
    var tags: List<String>,
    val title: String)

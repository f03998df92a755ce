/*
 * Raw top-bar data, which TopTitleVo converts into its display form.
 */
package com.calvivel.app.repository.vo

data class Topbar(
    val blocks: List<TopbarBlock>,
    val id: String,
    val name: String,
    val settings: TopbarSettings,
    val type: String
)

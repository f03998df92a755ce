/*
 * Immutable value holding one component's identity strings, settings and a nullable block list.
 */
package com.calvivel.app.repository.vo

data class FooterComponent(
    val blocks: List<FooterBlock>?,
    val id: String,
    val name: String,
    val settings: FooterSettings,
    val type: String
)

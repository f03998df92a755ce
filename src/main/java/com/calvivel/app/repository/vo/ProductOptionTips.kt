package com.calvivel.app.repository.vo

/** Hints shown under an option of the detail page: option value -> HTML text. */
data class ProductOptionTips(val option: String = "", val tags: Map<String, String> = emptyMap())

package com.calvivel.app.repository.vo

/** A picture to choose, and whether it is the chosen one. */
data class ImageBean(val url: String, val select: Boolean)

package com.calvivel.app.repository.vo

/** A product and its quantity, as purchase reports list them. */
data class ProNum(val id: String, val quantity: Int)

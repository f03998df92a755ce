/*
 * Open class holding a discount code string, so subclasses can extend it.
 */
package com.calvivel.app.repository.vo

open class Discount(
    val discountCode: String
)

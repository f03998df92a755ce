/*
 * Size maps under the keys in and cm, each of them nullable.
 */
package com.calvivel.app.repository.vo

data class ProductBodySize(val `in`: List<SizeMap>? = null, val cm: List<SizeMap>? = null)

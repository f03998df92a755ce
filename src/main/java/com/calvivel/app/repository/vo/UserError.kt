/*
 * Holds an error's code, its message and a list of field strings.
 */
package com.calvivel.app.repository.vo

data class UserError(val code: String, val field: List<String>, val message: String)

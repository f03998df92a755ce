/*
 * The variables of a login made with an email and a password.
 */
package com.calvivel.app.repository.vo

data class LoginVariables(val email: String, val password: String)

/*
 * The variables of a password reset request: only the email.
 */
package com.calvivel.app.repository.vo

data class ResetPasswordVariables(val email: String)

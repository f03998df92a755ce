/*
 * The variables of a multipass login: only the multipass token.
 */
package com.calvivel.app.repository.vo

data class LoginMultipassVariables(val multipassToken: String)

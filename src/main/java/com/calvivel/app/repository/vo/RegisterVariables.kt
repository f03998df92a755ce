/*
 * Holds one RegisterVo under the property name input.
 */
package com.calvivel.app.repository.vo

class RegisterVariables(
    val input: RegisterVo
)

/*
 * Unchecked AppException whose message is the first UserError's message, or "Invalid Response"
 * when the list is null or empty.
 */
package com.calvivel.app.repository

import com.calvivel.app.repository.vo.UserError
import exception.AppException

class ShopifyUserErrorException(val errors: List<UserError>?) :
    RuntimeException(errors?.firstOrNull()?.message ?: "Invalid Response"),
    AppException {
}

/*
 * Unchecked AppException whose message is the first Error's message, or "Invalid Response" when
 * there is none.
 */
package com.calvivel.app.repository

import com.calvivel.app.repository.vo.Error
import exception.AppException

class ShopifyErrorException(val errors: List<Error>?) :
    RuntimeException(errors?.firstOrNull()?.message ?: "Invalid Response"),
    AppException {
}

package com.calvivel.app.repository.cart

import com.calvivel.app.repository.vo.UserError

/** Tells apart the storefront's cart errors that the cart answers: an unknown cart id, a customer token that no longer holds. */
object ErrorMapper {
    fun isTokenInvalid(error: UserError): Boolean =
        error.code == "TOKEN_INVALID" || error.field.orEmpty().contains("customerAccessToken")

    fun isInvalidCardId(error: UserError): Boolean = error.field.orEmpty().contains("cartId")
}

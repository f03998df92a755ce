/*
 * Wraps the given string in a CartBuyerIdentityInput together with the email read from AccountMgr,
 * which first goes through nullIfEmpty.
 */
package com.calvivel.app.repository.cart

import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.vo.CartBuyerIdentityInput

internal object CartApiSourceCreateCartResponseClosure2x1 :
    (String) -> CartBuyerIdentityInput {
    override fun invoke(it: String): CartBuyerIdentityInput {
        val email = AccountMgr.getEmail().nullIfEmpty()
        return CartBuyerIdentityInput(it, email)
    }
}

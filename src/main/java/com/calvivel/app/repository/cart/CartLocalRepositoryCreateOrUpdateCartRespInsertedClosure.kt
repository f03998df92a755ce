package com.calvivel.app.repository.cart

import com.calvivel.app.repository.vo.CartLineItemVo

// True when no entry of curLines has the same merchandise id as the given line.
internal class CartLocalRepositoryCreateOrUpdateCartRespInsertedClosure(private val curLines: List<CartLineItemVo>) : (CartLineItemVo) -> Boolean {
    override fun invoke(line: CartLineItemVo): Boolean {
        val insertedLine = curLines.find { it.merchandiseId == line.merchandiseId }
        return insertedLine == null
    }
}

package com.calvivel.app.repository.cart

import com.calvivel.app.repository.vo.CartLineItemVo

// True when no entry of lines has the same merchandise id as the given line.
internal class CartLocalRepositoryCreateOrUpdateCartRespDeletedClosure(private val lines: ArrayList<CartLineItemVo>) : (CartLineItemVo) -> Boolean {
    override fun invoke(line: CartLineItemVo): Boolean {
        val removedLine = lines.find { it.merchandiseId == line.merchandiseId }
        return removedLine == null
    }
}

/*
 * True for any line item whose merchandiseId equals that of the line captured at construction.
 */
package com.calvivel.app.repository.cart

import com.calvivel.app.repository.vo.CartLineItemVo

internal class CartLocalRepositoryCreateOrUpdateCartRespCurLineItemsClosure1x1(private val line: CartLineItemVo) : (CartLineItemVo) -> Boolean {
    override fun invoke(it: CartLineItemVo): Boolean = it.merchandiseId == line.merchandiseId
}

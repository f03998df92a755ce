package com.calvivel.app.repository.vo

data class CartMutationRespVo(val userErrors: List<UserError>, val cart: CartVo? = null): VoTag {
    /**
     * for identifying which request it is
     */
    var reqId: Int = 0
}

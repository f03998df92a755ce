package com.calvivel.app.repository.wishlist

import com.calvivel.app.repository.vo.WishlistInfo

interface WishlistPageSource {
    /** The page of items changed before [version]; the first page when it is Long.MAX_VALUE. */
    suspend fun getListByPage(
        version: Long = Long.MAX_VALUE,
        pageSize: Int
    ): WishlistInfo
}

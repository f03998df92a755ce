package com.calvivel.app.repository.wishlist

import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.repository.vo.WishlistItem

/** The wishlist table (Room DAO, implemented by WishlistDaoImpl). */
interface WishlistRepository {
    suspend fun getListByPage(
        userId: String,
        version: Long,
        pageSize: Int = 20,
        siteCode: String = SiteHolder.currentSite.site_code
    ): List<WishlistItem>

    suspend fun getAll(
        userId: String,
        siteCode: String = SiteHolder.currentSite.site_code
    ): List<WishlistItem>

    suspend fun updateItems(
        items: Array<WishlistItem>
    )

    /** Items whose proId is in [items]. */
    suspend fun deleteItems(
        items: List<String>
    ): List<WishlistItem>

    /** Items whose id is in [items]. */
    suspend fun removeItems(
        items: List<Int>
    ): List<WishlistItem>

    suspend fun insertItems(
        items: Array<WishlistItem>
    ): Int

    suspend fun getUnSyncedList(
        userId: String,
        siteCode: String = SiteHolder.currentSite.site_code
    ): List<WishlistItem>

    suspend fun getItemById(
        userId: String,
        itemId: String,
        siteCode: String = SiteHolder.currentSite.site_code
    ): List<WishlistItem>
}

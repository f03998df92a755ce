package com.calvivel.app.repository.cart

import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.repository.vo.CartItem

/** The CartItem table (Room DAO, implemented by CartItemDaoImpl). */
interface CartItemDao {

    /** Updates the row of [item]; the count of rows changed. */
    suspend fun insertItem(item: CartItem): Int

    suspend fun insertItems(vararg items: CartItem)

    suspend fun updateItems(vararg items: CartItem): Int

    suspend fun getAllItems(email: String, siteCode: String = SiteHolder.currentSite.site_code): List<CartItem>

    suspend fun getUnSyncedList(email: String, siteCode: String = SiteHolder.currentSite.site_code): List<CartInfo>

    suspend fun getOrderingCheckoutIds(email: String, siteCode: String = SiteHolder.currentSite.site_code): List<String>

    /** Items with [status] under the checkout [id]. */
    suspend fun updateSynced(id: String, status: Int): List<CartInfo>

    /** The item with [id]. */
    suspend fun deleteById(id: Int): CartItem

    /** The items whose id is in [ids]. */
    suspend fun deleteItemsByIds(ids: List<Int>): List<CartItem>

    suspend fun deleteItems(vararg items: CartItem)

    suspend fun getCarts(email: String, siteCode: String = SiteHolder.currentSite.site_code, status: Int = 0): List<CartInfo>

    suspend fun getCartsByVariant(
        email: String,
        variantId: String,
        status: Int = 0,
        siteCode: String = SiteHolder.currentSite.site_code
    ): List<CartItem>

    suspend fun getSelectedItems(email: String, siteCode: String = SiteHolder.currentSite.site_code, status: Int = 0): List<CartInfo>
}

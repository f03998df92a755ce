package com.calvivel.app.repository.wishlist

import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.repository.vo.WishlistItem

/**
 * The local wishlist of each owner on the current site. Removed items stay as rows marked deleted
 * until the backend has them too. The DAO's names do not say what its calls do: updateItems
 * inserts rows, insertItems updates rows by id, deleteItems and removeItems read by product id and
 * by row id.
 */
class WishlistDbSource(private val dao: WishlistRepository) {

    /** Hands the items saved while signed out to [ownerId], to be sent to the backend. */
    suspend fun processWishlistData(ownerId: String): Boolean {
        val guestItems = dao.getAll("")
        guestItems.forEach {
            it.ownerId = ownerId
            it.synced = false
        }
        if (guestItems.isNotEmpty()) dao.insertItems(guestItems.toTypedArray())
        return true
    }

    /** The items whose change the backend does not have yet. */
    suspend fun getItems(ownerId: String): List<WishlistItem> = dao.getUnSyncedList(ownerId)

    /** Adds the backend's products that are not stored here, as synced. */
    suspend fun saveServerItems(ownerId: String, productIds: List<String>) {
        val stored = dao.getAll(ownerId).map { it.proId }.toSet()
        val added = productIds.distinct().filter { it !in stored }.map {
            WishlistItem().apply {
                proId = it
                this.ownerId = ownerId
                synced = true
                site_code = SiteHolder.currentSite.site_code
            }
        }
        if (added.isNotEmpty()) dao.updateItems(added.toTypedArray())
    }

    suspend fun markSynced(list: List<WishlistItem>) {
        list.forEach { it.synced = true }
        dao.insertItems(list.toTypedArray())
    }

    /** Stores [item] as wished; null when its owner wishes it already. */
    suspend fun insertItem(item: WishlistItem): WishlistItem? {
        val stored = dao.getItemById(item.ownerId, item.proId).firstOrNull()
        if (stored != null && !stored.deleted) return null
        item.site_code = SiteHolder.currentSite.site_code
        item.synced = false
        item.deleted = false
        item.deletedChangedTime = System.currentTimeMillis()
        if (stored != null) {
            item.id = stored.id
            dao.insertItems(arrayOf(item))
        } else {
            dao.updateItems(arrayOf(item))
        }
        return dao.getItemById(item.ownerId, item.proId).firstOrNull()
    }

    suspend fun insertItems(list: List<WishlistItem>): List<WishlistItem> = list.mapNotNull { insertItem(it) }

    /** Marks the stored rows of [list] deleted and returns them. */
    suspend fun deleteItems(list: List<WishlistItem>): List<WishlistItem> {
        val owners = list.map { it.ownerId }.toSet()
        val siteCode = SiteHolder.currentSite.site_code
        val stored = dao.deleteItems(list.map { it.proId })
            .filter { it.ownerId in owners && it.site_code == siteCode && !it.deleted }
        val now = System.currentTimeMillis()
        stored.forEach {
            it.deleted = true
            it.synced = false
            it.deletedChangedTime = now
        }
        if (stored.isNotEmpty()) dao.insertItems(stored.toTypedArray())
        return stored
    }

    /** The items changed before [cursor] (0: the first page), newest first. */
    suspend fun getItemsByPage(ownerId: String, cursor: Long, pageSize: Int): List<WishlistItem> =
        dao.getListByPage(ownerId, if (cursor > 0) cursor else Long.MAX_VALUE, pageSize)

    suspend fun updateItems(list: List<WishlistItem>): List<WishlistItem> {
        if (list.isNotEmpty()) dao.insertItems(list.toTypedArray())
        return list
    }

    suspend fun findItems(ownerId: String, proId: String): List<WishlistItem>? =
        dao.getItemById(ownerId, proId).filter { !it.deleted }
}

package com.calvivel.app.repository.wishlist

import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.prefix14
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.vo.WishlistInfo
import com.calvivel.app.repository.vo.WishlistItem
import com.calvivel.app.repository.vo.WishlistVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Wishlist repository keyed by the signed-in account's email. Every public operation returns
 * early, or returns an empty result, while ownerId is empty; local writes go through dao before
 * server syncs run on the IO scope.
 */
class WishlistRepositoryImpl(
    internal val dao: WishlistDbSource,
) : WishlistPageSource {

    /**
     * Coroutines launched here are not tied to the caller, so server syncs keep running after the
     * calling suspend function returns, and their failures never reach it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Read once at construction; loginStateChanged must run after login or logout for the other
     * methods to see the new account.
     */
    private var ownerId: String = AccountMgr.getEmailOrEmpty() ?: ""

    suspend fun loginStateChanged() {
        ownerId = AccountMgr.getEmailOrEmpty() ?: ""
        // Signed out: the processed flag is reset, so processing can run again on the next login.
        if (ownerId.isEmpty()) {
            MmkvDef.resetWishlistDataProcessed()
            return
        }

        if (!MmkvDef.needsWishlistDataProcessing()) {
            return
        }

        // The flag is set only when processWishlistData returns true, so a failed run is retried
        // on a later login change.
        if (dao.processWishlistData(ownerId)) {
            MmkvDef.markAllWishlistDataProcessed()
        }
    }

    suspend fun syncWishlist() {
        if (ownerId.isEmpty()) {
            return
        }
        val items = dao.getItems(ownerId)
        // Runs alongside the download below; items was read before either starts.
        scope.launch(block = WishlistRepositoryImplSyncWishlistClosure2(this, items))
        downloadWishlistFromServer()
        Logger.logInfo("downloadWishlistFromServer ")
    }

    internal suspend fun downloadWishlistFromServer() {
        val bloomStore = AccountMgr.getBloomAccountStore()
        val token = bloomStore.token
        // Both an email and a backend token are needed, or the server is not queried.
        if (ownerId.isEmpty() || token.isEmpty()) {
            return
        }
        // Offset 0 with Int.MAX_VALUE as size asks for the whole server list in one call.
        val list = BloomBackendRepository.queryWishlist(0, Int.MAX_VALUE).list
        val productIds = list.map { it.product_id }
        dao.saveServerItems(ownerId, productIds)
    }

    internal suspend fun syncAddWishlistToServer(list: List<WishlistItem>) {
        if (ownerId.isEmpty()) {
            return
        }
        try {
            // associateBy keeps the last item per proId, so duplicate product ids collapse into
            // one request entry.
            val addList = list.filter { !it.synced && !it.deleted }
            val addMap = addList.associateBy { it.proId }
            // A price such as "$12.50" becomes 12.5; text that still fails to parse, such as
            // "1,200.00", is sent as 0.0.
            val wishlistLi = addList.map {
                Backend.WishlistItem(
                    product_id = it.proId,
                    price = it.price.replace("$", "").toDoubleOrNull() ?: 0.0,
                )
            }
            val req = Backend.AddWishlistReq(wishlistLi)
            val res = BloomBackendRepository.addWishlist(req)
            // Only items whose proId is in res.success are marked synced; the rest stay unsynced
            // for a later sync.
            val successItemList = addMap.filterKeys { it in res.success }.values.toList()
            if (successItemList.isNotEmpty()) {
                dao.markSynced(successItemList)
            }
        } catch (e: Throwable) {
            // Any error is logged and swallowed, so the items stay unsynced.
            Logger.logError(e, "syncAddWishlistToServer Failed")
        }
    }

    internal suspend fun syncDeletedWishlistToServer(list: List<WishlistItem>) {
        if (ownerId.isEmpty()) {
            return
        }
        try {
            val deletedList = list.filter { !it.synced && it.deleted }
            val deletedMap = deletedList.associateBy { it.proId }
            val req = Backend.WishlistReq(ArrayList(deletedMap.keys))
            val res = BloomBackendRepository.removeWishlist(req)
            val successItemList = deletedMap.filterKeys { it in res.success }.values.toList()
            if (successItemList.isNotEmpty()) {
                dao.markSynced(successItemList)
            }
        } catch (e: Throwable) {
            Logger.logError(e, "syncDeletedWishlistToServer Failed")
        }
    }

    suspend fun addWishItem(item: WishlistItem) {
        if (ownerId.isEmpty()) {
            return
        }
        item.ownerId = ownerId
        // A null result means nothing was inserted, and no server sync is launched.
        val addItem = dao.insertItem(item)
        if (addItem != null) {
            scope.launch(block = WishlistRepositoryImplAddWishItemClosure2x1(this, addItem))
        }
    }

    suspend fun addWishItems(list: List<WishlistItem>) {
        if (ownerId.isEmpty()) {
            return
        }
        list.forEach { it.ownerId = ownerId }
        // Unlike addWishItem, the insert itself runs in the background, so the caller returns
        // before the items are stored.
        scope.launch {
            val addItems = dao.insertItems(list)
            syncAddWishlistToServer(addItems)
        }
    }

    suspend fun removeWishItems(list: List<WishlistItem>): List<WishlistItem> {
        if (ownerId.isEmpty()) {
            return emptyList()
        }
        val removedList = dao.deleteItems(list)
        scope.launch(block = WishlistRepositoryImplRemoveWishItemsClosure2(this, removedList))
        return removedList
    }

    override suspend fun getListByPage(cursor: Long, pageSize: Int): WishlistInfo {
        if (ownerId.isEmpty()) {
            return WishlistInfo()
        }
        val wishList = dao.getItemsByPage(ownerId, cursor, pageSize)
        val proIdList = wishList.map { it.proId }
        val voList = ShopifyRetrofitRepository.queryWishList(proIdList)
        // voList is read by position, so it must line up one-to-one with wishList.
        wishList.forEachIndexed { index, wishlistItem ->
            wishlistItem.fillItemFromVo(voList[index])
        }
        val saved = dao.updateItems(wishList)
        val info = WishlistInfo(saved)
        // A full page counts as having more; for example, pageSize 20 with 20 rows sets
        // hasNextPage even if nothing follows, and the next call then returns an empty page.
        info.hasNextPage = wishList.size >= pageSize
        // The next cursor is the last row's deletedChangedTime, or 0 for an empty page.
        info.endCursor = wishList.lastOrNull()?.deletedChangedTime ?: 0L
        return info
    }

    fun WishlistItem.fillItemFromVo(vo: WishlistVo?) {
        if (vo != null) {
            this.handler = vo.handle
            this.title = vo.title
            this.imgUrl = vo.images.nodes.firstOrNull()?.url ?: ""
            this.price = vo.priceRange?.minVariantPrice?.priceText ?: ""
            this.spu = prefix14(vo.variants.nodes.firstOrNull()?.sku)
            this.productType = vo.productType
            this.comparePrice = vo.compareAtPriceRange?.minVariantPrice?.priceText ?: ""
        }
        // When vo is null the other fields keep their old values; only available changes.
        this.available = vo != null
    }

    suspend fun findWishItem(proId: String): WishlistItem? {
        if (ownerId.isEmpty()) {
            return null
        }
        // Returns the first matching row, or null when there is none.
        return dao.findItems(ownerId, proId)?.firstOrNull()
    }
}

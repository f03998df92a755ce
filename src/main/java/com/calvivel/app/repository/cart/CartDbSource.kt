/*
 * Keeps a local cart database in step with user actions, checkout progress and the server's cart
 * list. Every public method runs inside one shared Mutex, so reads, merges and writes from
 * different coroutines never interleave. Edits mark rows unsynced with a fresh modifyTimeStamp,
 * which getUnSyncedList later returns. Removal is soft: rows get deleted = true or status 10, and
 * the other methods filter those out. A checkout runs as checkoutCarts to set status 1, then
 * checkoutSuccess or rollbackCheckout to finish it or undo it.
 */
package com.calvivel.app.repository.cart

import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.repository.vo.CartItem
import com.calvivel.app.repository.vo.ProductVariantBean
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CartDbSource(
    private val db: CartDatabase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Shared by all methods so that multi-step read-then-write sequences on the DAOs are atomic
     * with respect to each other.
     */
    private val mutex = Mutex()

    /**
     * Stores the variant first, then merges with any existing rows for the same email and variant.
     * Gift cards always get a new row instead of being merged.
     */
    suspend fun addCart(info: CartInfo) {
        mutex.withLock{
            with(db) {
                productVariantDao.insertVariants(info.variant)
                val carts = cartItemDao.getCartsByVariant(info.cart.email, info.variant.variantId)
                if (carts.isNotEmpty() && !info.variant.isGiftCard()) {
                    //同一变体的 item 在这里进行汇总
                    var totalQuantity = carts[0].fixedQuantity() + info.cart.quantity
                    (1 until carts.size).forEach { index ->
                        //仅仅保留一个
                        totalQuantity += carts[index].fixedQuantity()
                        cartItemDao.deleteItems(carts[index])
                    }
                    // Example: existing rows with fixedQuantity 3 and 2 plus a new quantity of 4
                    // give 9; with availableQuantity 7 the stored value is 7. It is never more
                    // than 99.
                    val quantity = minOf(minOf(totalQuantity, info.variant.availableQuantity()), 99)
                    // The merged row is revived even if it was soft-deleted, and it is marked
                    // selected and unsynced.
                    val item = carts[0].copy(quantity = quantity, isSelected = true, modifyTimeStamp = System.currentTimeMillis(), synced = false, deleted = false)
                    cartItemDao.insertItem(item)
                } else {
                    cartItemDao.insertItems(info.cart)
                }
            }
        }
    }

    /**
     * Returns the cart rows, after clamping any quantity that exceeds the stock and saving those
     * changes.
     */
    suspend fun cartInfos(email: String): List<CartInfo> {
        return mutex.withLock{
            Logger.i("cartInfos Start $email")
            val carts = db.cartItemDao.getCarts(email)
            val changeItemList = mutableListOf<CartItem>()
            carts.forEach {
                //如果库存不足，则使用最大的数量
                var adjustQuantity = it.cart.quantity
                var availableQuantity = it.variant.availableQuantity()
                // The clamp applies only when stock is positive. With availableQuantity 0 or less
                // the stored quantity is left as it is.
                if (it.cart.quantity > availableQuantity && availableQuantity > 0) {
                    //这里获取到的是全部库存
                    adjustQuantity = it.variant.quantityAvailable
                }
                if (adjustQuantity != it.cart.quantity) {
                    // Reassigning it.cart makes the returned list carry the adjusted quantity as
                    // well as the database.
                    it.cart = it.cart.copy(quantity = adjustQuantity, modifyTimeStamp = System.currentTimeMillis(), synced = false)
                    changeItemList.add(it.cart)
                }
            }
            if (changeItemList.isNotEmpty()) {
                db.cartItemDao.updateItems(*changeItemList.toTypedArray())
            }
            Logger.i("cartInfos Done ${carts.size}")
            carts
        }
    }

    /**
     * Moves the not-logged-in cart, stored under an empty email, onto the given account. Returns
     * false without touching the database when email is empty.
     */
    suspend fun changeDefaultUser(email: String): Boolean {
        return mutex.withLock{
            // withLock is inline and unlocks in a finally block, so this early return still
            // releases the mutex.
            if (email.isEmpty()) return false
            val DEFAULT = ""
            // 当前未登陆的购物车的接口
            val defaultList = db.cartItemDao.getAllItems(DEFAULT)
            Logger.i("changeDefaultUser $defaultList")
            // 删除对当前email内部item的缓存
            val deletedList = defaultList.filter { it.status == 10 || it.deleted }.toMutableList()
            val updateList = defaultList.filter { it.status != 10 && !it.deleted }
            val userList = db.cartItemDao.getAllItems(email)
            updateList.forEach {
                // For each guest row that moves, the account's own active rows with the same
                // variant are deleted, so the guest row replaces them.
                deletedList.addAll(userList.filter { user -> user.productVarId == it.productVarId && user.status != 10 })
                it.email = email
            }
            Logger.i("changeDefaultUser deletedList $deletedList")
            Logger.i("changeDefaultUser updateList $updateList")
            db.cartItemDao.deleteItems(*deletedList.toTypedArray())
            db.cartItemDao.updateItems(*updateList.toTypedArray())
            true
        }
    }

    //将要结算的 item 标记为 status = 1
    suspend fun checkoutCarts(filterList: List<CartInfo>, email: String) {
        mutex.withLock{
            // The ids of the given items are passed to deleteItemsByIds. The rows it returns are
            // stamped with status 1 and the email as checkoutId, then written back.
            val exceptCheckoutIdList = filterList.map {
                it.cart.id
            }
            val deleteList = db.cartItemDao.deleteItemsByIds(exceptCheckoutIdList)
            val readyStatusList = deleteList.map {
                it.copy(status = 1, checkoutId = email)
            }
            val updateRow = db.cartItemDao.updateItems(*readyStatusList.toTypedArray())
            Logger.i("checkoutCarts except:${filterList.size} -> $updateRow")
        }
    }

    /**
     * Finalises a checkout for the rows that updateSynced(email, 1) returns. Returns false when
     * there are none, and otherwise whether any row was updated.
     */
    suspend fun checkoutSuccess(email: String, time: Long): Boolean {
        return mutex.withLock{
            val deleteList = db.cartItemDao.updateSynced(email, 1)
            if (deleteList.isEmpty()) {
                return false
            }
            deleteList.forEach {
                // Reports each row before the update, using the same reason that is stored as
                // deletedType.
                ECommerceReporterFacade.reportCartView(it, mapOf("reason" to "delete_purchase"))
            }
            val updateRow = db.cartItemDao.updateItems(*deleteList.map {
                it.cart
            }.map {
                // Uses the caller's time rather than the clock, so all rows from one purchase
                // share a timestamp.
                it.copy(status = 10, modifyTimeStamp = time, synced = false, deleted = true, deletedType = "delete_purchase")
            }.toTypedArray())
            Logger.i("checkoutSuccess $email except:${deleteList.size} -> $updateRow")
            updateRow > 0
        }
    }

    /**
     * Reconciles local rows for the email with the server list. Returns true when any insert,
     * update or delete was planned, not based on the row counts that came back.
     */
    suspend fun downloadCartListFromServer(email: String, remoteItems: List<CartItem>, ignoreTime: Long): Boolean {
        return mutex.withLock{
            val localList = db.cartItemDao.getAllItems(email)
            Logger.i("downloadCartListFromServer local: ${localList}")
            Logger.i("downloadCartListFromServer server: ${remoteItems}")
            //这里需要更新的列表
            val updateItems = mutableListOf<CartItem>()
            //新添加的数据
            val newItems = mutableListOf<CartItem>()
            val ignoreItems = mutableListOf<CartItem>()
            remoteItems.forEach { remote ->
                val local = localList.filter {
                    // Matches on variant and gift id, ignoring finished rows. Only local[0] is
                    // used, so any other matches are deleted later as notExist.
                    it.productVarId == remote.productVarId && it.giftInfo?.gift_id == remote.giftInfo?.gift_id && it.status != 10
                }
                when {
                    local.isEmpty() -> { //本地不存在
                        // This de-duplication checks only productVarId, so a second remote row for
                        // the same variant with another gift id is not inserted.
                        if (newItems.firstOrNull { it.productVarId == remote.productVarId } == null) {
                            remote.site_code = SiteHolder.currentSite.site_code
                            newItems.add(remote)
                        }
                    }
                    remote.modifyTimeStamp == local[0].modifyTimeStamp
                            && remote.quantity == local[0].quantity
                            && remote.isSelected == local[0].isSelected
                            && remote.deleted == local[0].deleted
                            && remote.synced == local[0].synced
                            && remote.addTimeStamp == local[0].addTimeStamp -> { //不需要同步
                        ignoreItems.add(local[0])
                    }

                    // Example: with ignoreTime 900, a local row modified at 1000 whose quantity
                    // differs from the server keeps its local values.
                    local[0].modifyTimeStamp > ignoreTime
                            && (remote.quantity != local[0].quantity || remote.isSelected != local[0].isSelected || remote.deleted != local[0].deleted) -> { // 忽略时间之后本地修改过的数据
                        ignoreItems.add(local[0])
                    }

                    else -> { //本地以服务端为准
                        // In every other case the server wins on quantity, selection, timestamp,
                        // synced and deleted flags, while id and the other local fields are kept.
                        updateItems.add(local[0].copy(quantity = remote.quantity, isSelected = remote.isSelected, modifyTimeStamp = remote.modifyTimeStamp , synced = remote.synced, deleted = remote.deleted))
                    }
                }
            }

            val updateItemIds = updateItems.map { it.id }.toSet()

            val ignoreIdList = ignoreItems.map { it.id }.toSet()

            // 服务端不存在的本地数据
            val notExist = localList.filter { it.id !in updateItemIds && it.id !in ignoreIdList }

            if (remoteItems.isNotEmpty()) {
                //新添加的商品 + 更新的商品
                val remoteExistIds = remoteItems.map {
                    it.productVarId
                }

                // The ids not returned here get placeholder variant rows, so every downloaded item
                // has a variant row to join with.
                val existVariants = db.productVariantDao.deleteVariantsByIds(*remoteExistIds.toTypedArray())
                val variantCacheIds =  remoteExistIds.filter {
                    it !in existVariants
                }

                val addItems = variantCacheIds.map {
                    ProductVariantBean(it, "", "", Int.MAX_VALUE, "", "", "", "", "", "", emptyList(), true, "", "", true, "", "productEntity", false, true, null)
                }
                Logger.i("downloadCartListFromServer Insert Variants: ${addItems.map { it.variantId }} ")
                Logger.i("downloadCartListFromServer hadCached Variants: ${existVariants} ${remoteExistIds}")
                if (addItems.isNotEmpty()) {
                    db.productVariantDao.insertVariants(*addItems.toTypedArray())
                }
            }

            // 新添加的数据，直接插入
            val addResult = db.cartItemDao.insertItems(*newItems.toList().toTypedArray())
            //修改的数据，同步服务端
            val updateNum = db.cartItemDao.updateItems(*updateItems.toTypedArray())
            //删除的数据，本地不可能与服务端完全同步，需要处理掉
            val deleteNum = db.cartItemDao.deleteItems(*notExist.toTypedArray())

            Logger.i("downloadCartListFromServer Result Add: $addResult $newItems")
            Logger.i("downloadCartListFromServer Result update:$updateNum  $updateItems")
            Logger.i("downloadCartListFromServer Result ignore:${ignoreItems.size}  $ignoreItems")
            Logger.i("downloadCartListFromServer Result deleted:${deleteNum}  $notExist")
            newItems.isNotEmpty() || updateItems.isNotEmpty() || notExist.isNotEmpty()
        }
    }

    /**
     * Returns the quantity actually stored. When quantity is 0 or less, or the variant is
     * inactive, it returns the current quantity and writes nothing.
     */
    suspend fun modifyCartQuantity(info: CartInfo, quantity: Int): Int =
        mutex.withLock{
            if (quantity <= 0) {
                return@withLock info.cart.quantity
            }
            if (!info.variant.actived) {
                return@withLock info.cart.quantity
            }
            //超出库存时使用库存数量
            val dataQuantity = if ((info.variant.isProductEntity() && info.variant.availableQuantity() in 1 until quantity)) {
                info.variant.availableQuantity()
            } else {
                quantity
            }
            // Example: a request of 120 with stock 150 passes the stock check and is cut to 99.
            val result = if (dataQuantity <= 99) {
                dataQuantity
            } else {
                99
            }
            val item = info.cart.copy(quantity = result, modifyTimeStamp = System.currentTimeMillis(), synced = false)
            db.cartItemDao.insertItem(item)
            result
        }

    /**
     * Writes the whole copied row with insertItem, while the list overload below uses updateItems.
     */
    suspend fun modifyCartSelectedStatus(info: CartInfo, selected: Boolean) {
        mutex.withLock{
            val item = info.cart.copy(isSelected = selected, modifyTimeStamp = System.currentTimeMillis(), synced = false)
            db.cartItemDao.insertItem(item)
        }
    }

    suspend fun modifyCartSelectedStatus(info: List<CartInfo>, selected: Boolean) {
        mutex.withLock{
            // Each copy reads the clock separately, so timestamps across the list may differ
            // slightly.
            val cartItems = info.map { it.cart.copy(isSelected = selected, modifyTimeStamp = System.currentTimeMillis(), synced = false) }
            db.cartItemDao.updateItems(*cartItems.toTypedArray())
        }
    }

    suspend fun getOrderingCheckoutIds(email: String): List<String> {
        return mutex.withLock{
            // This non-local return exits the function directly; withLock still unlocks in its
            // finally block.
            return db.cartItemDao.getOrderingCheckoutIds(email)
        }
    }

    suspend fun getSelectedList(email: String): List<CartInfo> {
        return mutex.withLock{
            return db.cartItemDao.getSelectedItems(email)
        }
    }

    /**
     * Switches a cart row to another variant, merging with any row that already holds that
     * variant. Returns false for gift cards or when the merged quantity would exceed stock.
     */
    suspend fun modifyCartSku(info: CartInfo): Boolean {
        return mutex.withLock{
            if (info.variant.isGiftCard()) {
                return@withLock false
            }
            //更新SKU
            db.productVariantDao.insertVariants(info.variant)
            //查询原来的 item
            val deletedCartId = db.cartItemDao.deleteById(info.cart.id)
            //sku相同，无需处理
            if (deletedCartId.productVarId == info.cart.productVarId) {
                return@withLock true
            }
            //查看该商品是否在购物车存在，则本次加入需要进行合并
            val carts = db.cartItemDao.getCartsByVariant(info.cart.email, info.variant.variantId)
            // Example: the edited row has fixedQuantity 2 and another row for the target variant
            // has 3, so the total is 5. With availableQuantity 4 the method returns false.
            val totalQuantity = info.cart.fixedQuantity() + carts.fold(0) { acc, bean -> acc + if(bean.id != info.cart.id) bean.fixedQuantity() else 0 }

            if (carts.isNotEmpty() && totalQuantity > info.variant.availableQuantity()) {
                return@withLock false
            }
            //旧的sku删掉
            db.cartItemDao.insertItems(
                deletedCartId.copy(id = 0, modifyTimeStamp = System.currentTimeMillis(), synced = false, deleted = true, deletedType = "delete_modify_sku", site_code = SiteHolder.currentSite.site_code)
            )
            //不存在，直接新增插入
            if (carts.isEmpty()) {
                // This mutates the caller's CartItem in place before inserting it.
                info.cart.synced = false
                info.cart.modifyTimeStamp = System.currentTimeMillis()
                return@withLock db.cartItemDao.insertItem(info.cart) > 0
            }
            //merge target sku & deleted
            carts.filter { it.id != info.cart.id }.forEach {
                db.cartItemDao.deleteItems(it)
            }
            return@withLock db.cartItemDao.insertItem(info.cart.copy(quantity = totalQuantity, modifyTimeStamp = System.currentTimeMillis(), synced = false)) > 0
        }
    }

    /**
     * Soft delete: the caller's object is mutated and written back, so the next sync can send the
     * deletion.
     */
    suspend fun removeCart(cart: CartItem) {
        mutex.withLock{
            cart.deleted = true
            cart.synced = false
            cart.modifyTimeStamp = System.currentTimeMillis()
            db.cartItemDao.insertItem(cart)
        }
    }

    suspend fun removeCarts(carts: List<CartItem>) {
        mutex.withLock{
            carts.forEach {
                it.deleted = true
                it.synced = false
                it.modifyTimeStamp = System.currentTimeMillis()
            }
            // The caller's objects are changed in place, as in removeCart.
            db.cartItemDao.updateItems(*carts.toTypedArray())
        }
    }

    suspend fun getUnSyncedList(email: String): List<CartInfo> {
        return mutex.withLock{
            return db.cartItemDao.getUnSyncedList(email)
        }
    }

    suspend fun updateProductVariants(vararg variants: ProductVariantBean) {
        mutex.withLock{
            db.productVariantDao.insertVariants(*variants)
        }
    }

    /**
     * Undoes checkoutCarts by resetting status to 0 on the rows that updateSynced(email, 1)
     * returns. The items stay in the cart and are not marked deleted.
     */
    suspend fun rollbackCheckout(email: String) {
        mutex.withLock{
            val deleteList = db.cartItemDao.updateSynced(email, 1)
            val cartItemList = deleteList.map {
                it.cart
            }
            val updateList = cartItemList.map {
                it.copy(status = 0)
            }
            val updateRow = db.cartItemDao.updateItems(*updateList.toTypedArray())
            Logger.i("rollbackCheckout $email except:${updateList.size} -> $updateRow")
        }
    }
}

/*
 * Drives CartDbSource over an in-memory CartDatabase that is built fresh before each test and
 * closed after it, so no rows carry over. Helpers build a variant with a given stock and a cart
 * row for the fixed email and the current site. cart() reads back the visible cart keyed by
 * variant id. The tests follow a line through adding, quantity and size changes, removal waiting
 * for sync, checkout followed by an order or a rollback, and replacement by the server's list.
 */
package com.calvivel.app.repository.cart

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.calvivel.app.BloomApp
import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.repository.vo.CartItem
import com.calvivel.app.repository.vo.ProductVariantBean
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The cart's local store (Room through CartDatabase_Impl) as CartDbSource runs it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BloomApp::class)
class CartDbSourceTest {

    private lateinit var db: CartDatabase
    private lateinit var source: CartDbSource

    @Before
    fun setUp() {
        // allowMainThreadQueries lets the runBlocking calls on the test thread reach Room without
        // its main-thread check throwing.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CartDatabase::class.java)
            .allowMainThreadQueries().build()
        source = CartDbSource(db)
    }

    @After
    fun tearDown() = db.close()

    /**
     * Only id and stock vary. The stock is the fourth positional argument, and every other field
     * is fixed.
     */
    private fun variant(id: String, stock: Int) = ProductVariantBean(
        id, "Dress", "S", stock, "SKU-$id", "30", "USD", "20", "", "gid://shopify/Product/1",
        emptyList(), true, "dress", "", true, "", ProductVariantBean.TYPE_PRODUCT, false, true
    )

    private fun item(id: String, quantity: Int) =
        CartItem(productVarId = id, quantity = quantity, email = EMAIL, site_code = SiteHolder.currentSite.site_code)

    private fun add(id: String, stock: Int, quantity: Int) = runBlocking { source.addCart(CartInfo(item(id, quantity), variant(id, stock))) }

    private fun cart() = runBlocking { source.cartInfos(EMAIL) }.associateBy { it.variant.variantId }

    @Test
    fun addingAVariantAgainMergesIntoOneRowCappedByStock() {
        // 2 plus 4 makes 6, which the stock of 5 caps at 5, all kept in a single row.
        add("v1", 5, 2)
        add("v1", 5, 4)
        assertEquals(1, cart().size)
        assertEquals(5, cart().getValue("v1").cart.quantity)
    }

    @Test
    fun quantityChangesAreCappedAtStockAndAt99() = runBlocking {
        add("v1", 5, 1)
        add("v2", 500, 1)
        // 8 against a stock of 5 gives 5. 150 against a stock of 500 stops at 99.
        assertEquals(5, source.modifyCartQuantity(cart().getValue("v1"), 8))
        assertEquals(99, source.modifyCartQuantity(cart().getValue("v2"), 150))
        // Asking for 0 returns 1, yet the stored v2 quantity stays 99, as the last check shows.
        assertEquals(1, source.modifyCartQuantity(cart().getValue("v2").also { it.cart.quantity = 1 }, 0))
        assertEquals(listOf(5, 99), cart().values.sortedBy { it.variant.variantId }.map { it.cart.quantity })
    }

    @Test
    fun aSizeChangeBeyondTheStockKeepsTheOldLineAndQueuesNoDeleteForIt() = runBlocking {
        add("v1", 5, 1)
        add("v2", 2, 2)
        // Moves v1's line of 1 onto v2, which already holds 2 of its stock of 2, so the change is
        // refused with false.
        val changed = cart().getValue("v1").let { CartInfo(it.cart.copy(productVarId = "v2"), variant("v2", 2)) }
        assertEquals(false, source.modifyCartSku(changed))
        // Both lines survive, and no deleted entry for v1 is queued among the unsynced rows.
        assertEquals(setOf("v1", "v2"), cart().keys)
        assertTrue(source.getUnSyncedList(EMAIL).none { it.cart.productVarId == "v1" && it.cart.deleted })
    }

    @Test
    fun removedItemsLeaveTheCartAndWaitForTheSync() = runBlocking {
        add("v1", 5, 1)
        add("v2", 5, 1)
        // Removal hides the line from cartInfos but keeps it in getUnSyncedList, marked deleted,
        // for the next sync.
        source.removeCart(cart().getValue("v1").cart)
        assertEquals(setOf("v2"), cart().keys)
        assertTrue(source.getUnSyncedList(EMAIL).any { it.cart.productVarId == "v1" && it.cart.deleted })
    }

    @Test
    fun checkedOutItemsWaitUnderTheirCheckoutUntilTheOrderMovesThemToDone() = runBlocking {
        add("v1", 5, 2)
        add("v2", 5, 1)
        // Only v1 is checked out. Its checkout id becomes pending and v1 leaves the visible cart,
        // while v2 stays.
        source.checkoutCarts(listOf(cart().getValue("v1")), CHECKOUT)
        assertEquals(listOf(CHECKOUT), source.getOrderingCheckoutIds(EMAIL))
        assertEquals(setOf("v2"), cart().keys)

        // A successful order clears the pending id. getAllItems still finds the v1 row that
        // cartInfos no longer shows, now with STATUS_DONE and PURCHASE.
        assertTrue(source.checkoutSuccess(CHECKOUT, 1_000L))
        assertTrue(source.getOrderingCheckoutIds(EMAIL).isEmpty())
        val done = db.cartItemDao.getAllItems(EMAIL).single { it.productVarId == "v1" }
        assertEquals(CartItem.STATUS_DONE, done.status)
        assertEquals(CartItem.PURCHASE, done.deletedType)
    }

    @Test
    fun aCheckoutWithoutAnOrderPutsTheItemsBack() = runBlocking {
        add("v1", 5, 2)
        source.checkoutCarts(cart().values.toList(), CHECKOUT)
        // A rollback puts v1 back with its quantity of 2 and clears the pending checkout.
        source.rollbackCheckout(CHECKOUT)
        assertEquals(2, cart().getValue("v1").cart.quantity)
        assertTrue(source.getOrderingCheckoutIds(EMAIL).isEmpty())
    }

    @Test
    fun itemsFromTheServerJoinTheCartAndLocalOnesItLacksAreDropped() = runBlocking {
        add("v1", 5, 1)
        // The server list holds only v9, marked synced. The local v1 is absent from it and is
        // dropped, and true reports that the cart changed.
        val changed = source.downloadCartListFromServer(EMAIL, listOf(item("v9", 2).copy(synced = true)), System.currentTimeMillis())
        assertTrue(changed)
        assertEquals(setOf("v9"), cart().keys)
        assertEquals(2, cart().getValue("v9").cart.quantity)
    }

    private companion object {
        /**
         * The one email every row and query in these tests uses.
         */
        const val EMAIL = "demo@calvivel.example"
        const val CHECKOUT = "gid://shopify/Cart/c1"
    }
}

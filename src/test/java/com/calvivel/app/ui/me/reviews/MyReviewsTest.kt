/*
 * Tests the review flow through its view models alone. MyPendingReviewViewModel lists ordered
 * items that await a review, WriteReviewViewModel sends a review, and MyReviewedViewModel lists
 * the reviews already sent. Setup logs the demo customer in against ReplacementServers for every
 * test, and reload() and waitFor poll the main looper until LiveData values arrive. A sent review
 * must drop its item from the pending list and appear under reviewed. Incomplete reviews must be
 * refused before anything reaches the server.
 */
package com.calvivel.app.ui.me.reviews

import android.os.Looper
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.ui.detail.review.write.ReviewProResultBean
import com.calvivel.app.ui.detail.review.write.ReviewProductBean
import com.calvivel.app.ui.detail.review.write.WriteReviewViewModel
import com.calvivel.app.ui.detail.review.write.toReviewProductBean
import com.calvivel.app.ui.me.reviews.MyPendingReviewViewModel.PendingReviewComponent
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Cart
import server.CartLine
import server.ReplacementServers

@RunWith(RobolectricTestRunner::class)
class MyReviewsTest {

    private lateinit var servers: ReplacementServers

    @Before
    fun signIn() {
        servers = ReplacementServers(0).start()
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
        ShopifyConfig.loadDevEnvironmentFlag()
        runBlocking {
            val token = ShopifyRetrofitRepository.login("demo@calvivel.example", "demo1234").accessToken
            AccountMgr.getCustomerAccountStore().setToken(token)
            BloomBackendRepository.login(token, "demo@calvivel.example")
        }
    }

    @After
    fun stopServers() = servers.stop()

    /**
     * Polls for up to 30 seconds with the main looper idled, and returns on timeout without
     * failing.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Clears totalCount first, so waitFor waits for this refresh's answer and not a value left
     * from an earlier load. It returns only the PendingReviewComponent entries.
     */
    private fun MyPendingReviewViewModel.reload(): List<PendingReviewComponent> {
        totalCount.value = null
        refresh()
        waitFor { totalCount.value != null }
        return reviewItems.value.orEmpty().filterIsInstance<PendingReviewComponent>()
    }

    @Test
    fun aReviewWrittenForAnOrderedProductLeavesPendingAndShowsAmongTheReviewed() {
        val product = servers.store.products.first { it.id == 8001L }
        val cart = Cart("review-cart").apply { lines += CartLine(1, product, product.variants.first(), 1, emptyList()) }
        servers.store.placeOrder(cart, "demo@calvivel.example", emptyMap())

        val pending = MyPendingReviewViewModel()
        // The single order line is the only pending item, and single() fails otherwise.
        val item = pending.reload().single().order
        assertEquals(product.variants.first().sku, item.sku)

        val writer = WriteReviewViewModel()
        // toReviewProductBean turns the pending item into the product the writer reviews. The
        // other two arguments are null.
        writer.setArgs(null, item.toReviewProductBean(), null)
        writer.selectedStar = 5
        writer.body = "Soft and warm."
        writer.submitReviews()
        // Waits until the toast is either cleared or an error. On failure, the assertion's message
        // then shows the error text.
        waitFor { writer.toastController.isEmpty() || writer.toastController.isError() }
        assertTrue(writer.toastController.getMessageText(), writer.toastController.isEmpty())

        // A fresh reload of the same pending view model no longer lists the reviewed item.
        assertEquals(emptyList<PendingReviewComponent>(), pending.reload())
        val reviewed = MyReviewedViewModel()
        reviewed.refresh()
        // Polls until a ReviewedComponent appears, since the list may also hold other kinds of
        // component.
        waitFor { reviewed.reviews.value.orEmpty().any { it is MyReviewedViewModel.ReviewedComponent } }
        val mine = reviewed.reviews.value!!.filterIsInstance<MyReviewedViewModel.ReviewedComponent>().single().comment
        assertEquals("Soft and warm." to 5, mine.body to mine.rating)
    }

    @Test
    fun reviewingOneProductOfAnOrderLeavesItsOtherProductPending() {
        val product = servers.store.products.first { it.id == 8001L }
        val cart = Cart("two-line-cart").apply {
            lines += CartLine(1, product, product.variants[0], 1, emptyList())
            lines += CartLine(2, product, product.variants[1], 1, emptyList())
        }
        servers.store.placeOrder(cart, "demo@calvivel.example", emptyMap())

        val pending = MyPendingReviewViewModel()
        // Destructuring needs at least two pending items. The two-line order supplies one per
        // line.
        val (first, second) = pending.reload().map { it.order }
        // A ReviewProResultBean built from the second item's order_source_id and sku removes that
        // item from reviewItems. No refresh follows it.
        pending.removeReviewedOrder(ReviewProResultBean(second.order_source_id, true, second.sku))
        // Only the first line's sku remains, so reviewing one line of an order leaves its other
        // line pending.
        assertEquals(listOf(first.sku), pending.reviewItems.value!!.filterIsInstance<PendingReviewComponent>().map { it.order.sku })
    }

    @Test
    fun aReviewWithoutStarsOrTextIsNotSent() {
        val product = servers.store.products.first { it.id == 8001L }
        val writer = WriteReviewViewModel()
        // No order is placed here. The product bean is built by hand with the first variant's sku.
        writer.setArgs(null, ReviewProductBean(product.title, "", sku = product.variants.first().sku), null)
        writer.body = "No stars."
        // selectedStar is never set on this writer, so the submission ends in an error toast.
        writer.submitReviews()
        assertTrue(writer.toastController.isError())

        // Stars are now given but the body is only spaces, which gets the please_write_review
        // message, so blank text counts as no text.
        writer.selectedStar = 4
        writer.body = "  "
        writer.submitReviews()
        assertEquals(BloomApp.instance.getString(R.string.please_write_review), writer.toastController.getMessageText())
        // The store held 2 reviews before either attempt, and neither attempt added one.
        assertEquals(2, servers.store.reviews.size)
    }
}

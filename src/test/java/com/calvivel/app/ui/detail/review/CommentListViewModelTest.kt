/*
 * Tests the review list view model against replacement servers, with the app's dev settings in
 * MMKV pointed at them before each test. Loading is asynchronous, so each step polls until the
 * comment list holds review rows. The helpers then read those rows' bodies and ratings.
 */
package com.calvivel.app.ui.detail.review

import android.os.Looper
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Review
import server.ReplacementServers

@RunWith(RobolectricTestRunner::class)
class CommentListViewModelTest {

    private lateinit var servers: ReplacementServers

    @Before
    fun startServers() {
        servers = ReplacementServers(0).start()
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
        // Called after both keys are written, so the dev flag is read from MMKV.
        ShopifyConfig.loadDevEnvironmentFlag()
    }

    @After
    fun stopServers() = servers.stop()

    /**
     * Runs main-looper tasks between short sleeps until the condition holds or 30 seconds pass. On
     * timeout it returns quietly, leaving the next assertion to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun CommentListViewModel.bodies() = comments.value.orEmpty().filterIsInstance<CommentItemComponent>().map { it.comment.body }

    private fun CommentListViewModel.loaded() = comments.value.orEmpty().any { it is CommentItemComponent }

    @Test
    fun aProductsReviewsComeInTheChosenSortOrder() {
        val vm = CommentListViewModel()
        vm.setProduct("8001", "product-8001")
        waitFor { vm.loaded() }
        // Media first, then the newest
        assertEquals(listOf("Runs a little small.", "Fits perfectly, lovely fabric."), vm.bodies())

        // Sort index 2 puts the 5 before the 4 and index 3 the reverse, so they order by rating
        // down and up.
        vm.selectSort(2)
        waitFor { vm.loaded() }
        assertEquals(listOf(5, 4), vm.comments.value!!.filterIsInstance<CommentItemComponent>().map { it.comment.rating })

        vm.selectSort(3)
        waitFor { vm.loaded() }
        assertEquals(listOf(4, 5), vm.comments.value!!.filterIsInstance<CommentItemComponent>().map { it.comment.rating })
    }

    @Test
    fun moreReviewsLoadAPageOfTwentyAtATime() {
        // 23 added to the product's two stored reviews make 25. Timestamps counting down give each
        // one a distinct time.
        repeat(23) { i -> servers.store.reviews += Review("r$i", 8001, 3, "Review $i", "Shopper $i", 1767000000L - i, null) }
        val vm = CommentListViewModel()
        vm.setProduct("8001", "product-8001")
        waitFor { vm.loaded() }
        assertEquals(20, vm.bodies().size)

        vm.loadMoreData()
        waitFor { vm.bodies().size > 20 }
        assertEquals(25, vm.bodies().size)
        // An equal set size means the second page repeated none of the first page's bodies.
        assertEquals(25, vm.bodies().toSet().size)
    }
}

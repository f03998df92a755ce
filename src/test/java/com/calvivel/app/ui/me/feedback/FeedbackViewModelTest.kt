/*
 * Tests FeedbackViewModel against ReplacementServers: it fetches the configuration, chooses a
 * rating, ticks problems, and then checks the submission in the server's stored feedback. Each
 * test waits for items before choosing a rating, because the problem tree is built from the
 * fetched configuration. Waiting is done by polling with the main looper idled, since results
 * arrive through LiveData and through a flow collected on viewModelScope.
 */
package com.calvivel.app.ui.me.feedback

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ReplacementServers

@RunWith(RobolectricTestRunner::class)
class FeedbackViewModelTest {

    private lateinit var servers: ReplacementServers

    @Before
    fun startServers() {
        servers = ReplacementServers(0).start()
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
        ShopifyConfig.loadDevEnvironmentFlag()
    }

    @After
    fun stopServers() = servers.stop()

    /**
     * Loops until done() is true or 30 seconds pass, whichever comes first. On timeout it returns
     * without failing and leaves the failure to the test's own assertions.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Returns the single problem component with probClass 1, the tree shown for a poor rating.
     * single throws if there is none or more than one.
     */
    private fun FeedbackViewModel.tree() = items.value!!.filterIsInstance<ProblemComponent>().single { it.probClass == 1 }

    @Test
    fun aPoorRatingsChosenProblemsReachTheServer() {
        val vm = FeedbackViewModel()
        vm.fetchFeedbackConfig()
        waitFor { vm.items.value != null }

        vm.selectRating("Very poor")
        vm.selectRating("Poor") // changed within the same sentiment: the problems stay, the rating is the new one
        // The problem categories are listed in served order after the rating is changed to Poor.
        assertEquals(listOf("Shopping", "Checkout", "Orders", "App"), vm.tree().children.map { it.title })
        val checkout = vm.tree().children.single { it.title == "Checkout" }
        // The category is toggled through the view model, while its sub-problem is toggled
        // directly on the child.
        vm.toggleProblem(checkout)
        checkout.children.single { it.title == "Payment" }.toggleSelected()
        vm.content = "demo@calvivel.example"

        val results = ArrayList<String>()
        // The collector is launched and the looper idled before submitFeedback(), so collection is
        // already running when the result is emitted.
        vm.viewModelScope.launch { vm.resultFlow.collect { results += it } }
        shadowOf(Looper.getMainLooper()).idle()
        vm.submitFeedback()
        waitFor { results.isNotEmpty() }

        // A single empty string is the only result collected on success.
        assertEquals(listOf(""), results)
        val stored = servers.store.feedback.single() as Map<*, *>
        assertEquals("Poor", stored["rating"])
        val problem = (stored["problem"] as List<*>).single() as Map<*, *>
        // Only the ticked category is stored, and only with its ticked sub-problem.
        assertEquals("Checkout" to listOf("Payment"), problem["title"] to problem["subProblems"])
    }

    @Test
    fun aGoodRatingAsksForRemarksOnly() {
        val vm = FeedbackViewModel()
        vm.fetchFeedbackConfig()
        waitFor { vm.items.value != null }

        vm.selectRating("Good")
        val problems = vm.items.value!!.filterIsInstance<ProblemComponent>()
        // A good rating leaves one probClass 0 component with no children, so there are remarks
        // only and no problem tree.
        assertTrue(problems.single().probClass == 0 && problems.single().children.isEmpty())
    }
}

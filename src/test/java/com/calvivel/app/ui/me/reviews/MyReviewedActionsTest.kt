/*
 * Checks the Reviewed tab of My Reviews through the running app. Before each test, one review on
 * product 8001 is seeded in the server's store for the demo customer. Setup then signs in and
 * opens the tab by its label "Reviewed (1)", a label that carries the count of that one review.
 * Each test acts on the review's row and reads the stored review back through mine.
 */
package com.calvivel.app.ui.me.reviews

import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Review

/** The Reviewed tab of My Reviews lists the reviews the backend holds for the signed-in customer, who can edit one, hide their name, mark it helpful. */
@RunWith(RobolectricTestRunner::class)
class MyReviewedActionsTest : RunningApp() {

    /**
     * This is a getter, so each access reads the store again. single fails if there is no review,
     * or more than one, under the demo email.
     */
    private val mine get() = servers.store.reviews.single { it.email == "demo@calvivel.example" }

    @Before
    fun openTheReviewedTab() {
        // email, sku and order_number are set after construction, tying the review to the customer
        // who signs in.
        servers.store.reviews += Review("mine", 8001, 4, "Lovely colour, a bit long.", "Demo Shopper", 1768000000L, "true_to_size")
            .apply { email = "demo@calvivel.example"; sku = "MIDI-DRESS-BLA-S"; order_number = "1001" }
        start()
        signIn()
        meTab()
        tap("My Reviews")
        tap("Reviewed (1)")
    }

    @Test
    fun theReviewedTabListsTheCustomersReviews() {
        assertTrue(texts().toString(), "Lovely colour, a bit long." in texts())
    }

    @Test
    fun anEditedReviewIsStoredAndShowsChanged() {
        tap("More")
        tap("Edit")
        type(R.id.et_body, "Lovely colour, a little long.")
        tap("Submit")

        // The edit changes the body but keeps the fitting.
        assertEquals("Lovely colour, a little long." to "true_to_size", mine.body to mine.fitting)
        assertTrue(texts().toString(), "Lovely colour, a little long." in texts())
    }

    @Test
    fun hidingTheNameMakesTheReviewAnonymous() {
        tap("More")
        tap("Hide name")

        // Hiding the name stores anonymous as 1.
        assertEquals(1, mine.anonymous)
    }

    @Test
    fun aReviewMarkedHelpfulCountsTheCustomer() {
        // Tapping the row's cl_root counts as marking it helpful.
        tap(R.id.cl_root)

        assertEquals(setOf("demo@calvivel.example"), mine.helpful)
    }
}

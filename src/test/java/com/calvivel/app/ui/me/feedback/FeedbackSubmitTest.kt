package com.calvivel.app.ui.me.feedback

import android.net.Uri
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Feedback sent with the log ticked: the server stores it, and the zipped log its link names; the page thanks the shopper. A rating's problems stay when the page is made anew. */
@RunWith(RobolectricTestRunner::class)
class FeedbackSubmitTest : RunningApp() {

    @Test
    fun feedbackWithTheLogReachesTheServer() {
        start()
        nav.navigate(Uri.parse("calvivel://app/feedback"))
        settle()
        tap("Good")
        tap(R.id.layout_checked)
        type(R.id.et_email, "demo@calvivel.example")
        tap(R.id.tv_add_submit)

        val sent = servers.store.feedback.single() as Map<*, *>
        assertEquals("Good" to "demo@calvivel.example", sent["rating"] to sent["content"])
        val log = servers.store.uploads[(sent["log_url"] as String).substringAfter("/uploads/")]!!
        assertEquals("PK", String(log, 0, 2))
        assertTrue(texts().toString(), main.getString(R.string.feedback_thanks_title) in texts())
        tap(R.id.tv_done)
        assertEquals("homeTabFragment", destination)
    }

    @Test
    fun aChosenRatingsProblemsStayWhenThePageIsMadeAnew() {
        start()
        nav.navigate(Uri.parse("calvivel://app/feedback"))
        settle()
        tap("Poor")
        val shown = texts()

        recreate()
        assertEquals(shown, texts())
    }
}

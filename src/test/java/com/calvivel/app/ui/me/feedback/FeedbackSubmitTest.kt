package com.calvivel.app.ui.me.feedback

import android.net.Uri
import android.view.View
import android.widget.EditText
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Feedback sent with the log ticked: the server stores it, and the zipped log its link names. */
@RunWith(RobolectricTestRunner::class)
class FeedbackSubmitTest : RunningApp() {

    @Test
    fun feedbackWithTheLogReachesTheServer() {
        start()
        nav.navigate(Uri.parse("calvivel://app/feedback"))
        settle()
        tap("Good")
        val form = page.requireView()
        form.findViewById<View>(R.id.layout_checked)!!.performClick()
        form.findViewById<EditText>(R.id.et_email)!!.setText("demo@calvivel.example")
        form.findViewById<View>(R.id.tv_add_submit)!!.performClick()
        settle()

        val sent = servers.store.feedback.single() as Map<*, *>
        assertEquals("Good" to "demo@calvivel.example", sent["rating"] to sent["content"])
        val log = servers.store.uploads[(sent["log_url"] as String).substringAfter("/uploads/")]!!
        assertEquals("PK", String(log, 0, 2))
    }
}

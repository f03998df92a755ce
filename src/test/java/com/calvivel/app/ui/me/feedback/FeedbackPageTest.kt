package com.calvivel.app.ui.me.feedback

import android.os.Bundle
import android.os.Looper
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.ui.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The feedback page: its form rows (rating, problems, dividers, e-mail) laid out in its list. */
@RunWith(RobolectricTestRunner::class)
class FeedbackPageTest {

    @Test
    fun theFeedbackPageListsItsFormRows() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()

        main.findNavController(R.id.container).navigate(R.id.feedbackFragment, Bundle())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val host = main.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        val page = host.childFragmentManager.primaryNavigationFragment as FeedbackFragment
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_problem)!!
        assertTrue(list.adapter is ProblemAdapter && list.childCount > 1)
    }
}

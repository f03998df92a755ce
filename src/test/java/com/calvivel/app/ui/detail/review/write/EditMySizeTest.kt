package com.calvivel.app.ui.detail.review.write

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** On the body size page, taps [size] on the body size row, chooses the wheel's row [row] in the picker and confirms. */
internal fun RunningApp.choose(size: Int, row: Int) {
    tap(size)
    fun lists(v: View): List<ListView> = if (v is ListView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } }.orEmpty()
    val wheel = lists(screen).single()
    tap(wheel.getChildAt(row))
    tap(R.id.tv_next)
}

/** From the review writer a customer edits their body size: height and weight are asked for, and the backend keeps them. */
@RunWith(RobolectricTestRunner::class)
class EditMySizeTest : RunningApp() {

    @Test
    fun heightAndWeightAreSavedToTheBackend() {
        openTheWriterForAnOrderedDress()
        tap("Edit my size")
        val customer = servers.store.customers.values.single { it.email == "demo@calvivel.example" }

        choose(R.id.radio_height, 4)
        tap("Save")
        assertEquals("editMySizeFragment", destination) // the weight is still asked for
        assertNull(customer.bodyMetrics)

        choose(R.id.radio_weight, 3)
        tap("Save")
        val saved = customer.bodyMetrics as Map<*, *>
        assertEquals(listOf(3, 2), listOf(saved["height"], saved["weight"]).map { (it as Number).toInt() })
        assertEquals("writeReviewFragment", destination)
    }
}

package com.calvivel.app.ui.detail

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CircleAvatarBinding
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Materials & Care sheet opened from a product's page: the goods details the storefront serves for the product,
 * the chosen colour's rows (titles, bullets, text and pictures).
 */
@RunWith(RobolectricTestRunner::class)
class GoodsDetailSheetTest : RunningApp() {

    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { descendants(group.getChildAt(it)) } } ?: emptyList())

    /** Opens the sheet from the product's page: its texts, and whether a picture row shows. */
    private fun openCare(): Pair<List<String>, Boolean> {
        tap(scrollTo(main.getString(R.string.materials_care), view(R.id.recycler_view)))
        val sheet = screen
        val shown = texts(sheet) to descendants(view<RecyclerView>(R.id.list, sheet)).any { it.id == R.id.image && it is ImageView && it.drawable != null }
        tap(R.id.image, sheet)
        return shown
    }

    @Test
    fun theSheetShowsTheChosenColoursRows() {
        start("https://dev.shop.example/products/midi-dress")
        val (black, blackPicture) = openCare()
        assertEquals(listOf(main.getString(R.string.materials_care), "Materials", "Shell: 95% Polyester, 5% Elastane",
            "Care", "Machine wash cold, gentle cycle.", "Wash dark colours separately."), black)
        assertTrue(blackPicture)

        val list = view<RecyclerView>(R.id.recycler_view)
        list.scrollToPosition(0) // back up to the colours, as a swipe down would
        settle()
        tap(descendants(list).first { (DataBindingUtil.getBinding<ViewDataBinding>(it) as? CircleAvatarBinding)?.viewModel?.name == "Blue" })
        val (blue, bluePicture) = openCare()
        assertEquals(listOf(main.getString(R.string.materials_care), "Materials", "Shell: 100% Viscose", "Care", "Hand wash cold."), blue)
        assertTrue(bluePicture)
    }
}

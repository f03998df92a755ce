/*
 * Checks that tapping a product's cover picture opens the image viewer on its first picture: the
 * page is cleared of any pop-up, the banner binding is found in the view tree, and its cover is
 * tapped.
 */
package com.calvivel.app.ui.detail

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.DetailBannerImageBinding
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A product's picture tapped on its page opens the image viewer on that picture. */
@RunWith(RobolectricTestRunner::class)
class ImageViewerTest : RunningApp() {

    /**
     * Depth-first: a view's own banner binding wins, otherwise the first child subtree that yields
     * one; null when no view in the tree has it.
     */
    private fun banner(view: View): DetailBannerImageBinding? =
        DataBindingUtil.getBinding<ViewDataBinding>(view) as? DetailBannerImageBinding
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { banner(g.getChildAt(it)) } }

    @Test
    fun aPictureTappedOpensTheViewer() {
        start("https://dev.shop.example/products/midi-dress")
        // A back press closes the dialog so the tap reaches the product page beneath it.
        if (nav.currentDestination?.id == R.id.activityDialog) main.onBackPressedDispatcher.onBackPressed() // the activity pop-up over the page
        settle()
        tap(banner(page.requireView())!!.ivProductCover)

        assertTrue(page is ImageViewerFragment)
        // The indicator reads position slash total, so a match starting with 1 means the first
        // picture is shown.
        assertTrue(texts().any { Regex("1 / \\d+").matches(it) })
    }
}

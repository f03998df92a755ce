package com.calvivel.app.ui.home

import com.calvivel.app.RunningApp
import android.content.Intent
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home tab from the start, against the replacement servers. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest : RunningApp() {

    @Before
    fun openTheApp() = start()

    @Test
    fun theHomeFeedShowsTheServedProductsWithTheirPricesAndATapOpensTheProductPage() {
        val feed = view<RecyclerView>(R.id.recycler_view)
        val name = scrollTo("Maxi Dress", feed)
        assertNotNull(find("$ 52.00", name.parent as android.view.View))

        tap(name)
        assertEquals("productDetailFragment", destination)
        assertNotNull(find("Maxi Dress"))
    }

    @Test
    fun aTapOnACategoryImageOpensItsCollectionNamingTheHomePageAndModule() {
        tap(view(R.id.image_1))
        assertEquals("collectionFragment", destination)
        val link = page.requireArguments().getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)!!.data!!
        assertEquals("/collections/dresses", link.path)
        assertEquals("首页" to "Categories", link.getQueryParameter("from_page") to link.getQueryParameter("from_module"))
    }
}

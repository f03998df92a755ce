package com.calvivel.app.ui.home

import android.content.Intent
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home tab from the start, against the replacement servers. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    private lateinit var app: RunningApp

    @Before
    fun start() { app = RunningApp() }

    @After
    fun stop() = app.stop()

    @Test
    fun theHomeFeedShowsTheServedProductsWithTheirPricesAndATapOpensTheProductPage() {
        val feed = app.view<RecyclerView>(R.id.recycler_view)
        val name = app.scrollTo("Maxi Dress", feed)
        assertNotNull(app.find("$ 52.00", name.parent as android.view.View))

        app.tap(view = name)
        assertEquals("productDetailFragment", app.destination)
        assertNotNull(app.find("Maxi Dress"))
    }

    @Test
    fun aTapOnACategoryImageOpensItsCollectionNamingTheHomePageAndModule() {
        app.tap(view = app.view(R.id.image_1))
        assertEquals("collectionFragment", app.destination)
        val link = app.page.requireArguments().getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)!!.data!!
        assertEquals("/collections/dresses", link.path)
        assertEquals("首页" to "Categories", link.getQueryParameter("from_page") to link.getQueryParameter("from_module"))
    }
}

package com.calvivel.app.ui.multiplecategory

import com.calvivel.app.ui.collection.CollectionFragment
import com.calvivel.app.RunningApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The category tab: a category tapped opens its collection, which lists the served products; another tab and a group chosen in its list show theirs. */
@RunWith(RobolectricTestRunner::class)
class CategoryTabTest : RunningApp() {

    @Test
    fun aCategoryTappedOpensItsCollectionsProducts() {
        start()
        tap("category")
        tap("All Dresses")

        assertTrue(page is CollectionFragment)
        assertTrue(texts().containsAll(listOf("Midi Dress", "Maxi Dress")))
    }

    @Test
    fun anotherTabsGroupChosenInItsListShowsThatGroupsCategories() {
        start()
        tap("category")
        tap("Tops")
        tap("Featured")
        tap("Best sellers")

        assertTrue(page is CollectionFragment)
        assertTrue(texts().toString(), "Best Sellers" in texts())
    }
}

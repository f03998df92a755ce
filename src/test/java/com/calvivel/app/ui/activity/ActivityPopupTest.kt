package com.calvivel.app.ui.activity

import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The served activity's popup on the home tab, against the replacement backend. */
@RunWith(RobolectricTestRunner::class)
class ActivityPopupTest : RunningApp() {

    @Test
    fun aSignedInShopperSeesTheActivityPopupOnceADayAndItsButtonOpensItsLink() {
        signIn()
        start(activityPopup = true)
        settleUntil { destination == "activityDialog" }
        assertEquals("activityDialog", destination)
        tap("Shop now")
        assertEquals("collectionFragment", destination)

        start(activityPopup = true)
        settleUntil(9) { destination == "activityDialog" }
        assertEquals("homeTabFragment", destination)
    }
}

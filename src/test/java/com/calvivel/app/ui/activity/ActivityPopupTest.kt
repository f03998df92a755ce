/*
 * Signs in, starts the app with the activity popup on, and follows where the popup and the home
 * pendant lead, comparing destinations by their graph names; a second start checks that the popup
 * is not shown again.
 */
package com.calvivel.app.ui.activity

import com.calvivel.app.RunningApp
import android.content.Intent
import androidx.navigation.NavController
import com.calvivel.app.R
import com.google.gson.JsonArray
import com.google.gson.JsonParser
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
        // A bounded wait that is expected to run out: the popup should not appear, and the
        // assertion after it checks that home is still shown.
        settleUntil(9) { destination == "activityDialog" }
        assertEquals("homeTabFragment", destination)
    }

    @Test
    fun anActivitysPendantStaysOnHomeAfterThePopupAndOpensItsLink() {
        (servers.store.config["activity"] as JsonArray)[0].asJsonObject.add("extend", JsonParser.parseString(
            """{"countdown_bgcolor":"#000000","countdown_desc_textcolor":"#FFFFFF","countdown_textcolor":"#FFFFFF","pendant_image":"http://{host}/images/pendant.png"}"""))
        signIn()
        start(activityPopup = true)
        settleUntil { destination == "activityDialog" }
        tap(R.id.tv_close_bg)
        assertEquals("homeTabFragment", destination)

        tap(R.id.filter_icon)
        assertEquals("collectionFragment", destination)
        // The collection page was opened by a deep link, so its path is read from the intent the
        // navigation controller put into the page's arguments.
        assertEquals("/collections/sale", page.requireArguments().getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)!!.data!!.path)
    }
}

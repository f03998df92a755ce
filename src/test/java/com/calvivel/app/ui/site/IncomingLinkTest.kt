package com.calvivel.app.ui.site

import android.content.Intent
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.calvivel.app.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Links that reach the app other than as a plain site link. */
@RunWith(RobolectricTestRunner::class)
class IncomingLinkTest : RunningApp() {

    @Test
    fun aTrackedMailLinkOpensThePageItLeadsTo() {
        servers.store.trackedLinks["spring-dress"] = "https://dev.shop.example/products/midi-dress"
        start("https://mail.shop.example/_t/c/spring-dress")

        nav.getBackStackEntry(R.id.productDetailFragment)
    }

    @Test
    fun aTappedNotificationOpensThePageItLinks() {
        (servers.store.config as MutableMap).remove("activity")
        val notification = Intent(Intent.ACTION_MAIN).putExtra("actionUrl", "https://dev.shop.example/products/midi-dress").putExtra("taskId", 7)
        val opened = Robolectric.buildActivity(MainActivity::class.java, notification).setup().visible()
        main = opened.get()
        settle()
        try {
            nav.getBackStackEntry(R.id.productDetailFragment)
        } finally {
            opened.pause().stop().destroy()
        }
    }
}

package com.calvivel.app.ui.detail.review.write

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.widget.ListView
import android.widget.RatingBar
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Cart
import server.CartLine
import java.io.File

/** The demo customer, who ordered the midi dress, signed in and on the review writer for it, from My reviews' pending tab. */
internal fun RunningApp.openTheWriterForAnOrderedDress() {
        val product = servers.store.products.first { it.id == 8001L }
        servers.store.placeOrder(Cart("review-cart").apply { lines += CartLine(1, product, product.variants.first(), 1, emptyList()) }, "demo@calvivel.example", emptyMap())
        start()
        signIn()
        meTab()
        tap("My Reviews")
        tap("Write a review")
}

/** A signed-in customer reviews an ordered product from My reviews, with a photo from the album: the photo is in storage, the review among the reviewed and on the product's page. */
@RunWith(RobolectricTestRunner::class)
class WriteReviewTest : RunningApp() {

    @Test
    fun aReviewWithAPhotoIsStoredAndShowsAmongTheReviewed() {
        openTheWriterForAnOrderedDress()

        view<RatingBar>(R.id.rating).rating = 5f
        tap("True to Size")
        type(R.id.et_body, "Soft and warm.")
        tap("Add photos or a video")
        val album = find(main.getString(R.string.write_review_select_from_album))!!
        (album.parent as ListView).let { menu -> menu.performItemClick(album, menu.indexOfChild(album), 0) }
        // the system picker answers with a photo
        val photo = File(main.cacheDir, "photo.jpg")
        val pixels = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 80, 40)) }
        photo.outputStream().use { pixels.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        settle()
        tap("Submit")

        val review = servers.store.reviews.single { it.body == "Soft and warm." }
        assertEquals(5, review.rating)
        val url = (review.medias.single() as Map<*, *>)["url"] as String
        assertNotNull(servers.store.uploads[url.removePrefix("https://")])
        assertTrue(texts().toString(), listOf("To review (0)", "Reviewed (1)", "Soft and warm.").all { it in texts() })
        // the reviewed product's page shows the review among its own
        tap("Midi Dress")
        scrollTo("Soft and warm.", view(R.id.recycler_view))
    }
}

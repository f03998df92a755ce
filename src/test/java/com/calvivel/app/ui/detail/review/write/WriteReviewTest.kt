package com.calvivel.app.ui.detail.review.write

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.CheckBox
import androidx.databinding.DataBindingUtil
import androidx.media3.exoplayer.ExoPlayer
import app.databinding.CommentMediaBinding2
import app.databinding.ReviewMediaBinding
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.calvivel.app.ui.video.CustomControlPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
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

    /** Adds [file] to the review through the media menu's album, as the system picker would answer. */
    private fun chooseFromAlbum(file: File) {
        tap("Add photos or a video")
        tap(main.getString(R.string.write_review_select_from_album))
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        settle()
    }

    @Test
    fun aReviewWithAPhotoIsStoredAndShowsAmongTheReviewed() {
        openTheWriterForAnOrderedDress()

        tap(R.id.rating) // the middle of the stars: three of five
        tap("True to Size")
        type(R.id.et_body, "Soft and warm.")
        // the system picker answers with a photo
        val photo = File(main.cacheDir, "photo.jpg")
        val pixels = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 80, 40)) }
        photo.outputStream().use { pixels.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        chooseFromAlbum(photo)
        val tile = DataBindingUtil.findBinding<ReviewMediaBinding>(view(R.id.iv_delete))!!
        settleUntil { tile.media?.isUploaded() == true }
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(tile.thumbnail.visibility, tile.playIcon.visibility)) // a photo: its picture, no play icon
        tap("Edit my size") // saved and back to the writer, the chosen photo stays
        choose(R.id.radio_height, 4)
        tap("Save")
        choose(R.id.radio_weight, 3)
        tap("Save")
        val anonymous = view<CheckBox>(R.id.checkbox_anonymous).isChecked // left as the writer shows it
        assertFalse(anonymous) // the stored default shows the writer's name
        tap("Submit")

        val review = servers.store.reviews.single { it.body == "Soft and warm." }
        assertEquals(3, review.rating)
        assertEquals(if (anonymous) 1 else 0, review.anonymous)
        val url = (review.medias.single() as Map<*, *>)["url"] as String
        assertNotNull(servers.store.uploads[url.removePrefix("https://")])
        assertTrue(texts().toString(), listOf("To review (0)", "Reviewed (1)", "Soft and warm.").all { it in texts() })
        // the reviewed product's page shows the review among its own
        tap("Reviewed (1)")
        tap("Midi Dress")
        scrollTo("Soft and warm.", view(R.id.recycler_view))
    }

    @Test
    @Config(shadows = [VideoDecoder::class])
    fun aReviewWithAVideoShowsOnTheProductsPageAndPlaysInTheMediaViewer() {
        openTheWriterForAnOrderedDress()
        tap(R.id.rating)
        tap("True to Size")
        type(R.id.et_body, "See how it moves.")
        chooseFromAlbum(File(main.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(4000) { it.toByte() }) })
        tap("Submit")

        val video = servers.store.reviews.single { it.body == "See how it moves." }.video!!
        assertTrue(listOf(video["url"], video["cover"]).all { servers.store.uploads[(it as String).removePrefix("https://")] != null })
        // on the product's page the review shows its video first, which opens the viewer's player
        tap("Reviewed (1)")
        tap("Midi Dress")
        var review = scrollTo("See how it moves.", view(R.id.recycler_view))
        while (review.findViewById<View>(R.id.image_1)?.isShown != true) review = review.parent as View
        assertTrue(view<View>(R.id.iv_video, review).isShown)
        tap(R.id.image_1, review)
        assertEquals("commentMediaViewerFragment", destination)
        val player = view<CustomControlPlayerView>(R.id.player_view)
        tap(DataBindingUtil.findBinding<CommentMediaBinding2>(player)!!.imageFirst)
        assertEquals(video["url"], (player.player as ExoPlayer).currentMediaItem!!.localConfiguration!!.uri.toString())
    }
}

/** The device's media decoder, which Robolectric lacks: a picked file is a five-second video, and its copy gives a frame. */
@Implements(MediaMetadataRetriever::class)
class VideoDecoder : ShadowMediaMetadataRetriever() {
    @Implementation
    override fun extractMetadata(keyCode: Int): String? = if (keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION) "5000" else null

    @Implementation
    override fun getFrameAtTime(): Bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888)
}

/*
 * Finds every PlayerView on screen by walking the view tree, then reads the ExoPlayer each one
 * holds. The tests check the media path, the volume and playWhenReady. A volume of 0 is muted and
 * 1 is full sound. The second test checks that turning the sound on carries over to the next
 * product page's video.
 */
package com.calvivel.app.ui.video

import android.view.View
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import android.net.Uri
import app.navigation.AppNavDirections
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A product's video plays muted in its card, and on its page until the shopper turns the sound on. */
@RunWith(RobolectricTestRunner::class)
class ProductVideoTest : RunningApp() {

    private fun players(view: View): List<PlayerView> = when (view) {
        is PlayerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { players(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aProductsVideoPlaysMutedInItsSearchResultCard() {
        start()
        nav.navigate(AppNavDirections.actionToSearchResult("linen", "搜索-搜索", null))
        settle()

        // mapNotNull drops player views without a player. single requires exactly one playing card
        // on the results.
        val player = players(screen).mapNotNull { it.player }.single() as ExoPlayer
        assertEquals("/videos/linen-dress.mp4", player.currentMediaItem!!.localConfiguration!!.uri.path)
        assertEquals(0f, player.volume)
        assertTrue(player.playWhenReady)
    }

    @Test
    fun onTheProductPageTheVideoPlaysMutedUntilTheSoundIsTurnedOnWhichTheNextVideoKeeps() {
        start("https://dev.shop.example/products/linen-dress")
        // The product page's banner video is the only CustomControlPlayerView on screen.
        val banner = players(screen).single { it is CustomControlPlayerView }
        val player = banner.player as ExoPlayer
        assertEquals("/videos/linen-dress.mp4", player.currentMediaItem!!.localConfiguration!!.uri.path)
        assertEquals(0f, player.volume)

        // The sound button is looked up inside the banner.
        tap(R.id.iv_sound, banner)
        assertEquals(1f, player.volume)

        // Navigating to the product again builds a new player. Full volume there shows the sound
        // choice was kept.
        nav.navigate(Uri.parse("https://dev.shop.example/products/linen-dress"))
        settle()
        assertEquals(1f, (players(screen).single { it is CustomControlPlayerView }.player as ExoPlayer).volume)
    }
}

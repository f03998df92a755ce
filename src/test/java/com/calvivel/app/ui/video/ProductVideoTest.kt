package com.calvivel.app.ui.video

import android.view.View
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import app.navigation.AppNavDirections
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A product's video plays muted in its card. */
@RunWith(RobolectricTestRunner::class)
class ProductVideoTest : RunningApp() {

    private fun players(view: View): List<SimplePlayerView> = when (view) {
        is SimplePlayerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { players(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aProductsVideoPlaysMutedInItsSearchResultCard() {
        start()
        nav.navigate(AppNavDirections.actionToSearchResult("linen", "搜索-搜索", null))
        settle()

        val player = players(screen).mapNotNull { it.player }.single() as ExoPlayer
        assertEquals("/videos/linen-dress.mp4", player.currentMediaItem!!.localConfiguration!!.uri.path)
        assertEquals(0f, player.volume)
        assertTrue(player.playWhenReady)
    }
}

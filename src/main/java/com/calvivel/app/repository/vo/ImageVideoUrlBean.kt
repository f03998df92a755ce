/*
 * A Parcelable media item holding an image URL, a video URL and a view type. When viewType is 2,
 * preparePlayer makes one muted, paused ExoPlayer through ExoPlayerMgr and keeps it in the player
 * field. releasePlayer hands that player back and clears the field.
 */
package com.calvivel.app.repository.vo

import android.os.Parcelable

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.common.video.ExoPlayerMgr
import com.calvivel.app.thirds.report.sensor.toParamMap

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageVideoUrlBean(
    val imageUrl: String = "",
    val videoUrl: String = "",
    var viewType: Int = 1,
) : Parcelable {

    /**
     * player and product are not parcelled, so a copy that comes back from a Parcel has both as
     * null.
     */
    @IgnoredOnParcel
    var player: ExoPlayer? = null

    @IgnoredOnParcel
    var product: Product? = null

    /* 当`video_url`不为空时取视频地址,否则取图片地址 */
    fun mediaUrl(): String = videoUrl.nullIfEmpty() ?: imageUrl

    fun preparePlayer(): ExoPlayer? {
        // Only viewType 2 makes a player. Later calls return the cached one, and other types get
        // whatever player already holds.
        if (viewType == 2 && player == null) {
            val exoPlayer = ExoPlayerMgr.obtainPlayer()
            // Map + lets the right side win on a duplicate key, so a product parameter named
            // video_url would replace the URL entry.
            ExoPlayerMgr.attachStats(
                exoPlayer,
                mapOf(
                    "video_url" to this.videoUrl
                ) + (product?.toParamMap() ?: emptyMap())
            )
            val mediaItem = MediaItem.fromUri(videoUrl)
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            // The player is prepared but left paused and silent, so the caller chooses when it
            // plays.
            exoPlayer.playWhenReady = false
            exoPlayer.volume = 0f
            player = exoPlayer
        }
        return player
    }

    fun releasePlayer() {
        player?.let {
            ExoPlayerMgr.releasePlayer(it)
        }
        // The field is cleared even when it was already null, so the next preparePlayer builds a
        // fresh player.
        player = null
    }
}

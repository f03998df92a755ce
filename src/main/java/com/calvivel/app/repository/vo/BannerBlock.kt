/*
 * Describes one banner slide that shows either an image or, when isVideo is set, a muted video
 * played through a player created on demand. preparePlayer creates that player at most once while
 * player is null, and returns null for image slides. release hands the player back to ExoPlayerMgr
 * and clears the field, so a later preparePlayer builds a fresh one. waitFinish uses the same
 * player to hold the caller until the video ends or fails, or waits a fixed time for image slides.
 * The companion builds blocks from a ModuleBlock or a CollectionModuleBlock; the latter is always
 * image-only and carries the module's filter.
 */
package com.calvivel.app.repository.vo

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.calvivel.app.common.util.safeResumeWith
import com.calvivel.app.common.viewholder.FilterGroup
import com.calvivel.app.common.video.ExoPlayerMgr
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger

data class BannerBlock(
    val image: String = "",
    val video: String = "",
    val link: String = "",
    val isVideo: Boolean = video.isNotEmpty(),
    val size: ImageSize? = Component.parseUrlImageSize(image)
) : FilterGroup() {
    /**
     * This block owns the player from preparePlayer until release; it stays null for image slides.
     */
    var player: ExoPlayer? = null
    fun preparePlayer(): ExoPlayer? {
        // The null check makes repeated calls reuse one player instead of obtaining another from
        // ExoPlayerMgr.
        if (isVideo && player == null) {
            player = ExoPlayerMgr.obtainPlayer().apply {
                ExoPlayerMgr.attachStats(this, mapOf("video_url" to video))

                setMediaItem(MediaItem.fromUri(video))
                prepare()

                // The player is prepared paused and muted, and waitFinish does not start playback
                // itself.
                playWhenReady = false
                volume = 0f
            }
        }
        return player
    }

    fun release() {
        player?.let { ExoPlayerMgr.releasePlayer(it) }
        player = null
    }

    suspend fun waitFinish(defaultDelay: Long) {
        // For an image slide this returns null, so the else branch waits defaultDelay milliseconds
        // instead.
        val player = preparePlayer()
        if (player != null) {
            // Suspends until playback ends (true) or fails (false)
            suspendCancellableCoroutine<Boolean> { cont ->
                val listener = object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        if (playbackState == Player.STATE_ENDED) {
                            player.removeListener(this)
                            cont.safeResumeWith(Result.success(true))
                        }
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        player.removeListener(this)
                        cont.safeResumeWith(Result.success(false))
                    }
                }
                player.addListener(listener)
                // If the waiting coroutine is cancelled before playback ends or fails, the
                // listener is removed here so it does not stay attached to the player.
                cont.invokeOnCancellation { player.removeListener(listener) }
                Logger.i("waitFinish $this -> $player $listener")
            }
        } else {
            delay(defaultDelay)
        }
    }

    companion object {
        fun create(block: ModuleBlock): BannerBlock = block.run {
            // isVideo checks the raw video_mobile_url, so a null or empty URL gives an image block
            // even when video_enabled is true.
            BannerBlock(
                image = Component.formatCdnResource(this.imageUrl),
                video = Component.formatCdnResource(video_mobile_url.orEmpty()),
                link = Component.formatLink(link),
                isVideo = video_enabled == true && video_mobile_url?.isNotEmpty() == true,
            )
        }

        fun create(block: CollectionModuleBlock): BannerBlock = block.run {
            BannerBlock(
                image = Component.formatCdnResource(image),
                link = Component.formatLink(link),
                isVideo = false,
            ).also {
                // A null filter is stored as an empty string.
                it.filter = filter ?: ""
            }
        }
    }
}

/*
 * Turns one ExoPlayer's callbacks into two report events: VideoPlayStart whenever playback starts,
 * and VideoPlayStop carrying freeze count, played, buffered and total time in seconds plus the
 * caller's extra data. Times are summed from wall-clock start marks, where a mark of 0 means that
 * timer is not running. Stop is reported on ending, on error, or on going idle from buffering or
 * ready, after which the counters reset. Callbacks arrive only between attachPlayer and
 * detachPlayer.
 */
package com.calvivel.app.common.video

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import logging.Logger

class VideoPlayerStats(private val extraData: Map<String, Any>) : Player.Listener {
    // 上次 playing状态的时间
    private var playStartTime = 0L

    // 上次playbackState=buffering的时间
    private var bufferStartTime = 0L

    // 总的缓冲时间
    private var bufferTime = 0L

    // 总的卡顿次数
    private var freezeTimes = 0

    // 总的播放时间
    private var playTime = 0L

    // 视频时长
    private var videoTime = 0L
    private var player: ExoPlayer? = null
    private var playbackState = -1

    /**
     * Counts only when the last seen state was buffering and a mark exists, then clears the mark
     * so the same span is never added twice.
     */
    private fun accumulateBufferTime() {
        if (playbackState == Player.STATE_BUFFERING && bufferStartTime > 0) {
            bufferTime += System.currentTimeMillis() - bufferStartTime
            bufferStartTime = 0L
        }
    }

    private fun accumulatePlayTime() {
        if (playStartTime > 0) {
            playTime += System.currentTimeMillis() - playStartTime
            playStartTime = 0L
        }
    }

    private fun reportStop(reason: String) {
        accumulateBufferTime()
        accumulatePlayTime()
        // Nothing is reported when no time was gathered and no error reason was given.
        if (playTime == 0L && bufferTime == 0L && reason.isNullOrEmpty()) {
            return
        }
        // Map plus lets a key in extraData override a built-in field of the same name.
        ECommerceReporterFacade.sensorReporter
            .reportEvent(
                "VideoPlayStop",
                mapOf(
                    "freeze_times" to freezeTimes,
                    "play_video_time" to playTime / 1000.0f,
                    "video_buffer_time" to bufferTime / 1000.0f,
                    "video_time" to videoTime / 1000.0f,
                    "failed_reason" to reason
                ) + extraData
            )

    }

    /**
     * videoTime is kept; it is overwritten at the next start.
     */
    private fun resetStats() {
        bufferStartTime = 0L
        playStartTime = 0L
        bufferTime = 0L
        freezeTimes = 0
        playTime = 0L
    }

    fun detachPlayer() {
        Logger.i("$player detachPlayer $this")
        player?.removeListener(this)
        player = null
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        Logger.i("onIsPlayingChanged $playbackState isPlaying: $isPlaying ")

        // Pausing zeroes the mark in accumulatePlayTime, so the start event fires again on every
        // resume, not only the first.
        if (isPlaying && playStartTime == 0L) {
            videoTime = player?.duration ?: 0
            ECommerceReporterFacade.sensorReporter.reportEvent("VideoPlayStart", extraData)
        }

        if(isPlaying){
            playStartTime = System.currentTimeMillis()
        }else{
            accumulatePlayTime()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        val oldState = this.playbackState
        Logger.i("onPlaybackStateChanged $this $oldState -> $playbackState ")

        when (playbackState) {
            Player.STATE_IDLE -> {
                if (oldState == Player.STATE_BUFFERING || oldState == Player.STATE_READY) {
                    reportStop("")
                }
                resetStats()
            }
            Player.STATE_BUFFERING -> {
                // Every entry into buffering counts as a freeze, including the first load.
                freezeTimes++
                bufferStartTime = System.currentTimeMillis()
            }
            Player.STATE_READY -> {
                if (bufferStartTime > 0) bufferTime += System.currentTimeMillis() - bufferStartTime
                bufferStartTime = 0L
            }
            Player.STATE_ENDED -> {
                reportStop("")
                resetStats()
            }
        }
        // Stored only after the branches so they compare against the previous state; reportStop
        // relies on it, so an error while buffering still adds the open buffering span.
        this.playbackState = playbackState
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        reportStop("${error.errorCodeName}:${error.message}")
        resetStats()
        Logger.e(error, "onPlayerError $this ${error.errorCodeName}:${error.message}")
    }
    override fun onRenderedFirstFrame() {
        Logger.i("onRenderedFirstFrame $this")
    }

    fun attachPlayer(player: ExoPlayer) {
        player.addListener(this)
        this.player = player
        Logger.i("$player attachPlayer $this")
    }
}

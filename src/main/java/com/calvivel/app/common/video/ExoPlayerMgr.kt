/*
 * Pools ExoPlayer instances that all read media through one shared on-disk cache. obtainPlayer
 * reuses an idle player or builds one whose data source reads through a SimpleCache with
 * least-recently-used eviction and falls back to HTTP. Only players passed to attachStats are
 * tracked as active, so only they are affected by playAll and pauseAll. release runs only when no
 * player is active; it frees idle players and hands the cache to releasingCache, which is freed on
 * an IO thread or by the next getOrCreateCache, both under the object's lock.
 */
package com.calvivel.app.common.video

import android.util.ArrayMap
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.calvivel.app.BloomApp
import com.calvivel.app.common.util.getMediaExoCacheDir
import com.calvivel.app.ui.video.VideoDatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger

object ExoPlayerMgr {
    @JvmField
    val instance: ExoPlayerMgr = this

    private var cache: Cache? = null
    private var releasingCache: Cache? = null
    /**
     * Filled only by releasePlayer, which keeps at most one player here.
     */
    private val idlePlayers = ArrayDeque<ExoPlayer>()
    private val activePlayers = ArrayMap<ExoPlayer, VideoPlayerStats>()

    /**
     * 为player添加相关数据统计
     * @param reportExtraData 埋点统计时需要上报的额外库
     */
    fun attachStats(player: ExoPlayer, reportExtraData: Map<String, Any>): ExoPlayer {
        // Re-attaching the same player first detaches its old stats so two listeners never count
        // the same playback.
        activePlayers[player]?.detachPlayer()
        activePlayers[player] = VideoPlayerStats(reportExtraData).apply { attachPlayer(player) }
        return player
    }

    fun obtainPlayer(): ExoPlayer =
        (idlePlayers.removeFirstOrNull() ?: createPlayer())

    fun playAll() {
        activePlayers.keys.forEach { it.play() }
    }

    fun pauseAll() {
        activePlayers.keys.forEach { it.pause() }
    }

    fun releasePlayer(player: ExoPlayer) {
        player.stop()
        activePlayers.remove(player)?.detachPlayer()
        // With one player already idle, this one is released; releasing two players in a row keeps
        // the first and releases the second.
        if (idlePlayers.size >= 1) {
            player.release()
        } else {
            idlePlayers.add(player)
        }
    }

    fun release() {
        // Stats still attached means a player is in use, so idle players and the cache are left
        // untouched.
        if (activePlayers.isNotEmpty()) {
            Logger.w("release ??")
            return
        }
        idlePlayers.forEach { player ->
            player.release()
        }
        idlePlayers.clear()
        // The swap happens under the lock so getOrCreateCache sees either the live cache or the
        // pending one, never a half-moved state.
        synchronized(this) {
            if (cache != null) {
                releasingCache = cache
                cache = null
            }
        }
        // runCatching drops any failure from freeing the cache; whichever of this job and
        // getOrCreateCache takes the lock first frees releasingCache, and the other finds it null.
        MainScope().launch(Dispatchers.IO) {
            runCatching {
                synchronized(this@ExoPlayerMgr) {
                    releasingCache?.release()
                    releasingCache = null
                }
            }
        }
    }

    @Synchronized
    private fun getOrCreateCache(): Cache? {
        if (cache == null) {
            // SimpleCache allows one instance per directory, so a pending old cache must be freed
            // before a new one is opened on the same folder.
            releasingCache?.let { runCatching { it.release() } }
            releasingCache = null
            val mediaDir = getMediaExoCacheDir()
            val maxCacheSize = VideoCacheConfig.maxCacheSize()
            cache = SimpleCache(
                mediaDir,
                LeastRecentlyUsedCacheEvictor(maxCacheSize),
                VideoDatabaseProvider(BloomApp.context)
            )
        }
        return cache
    }

    private fun createPlayer(): ExoPlayer {
        return ExoPlayer.Builder(BloomApp.context)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(
                    DefaultDataSource.Factory(
                        BloomApp.context,
                        createCacheDataSourceFactory()
                    )
                )
            )
            .build()
    }

    private fun createCacheDataSourceFactory(): CacheDataSource.Factory {
        val upstreamFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
        return CacheDataSource.Factory()
            .setCache(getOrCreateCache()!!)
            .setUpstreamDataSourceFactory(upstreamFactory)
    }

}

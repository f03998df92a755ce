/*
 * Drives the launch screen by loading a launch configuration from network and cache, preloading
 * its media, and emitting one LaunchState on configFlow. fetchLaunchConfig starts the network
 * load, the cache load, the signing digest and a one-second fallback. Each config callback stores
 * launchConfig and starts a preload task keyed by config id in tasks. Only the first call to
 * emitConfig, whether from the network callback, the fallback or animationEnd, is let through,
 * guarded by the emitted flag. onCleared cancels every stored task.
 */
package com.calvivel.app.ui.launcher

import android.content.pm.PackageManager
import android.util.SparseArray
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.calvivel.app.BloomApp
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.config.FirebaseConfig
import com.calvivel.app.common.util.ImageLoader
import com.calvivel.app.common.util.NotificationSettingsUtil
import com.calvivel.app.common.video.ExoPlayerMgr
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.ui.preload.PreloadTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import logging.Logger
import okio.ByteString.Companion.toByteString
import com.google.firebase.ktx.Firebase
import com.google.firebase.crashlytics.ktx.crashlytics

class LauncherViewModel : ViewModelBase() {

    companion object {
        private const val RES_TYPE_VIDEO = 1
        private const val RES_TYPE_IMAGE = 2
        private const val RES_TYPE_PUSH = 3
    }

    /**
     * type is RES_TYPE_VIDEO, RES_TYPE_IMAGE, RES_TYPE_PUSH or 0; config is null for the push
     * guide.
     */
    data class LaunchState(val type: Int, val config: Backend.LaunchConfig? = null)

    /**
     * Decodes the cached media file into a bitmap; the non-null assertion makes run throw rather
     * than return null when loading yields nothing.
     */
    class PreloadLaunchImageTask(private val config: Backend.LaunchConfig) : PreloadTask() {
        override suspend fun run(): Any? {
            val coverPath = config.mediaCacheFile.toUri().toString()
            return ImageLoader.loadBitmap(coverPath, -1f)!!
        }
    }

    /**
     * Keeps one player per task: run creates it only on the first call, so later runs return the
     * same instance until cancel releases it and clears the field.
     */
    class PreloadLaunchVideoTask(val config: Backend.LaunchConfig) : PreloadTask() {
        private var player: ExoPlayer? = null

        override fun cancel() {
            super.cancel()
            Logger.info("destroy $player")
            player?.let { ExoPlayerMgr.releasePlayer(it) }
            player = null
        }

        override suspend fun run(): Any? {
            if (player == null) {
                player = ExoPlayerMgr.obtainPlayer().also {
                    ExoPlayerMgr.attachStats(it, mapOf("video_url" to config.mediaUrl, "name" to config.name))
                    // Loads the cached file into the player on the main scope, prepared but paused
                    // and muted, so it buffers without playing or making sound.
                    MainScope().launch {
                        val contentUri = config.mediaCacheFile.toUri()
                        val mediaItem = MediaItem.fromUri(contentUri)
                        it.setMediaItem(mediaItem)
                        it.prepare()
                        it.playWhenReady = false
                        it.volume = 0f
                    }
                    Logger.info("create $it")
                }
            }
            return player!!
        }
    }

    /**
     * Read by the network callback and the one-second fallback; while false, both may try to emit.
     */
    val isConfigHandled: Boolean get() = configHandled

    private var configHandled = false
    internal val _launchConfig = MutableSharedFlow<LaunchState?>()
    val configFlow: SharedFlow<LaunchState?> = _launchConfig
    var isAnimationFinished = false
    var pushGuideResource: LaunchState? = null
        private set

    var launchConfig: Backend.LaunchConfig? = null

    /**
     * Holds at most one task per config.id.toInt(); preloadConfig never replaces an existing
     * entry.
     */
    private var tasks = SparseArray<PreloadTask>()
    private val emitted = AtomicBoolean(false)

    /**
     * Reuses the task stored by preloadConfig if one exists; otherwise it creates and starts one
     * for this call. The result is null when the config has no supported media type.
     */
    suspend fun runPreloadTask(config: Backend.LaunchConfig): Any? {
        val task = tasks[config.id.toInt()] ?: createPreloadTask(config)
        return task?.getResult()
    }

    private fun preloadConfig(config: Backend.LaunchConfig?) {
        if (config != null && tasks[config.id.toInt()] == null) {
            tasks.put(config.id.toInt(), createPreloadTask(config))
        }
    }

    /**
     * A cached digest is reported immediately. Otherwise, on IO, it hashes the first signing
     * certificate with MD5, stores the hex in MmkvDef and sets it as the crash key "sign".
     * Failures are only logged.
     */
    private fun calcAppSign() {
        val cached = MmkvDef.signMd5
        if (cached.isNotEmpty()) {
            Firebase.crashlytics.setCustomKey("sign", cached)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                val packageInfo = BloomApp.instance.packageManager.getPackageInfo("com.calvivel.app", PackageManager.GET_SIGNATURES)
                packageInfo.signatures?.firstOrNull()?.toByteArray()?.toByteString()?.md5()?.hex()?.also {
                    MmkvDef.setSignMd5(it)
                    Firebase.crashlytics.setCustomKey("sign", it)
                    Logger.debug("calcAppSign: $it")
                }
            }.onFailure {
                Logger.error(it, "calcAppSign Failed!!")
            }
        }
    }

    private suspend fun emitConfig(config: Backend.LaunchConfig?) {
        // getAndSet lets only the first caller emit, so later calls do nothing even if they carry
        // a newer config. A null config, or one with an empty mediaUrl, emits null.
        if (!emitted.getAndSet(true)) {
            viewModelScope.launch(block = LauncherViewModelEmitConfigClosure2(config, this))
        }
    }

    private var pushGuideConfirmed = false

    fun prepareLaunch() = fetchLaunchConfig()

    fun bindActivity(activity: LauncherActivity) = checkNotificationGuide(activity)

    fun launchStateFlow() = configFlow

    /** The push guide, once the notification check has asked for it, goes before any ad. */
    internal fun currentLaunchConfig() = pushGuideResource

    fun onActionUrlLaunch() = cancelLaunchConfigLoad()

    fun setPushGuideConfirmed(confirmed: Boolean) {
        pushGuideConfirmed = confirmed
    }

    /** Back from the notification settings that the push guide opened. */
    fun shouldOpenMain() = pushGuideConfirmed

    suspend fun loadLaunchImage(config: Backend.LaunchConfig) = runCatching { runPreloadTask(config) }.getOrNull()

    suspend fun loadPlayer(config: Backend.LaunchConfig) = runPreloadTask(config)

    fun animationEnd() {
        viewModelScope.launch { emitConfig(launchConfig) }
    }

    private fun createPreloadTask(config: Backend.LaunchConfig): PreloadTask? {
        // For example, a mediaUrl equal to launch_video gives a video task, one equal to
        // launch_content gives an image task, and type 0 gives no task.
        return when (resolveResourceType(config)) {
            RES_TYPE_VIDEO ->  PreloadLaunchVideoTask(config).also { it.start() }
            RES_TYPE_IMAGE -> PreloadLaunchImageTask(config).also { it.start() }
            else -> null
        }
    }

    internal fun createLaunchState(config: Backend.LaunchConfig): LaunchState? {
        if (config.mediaUrl.isEmpty()) return null
        return LaunchState(type = resolveResourceType(config), config = config)
    }

    private fun resolveResourceType(config: Backend.LaunchConfig): Int {
        // The video fields are checked first, so a URL that matches both a video and a content
        // field counts as video.
        return if (config.mediaUrl.isEmpty()) 0
        else if (config.mediaUrl in listOf(config.pad_launch_video, config.launch_video)) RES_TYPE_VIDEO
        else if (config.mediaUrl in listOf(config.pad_launch_content, config.launch_content)) RES_TYPE_IMAGE
        else 0
    }

    /**
     * The cache callback stores the config and preloads it but never emits. Whichever callback
     * runs last leaves its config in launchConfig.
     */
    private fun loadLaunchConfigFromCache() {
        LauncherConfigMgr.fetchCacheLaunchConfig {
            launchConfig = it
            preloadConfig(it)
        }
    }

    private fun performLoadLaunchConfig() {
        LauncherConfigMgr.performLoadLaunchConfig {
            launchConfig = it
            preloadConfig(it)
            if (!isConfigHandled)
                emitConfig(it)
        }
    }

    fun cancelLaunchConfigLoad() {
        LauncherConfigMgr.performLoadLaunchConfig(null)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling each stored task releases any player held by a video task.
        for (i in 0 until tasks.size()) {
            val key = tasks.keyAt(i)
            tasks.valueAt(i)?.cancel()
        }
        tasks.clear()
        Logger.info("onCleared")
    }

    fun checkNotificationGuide(activity: LauncherActivity) {
        val status = NotificationSettingsUtil.getNotificationStatus(activity)
        Logger.debug("notifStatus:$status")
        // The guide is shown when status is not 1 and more days have passed since it was last
        // shown than the remote value allows. For example, with a value of 3 and the guide last
        // shown 4 days ago, pushGuideResource is set.
        if (status != 1 && System.currentTimeMillis() - MmkvDef.lastShowPushGuidePageTime >
            TimeUnit.DAYS.toMillis(FirebaseConfig.getLong("show_push_guide_page_times"))) {
            pushGuideResource = LaunchState(type = RES_TYPE_PUSH, config = null)
        }
    }

    fun fetchLaunchConfig() {
        performLoadLaunchConfig()
        loadLaunchConfigFromCache()

        calcAppSign()

        // Emit whatever config is known if loading has not handled it within a second
        viewModelScope.launch {
            // If nothing has handled the config after one second, this emits whatever launchConfig
            // holds, possibly null.
            delay(1000)
            if (!isConfigHandled) emitConfig(launchConfig)
        }
    }
}

/*
 * Wraps a media3 PlayerView with its own inflated controls: play/pause, replay, mute, a seekable
 * bar and a bottom progress bar, with the default controller turned off. A caller first runs
 * hidePlayer, which borrows an ExoPlayer from ExoPlayerMgr and registers playerListener. It then
 * runs loadVideo, which binds that player to the view and starts loading; without hidePlayer
 * first, loadVideo does nothing. Player callbacks drive the UI, and a one-second coroutine loop
 * feeds progress to both bars and to progressListener while playing. When the layout root leaves
 * the window, the UI is reset, the loop stops and the player goes back to ExoPlayerMgr.
 */
package com.calvivel.app.ui.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.databinding.VideoPlayerBinding3
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.video.ExoPlayerMgr
import logging.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import utils.ViewUtils

/**
 * 自定义控件 CustomControlPlayerView
 */
class CustomControlPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr) {

    // 从 ExoPlayerMgr 获取的播放器
    private var exoPlayer: ExoPlayer? = null

    /**
     * Called after each play/pause click with whether playback was running before the click, so
     * true means it was just paused.
     */
    private var pauseListener: ((Boolean) -> Unit)? = null
    fun setPauseListener(status: (Boolean) -> Unit) {
        pauseListener = status
    }

    /**
     * Gets the raw playback state after the view has updated its own loading, progress and failure
     * UI.
     */
    private var playbackStateListener: ((Int) -> Unit)? = null
    fun setPlaybackStateListener(onPlaybackStateChanged: (playbackState: Int) -> Unit) {
        this.playbackStateListener = onPlaybackStateChanged
    }

    /**
     * Gets the position in milliseconds on each tick, and 0 when playback ends.
     */
    private var progressListener: ((Long) -> Unit)? = null

    fun setProgressListener(status: (Long) -> Unit) {
        progressListener = status
    }

    /**
     * Non-null while a loop has been started and cancelTimer has not run since, which keeps
     * startTimer from launching a second loop.
     */
    private var timerJob: Job? = null

    /**
     * Set from loadVideo's argument and flipped by the mute button; resetControls uses it to pick
     * the volume icon.
     */
    private var volumeStatus = false

    fun getVolumeStatus(): Boolean {
        return volumeStatus
    }

    /**
     * 播放状态改变事件
     */
    private val playerListener = object : Player.Listener {
        // 播放器状态变化
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            Logger.logTree.info("onIsPlayingChanged isPlaying:$isPlaying ${exoPlayer?.playbackState}")
            // Icon and loop follow isPlaying, so pauses from any source are reflected, not only
            // those from the button.
            setPlayPauseIcon(isPlaying)
            onPlayingUpdate()
        }

        /* 播放器各种状态改变的回调
            STATE_IDLE  = 1;      // 空闲状态(loading)
            STATE_BUFFERING = 2;  // 缓冲状态(loading)
            STATE_READY = 3;      // 准备好, 视频得到播放(当开始播放, 暂停播放, 这时候, 一直会保持这个状态，直到调用了stop())
            STATE_ENDED = 4;      // 播放结束
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            Logger.logTree.info("playbackState playbackState:$playbackState ${exoPlayer?.isPlaying}")
            // The failure page is checked again on every state change, so it hides once the error
            // clears, for example after a replay.
            updateErrorState()
            onPlaybackStateUpdate()
            playbackStateListener?.invoke(playbackState)
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            // 视频尺寸变化
            Logger.logTree.info("onVideoSizeChanged ${videoSize.width}x${videoSize.height}")
        }

        // 播放错误
        override fun onPlayerError(error: PlaybackException) {
            Logger.logTree.error("onPlayerError error:$error}")
            updateErrorState()
        }
    }

    private var binding: VideoPlayerBinding3? = null
    /**
     * Only the value "from_detail_banner" makes volume toggles get saved through MmkvDef.
     */
    private var fromSource: String = ""

    init {
        // Inflated without attaching, then added by hand as a child laid over PlayerView's own
        // content.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.custom_player_layout, this, false
        )
        addView(binding?.root)
        // 隐藏默认控件
        setUseController(false)
        bindControls()

        binding?.root?.addOnAttachStateChangeListener(object :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            // Order here is to reset the UI, stop the loop, then return the player; afterwards
            // hidePlayer must run again before loadVideo can play.
            override fun onViewDetachedFromWindow(v: View) {
                resetControls()
                cancelTimer()
                releasePlayer()
                //释放 player
            }
        })
    }

    private fun attachPlayer() {
        exoPlayer = ExoPlayerMgr.instance.obtainPlayer()
        exoPlayer?.addListener(playerListener)
    }

    private fun bindControls() {
        binding?.controlsGroup?.visibility = GONE
        binding?.root?.setOnClickListener(this::onCoverClick)
        // Turns a fraction from 0 to 1 into a seek in milliseconds: progress 0.25 on a 60000 ms
        // video seeks to 15000.
        binding?.bufferBar?.listener = object : VideoProgressBar.ProgressListener {
            override fun onProgressChanged(progress: Float) {
                player?.seekTo(((player?.duration ?: 0L) * progress).toLong())
            }
        }
        binding?.playImage?.setOnClickListener(this::onPlayPauseClick)
        binding?.titleText?.setOnClickListener(this::onReplayClick)
        binding?.coverImage?.setOnClickListener(this::onVolumeClick)
    }

    private fun onCoverClick(view: View) {
        if (isFastClick(view)) return
        // Taps are ignored while buffering or idle. With no player, both comparisons see null and
        // the toggle still runs. The controls group and the bottom bar are shown one at a time.
        if (player?.playbackState != Player.STATE_BUFFERING && player?.playbackState != Player.STATE_IDLE) {
            if (binding?.controlsGroup?.visibility == VISIBLE) {
                binding?.controlsGroup?.visibility = GONE
                //显示底部的播放进度条
                binding?.progressBar?.visibility = VISIBLE

            } else {
                binding?.controlsGroup?.visibility = VISIBLE
                binding?.progressBar?.visibility = GONE
            }
        }
    }

    private fun onPlayPauseClick(view: View) {
        if (isFastClick(view)) return
        // 点击播放控制 控件
        val isPlaying = player?.isPlaying == true
        if (isPlaying) {
            player?.pause()
        } else {
            // Once playback has ended, it restarts from the default position.
            if (player?.playbackState == Player.STATE_ENDED) {
                player?.seekToDefaultPosition()
                player?.play()
            } else {
                player?.play()
            }
        }
        pauseListener?.invoke(isPlaying)
    }

    private fun onReplayClick(view: View) {
        if (isFastClick(view)) return
        // prepare() brings an idle player, such as one stopped by an error, back to loading before
        // play.
        player?.prepare()
        player?.play()
    }

    private fun onVolumeClick(view: View) {
        if (isFastClick(view)) return
        // player 初始化 音量是 0
        if (player?.volume == 0f) {
            player?.volume = 1f
            binding?.coverImage?.setImageResource(R.drawable.icon_volume_on)
            volumeStatus = true
            if (fromSource == "from_detail_banner") {
                MmkvDef.instance.setDetailVideoVolume(true)
            }
        } else {
            player?.volume = 0f
            binding?.coverImage?.setImageResource(R.drawable.icon_volume_off)
            volumeStatus = false
            if (fromSource == "from_detail_banner") {
                MmkvDef.instance.setDetailVideoVolume(false)
            }
        }
    }

    /**
     * Starts keeping track of the progress;
     */
    private fun startTimer() {
        if (timerJob == null) {
            // MainScope runs on the main thread, so updateProgress may touch views. The loop exits
            // when the view is detached or its context is invalid, but timerJob keeps its
            // reference until cancelTimer.
            timerJob = MainScope().launch {
                while (isAttachedToWindow) {
                    delay(1000L)
                    if (binding?.root?.context?.let { ViewUtils.isContextInvalid(it) } == true) break
                    updateProgress()
                }
            }
        }
    }

    /**
     * Hides the view and borrows a player; this must come before loadVideo, which returns early
     * while exoPlayer is null.
     */
    fun hidePlayer() {
        this.visibility = GONE
        attachPlayer()
    }

    /**
     * Updates the progress bar;
     */
    private fun updateProgress() {
        // Negatives are coerced to 0. Position 15000 of 60000 ms gives 0.25, and a duration of 0
        // gives 0 instead of dividing by zero.
        val duration = (player?.duration ?: 0L).coerceAtLeast(0L)
        val position = (player?.currentPosition ?: 0L).coerceAtLeast(0L)
        val progress = if (duration == 0L) 0f else position * 1f / duration.toFloat()
        binding?.bufferBar?.progress = progress
        binding?.progressBar?.progress = progress
        // 回调播放进度
        progressListener?.invoke(position)
    }

    // 销毁播放器
    private fun releasePlayer() {
        // Removes the listener before handing the player back, then clears both this field and
        // PlayerView's reference.
        val player = exoPlayer ?: return
        player.removeListener(playerListener)
        ExoPlayerMgr.instance.releasePlayer(player)
        exoPlayer = null
        this.player = null
    }

    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    private fun resetControls() {
        // Used on detach and on playback end: both bars are reset, the overlays and the whole view
        // are hidden, and the volume icon follows volumeStatus.
        binding?.bufferBar?.progress = 0.001f
        binding?.progressBar?.progress = 0.001f
        binding?.loadingView?.visibility = GONE
        binding?.controlsGroup?.visibility = GONE
        //隐藏播放进度条
        binding?.progressBar?.visibility = GONE
        //隐藏播放组件
        visibility = GONE
        binding?.coverImage?.setImageResource(if (volumeStatus) R.drawable.icon_volume_on else R.drawable.icon_volume_off)
    }

    fun setPlayPauseIcon(isPlaying: Boolean) {
        binding?.playImage?.setImageResource(if (isPlaying) R.drawable.icon_pause else R.drawable.icon_play)
    }

    /**
     * 加载视频
     *
     * @param videoUrl 视频地址
     * @param reportExtraData 上报附加数据
     * @param isPause 是否暂停播放
     * @param leaveProgress 起始播放进度
     * @param volumeStatus 是否开启声音
     * @param from 来源
     */
    fun loadVideo(
        videoUrl: String,
        reportExtraData: Map<String, Any>,
        isPause: Boolean = false,
        leaveProgress: Long = 0,
        volumeStatus: Boolean = false,
        from: String = ""
    ) {
        // Steps run in this order: stats are attached, the view is bound, and the item is set and
        // prepared. Only then are the play flag, volume and start position applied; leaveProgress
        // 30000 starts playback at 30 s.
        val exoPlayer = exoPlayer ?: return
        fromSource = from
        //显示 player
        this.visibility = VISIBLE
        // A paused load shows the controls at once so the play button is visible.
        binding?.controlsGroup?.visibility = if (isPause) VISIBLE else GONE

        setPlayPauseIcon(!isPause)
        ExoPlayerMgr.instance.attachStats(exoPlayer, reportExtraData)
        this.player = exoPlayer

        // 设置播放地址
        val mediaItem = MediaItem.fromUri(videoUrl)
        exoPlayer.setMediaItem(mediaItem)
        //开始加载视频
        exoPlayer.prepare()
        Logger.logTree.info("leaveProgress:${leaveProgress} isPause:${isPause}")
        if (isPause) {
            player?.pause()
        } else {
            exoPlayer.playWhenReady = true
        }
        this.volumeStatus = volumeStatus
        exoPlayer.volume = if (volumeStatus) 1f else 0f
        player?.seekTo(leaveProgress)
        binding?.coverImage?.setImageResource(if (volumeStatus) R.drawable.icon_volume_on else R.drawable.icon_volume_off)
    }

    /**
     * 播放状态 update
     */
    private fun onPlaybackStateUpdate() {
        // Without a bound player, nothing changes; IDLE has no branch and leaves the views as they
        // are.
        if (player == null) {
            return
        }
        val playbackState = player?.playbackState
        when {
            playbackState == Player.STATE_READY -> {
                // 准备完成 显示底部progress bar  隐藏 loadingView
                binding?.loadingView?.visibility = GONE
                // The bottom bar appears only while the controls group is hidden, matching
                // onCoverClick.
                if (binding?.controlsGroup?.let { it.visibility != VISIBLE } == true) {
                    //显示播放进度条
                    binding?.progressBar?.visibility = VISIBLE
                }
                updateProgress()
            }

            playbackState == Player.STATE_BUFFERING -> {
                // 显示LoadingView 隐藏底部progress bar
                binding?.loadingView?.visibility = VISIBLE
                binding?.progressBar?.visibility = GONE
            }

            playbackState == Player.STATE_ENDED -> {
                // 隐藏LoadingView 隐藏底部progress bar
                resetControls()
                // At the end, resetControls has hidden the whole view, and the listener is told
                // position 0.
                progressListener?.invoke(0)
            }
        }

    }

    /**
     * 播放状态 update
     */
    private fun onPlayingUpdate() {
        // playbackState 是 ready 的同时
        if (player?.playbackState == Player.STATE_READY && player?.isPlaying == true) {
            // The progress loop runs only while the player is both ready and playing.
            startTimer()
        } else {
            // Otherwise the loop stops, and one last update records where playback paused, stalled
            // or ended.
            cancelTimer()
            updateProgress()
        }
    }

    // 错误 update
    private fun updateErrorState() {
        // A non-null playerError shows the failure group and hides the other overlays; otherwise
        // only the failure group is hidden.
        if (player?.playerError != null) {
            binding?.loadingView?.visibility = GONE
            binding?.controlsGroup?.visibility = GONE
            //隐藏播放进度条
            binding?.progressBar?.visibility = GONE
            //显示失败页面
            binding?.loadingGroup?.visibility = VISIBLE
        } else {
            binding?.loadingGroup?.visibility = GONE
        }
    }

    /**
     * Only delegates; loadVideo and releasePlayer bind and clear the player through this setter.
     */
    override fun setPlayer(player: Player?) {
        super.setPlayer(player)
    }
}

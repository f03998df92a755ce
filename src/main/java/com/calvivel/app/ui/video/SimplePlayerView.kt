/*
 * Extends the media3 PlayerView with a cover image placed inside the video content frame and a
 * play icon pinned to the top end corner, both hidden at first. Binding a player through setPlayer
 * registers this view as its listener. From then on, onRenderedFirstFrame hides the cover and
 * onIsPlayingChanged toggles the icon. The icon only appears once a caller has opted in through
 * showPlayIcon, which sets the flag read by both the listener and the unbinding path.
 */
package com.calvivel.app.ui.video

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import logging.Logger

/**
 * 视频播放器 UI
 */
class SimplePlayerView : PlayerView, Player.Listener {

    private lateinit var coverImageView: ImageView
    private lateinit var videoPlayIconView: ImageView

    /**
     * Set only by showPlayIcon and never cleared; once true, the icon shows whenever playback
     * stops and when the player is unbound.
     */
    private var showPlayIconWhenPaused: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews()
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setupViews()
    }

    /**
     * Runs after the super constructor has inflated the layout, since it looks up
     * exo_content_frame; the !! throws if that frame is absent.
     */
    private fun setupViews() {
        // 封面图
        val videoFrame: AspectRatioFrameLayout = findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame)!!
        coverImageView = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
            visibility = View.GONE
        }
        // Added after the frame's existing children, so the cover is drawn over the video surface
        // until it is hidden.
        videoFrame.addView(coverImageView)

        videoPlayIconView = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END or Gravity.TOP
            }

            setImageResource(R.drawable.icon_video_play)
            val padding = ScreenUtils.dp2px(10)
            setPadding(padding, padding, padding, padding)
            scaleType = ImageView.ScaleType.CENTER_CROP
            visibility = View.GONE

        }
        // Added to the player view itself rather than the content frame, so the icon is placed
        // against the whole view and not the aspect-fitted video area.
        addView(videoPlayIconView)
    }

    /**
     * 播放前,播放器准备过程中,所显示的图
     */
    fun showCoverImage(): ImageView {
        coverImageView.visibility = View.VISIBLE
        return coverImageView
    }

    /**
     * 手动控制播放图标显示策略
     */
    fun showPlayIcon(): ImageView {
        showPlayIconWhenPaused = true
        videoPlayIconView.visibility = View.VISIBLE
        return videoPlayIconView
    }

    /**
     * Removal reads this.player, the still-bound old player, so it has to run before
     * super.setPlayer replaces it.
     */
    override fun setPlayer(player: Player?) {
        if (player != null) {
            // 在绑定真实播放器时注册视频渲染首帧回调
            player.addListener(this)
        } else {
            // 在解绑旧播放器前移除视频渲染首帧回调
            this.player?.removeListener(this)
            // No isPlaying callback arrives after unbinding, so an opted-in icon is shown here
            // directly.
            if (showPlayIconWhenPaused) {
                videoPlayIconView.visibility = View.VISIBLE
            }
        }
        // player 为 null 则解绑之前的 player
        super.setPlayer(player)
    }

    /**
     * Called by the bound player once video output starts; the cover stays hidden until
     * showCoverImage or setVideoMode makes it visible again.
     */
    override fun onRenderedFirstFrame() {
        coverImageView.visibility = View.GONE
        Logger.i("onRenderedFirstFrame $this ${this.player}")
    }

    /**
     * 设置是否为视频模式
     */
    fun setVideoMode(videoMode: Boolean) {
        // Both branches show the cover; only the surface differs, so in non-video mode the cover
        // alone remains on screen.
        if (videoMode) {
            videoSurfaceView?.visibility = View.VISIBLE
            coverImageView.visibility = View.VISIBLE
        } else {
            videoSurfaceView?.visibility = View.GONE
            coverImageView.visibility = View.VISIBLE
        }
    }

    /**
     * Example: with the flag false the icon stays gone even when paused; with it true, pausing
     * shows it and resuming hides it.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        if (isPlaying || showPlayIconWhenPaused.not()) {
            videoPlayIconView.visibility = View.GONE
        } else {
            videoPlayIconView.visibility = View.VISIBLE
        }
    }

}

/*
 * Picks which product video in a scrolling list plays on its own. attachViewHolder and
 * detachViewHolder add and remove tracked player views. After each of those, after an idle scroll
 * and after a ViewPager2 size change, updateCurrentPlayingView measures how much of each view
 * shows inside the enclosing RecyclerView, ranks those over a third visible, and hands the best to
 * performPlay. performPlay stops the previous player, restores its cover image and starts the new
 * one, listening for its end so playNext can move on. All state lives in three unsynchronized
 * fields shared by these callbacks.
 */
package com.calvivel.app.ui.products

import android.graphics.Rect
import android.view.View
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calvivel.app.common.util.ImageLoader.loadScene
import com.calvivel.app.common.util.extractWhere
import com.calvivel.app.common.util.findParentOfType
import com.calvivel.app.common.util.elementAtCircular
import com.calvivel.app.repository.vo.ImageVideoUrlBean
import com.calvivel.app.ui.video.SimplePlayerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import logging.Logger

class ProductVideoPlayController : RecyclerView.OnScrollListener(), Player.Listener {

    /**
     * percent and sortValue are rewritten on every updateCurrentPlayingView pass; the entry is
     * matched back to its view by playerView.
     */
    data class VideoPlayerInfo(
        val playerView: SimplePlayerView,
        val video: ImageVideoUrlBean,
        var percent: Double = 0.0,
        var sortValue: Double = 0.0,
    ) {
        /**
         * Looked up lazily from the player view's ancestors and kept once found; a null result is
         * not stored, so the search repeats on later reads.
         */
        var viewPager: ViewPager2? = null
            get() {
                if (field == null) {
                    field = playerView.findParentOfType(ViewPager2::class.java) as ViewPager2?
                }
                return field
            }
    }

    /**
     * Ascending order, so the entry with the lowest sortValue comes first and is the one chosen to
     * play.
     */
    class SortValueComparator : java.util.Comparator<VideoPlayerInfo> {
        override fun compare(o1: VideoPlayerInfo, o2: VideoPlayerInfo): Int {
            return o1.sortValue.compareTo(o2.sortValue)
        }
    }

    private val playerInfos = ArrayList<VideoPlayerInfo>()
    private val visibleInfos = ArrayList<VideoPlayerInfo>()
    private var currentPlayingInfo: VideoPlayerInfo? = null

    /**
     * A tap plays this entry directly, skipping the visibility ranking; a later recalculation
     * switches away if another entry ranks first.
     */
    private fun handlePlayClick(info: VideoPlayerInfo, v: View?) {
        performPlay(info)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private val layoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // Only width or height changes trigger a recalculation; a pure move with the same size
            // is ignored.
            if ((right - left) != (oldRight - oldLeft)
                || (bottom - top) != (oldBottom - oldTop)
            ) {
                Logger.i("addOnLayoutChangeListener $v $left $top $right $bottom $oldLeft $oldTop $oldRight $oldBottom")
                updateCurrentPlayingView()
            }
        }
    }

    fun attachViewHolder(playerView: SimplePlayerView, video: ImageVideoUrlBean) {
        // Drops any earlier entry for the same view, so a rebound view holder is tracked once with
        // its new video.
        playerInfos.extractWhere { it.playerView == playerView }
        playerView.showCoverImage().loadScene(video.imageUrl)
        video.preparePlayer()
        val info = VideoPlayerInfo(playerView, video)
        playerInfos.add(
            info
        )
        info.viewPager?.addOnLayoutChangeListener(layoutChangeListener)
        playerView.showPlayIcon().setOnClickListener { v -> handlePlayClick(info, v) }
        updateCurrentPlayingView()
    }

    private fun updateCurrentPlayingView() {
        val calcRect = Rect()
        // The root rect comes from the RecyclerView above the first entry's grandparent; if none
        // is found or nothing is tracked, it stays empty and the method returns without touching
        // the current player.
        val rootRect = Rect()
        (playerInfos.firstOrNull()?.playerView?.parent?.parent?.findParentOfType(
            RecyclerView::class.java
        ) as RecyclerView?)?.getGlobalVisibleRect(rootRect)
        if (rootRect.width() == 0 || rootRect.height() == 0) {
            return
        }
        for (info in this.playerInfos) {
            val viewPager = info.viewPager ?: continue
            viewPager.getGlobalVisibleRect(calcRect)
            // Uses the larger of laid-out and visible width, so a clipped view is still scored
            // against its full width.
            val layoutWidth = viewPager.width.coerceAtLeast(calcRect.width())
            if (calcRect.intersect(rootRect)
                && viewPager.isAttachedToWindow
            ) {
                info.percent = runCatching {
                    // Visible area over a width-by-4/3-width box: a 300-wide view showing 400 px
                    // of height gives 120000 / 120000 = 1.0, and 200 px gives 0.5.
                    calcRect.width() * calcRect.height() * 1.0 / (layoutWidth * layoutWidth * 4 / 3)
                }.getOrDefault(0.0)
                // Hidden share dominates (times 100); the rest breaks ties by vertical centre and
                // width, e.g. percent 1.0, centreY 500 of a 2000-high root, width 300 of 1000
                // gives 0 + 0.25 + 0.03 = 0.28.
                info.sortValue =
                    (1 - info.percent) * 100 + ((calcRect.centerY() * 1.0 / rootRect.height()) + calcRect.width() * 0.1 / rootRect.width())
                Logger.i("calcCurPlayingView  $calcRect $rootRect ${info.percent} ${info.sortValue} ${info.video.videoUrl} ")
            } else {
                info.percent = 0.0
                // Off-screen or detached entries sort last and are dropped by the 0.33 filter
                // below.
                info.sortValue = Double.MAX_VALUE
            }
        }
        val viewInfos = playerInfos.filter { it.percent > 0.33 }.sortedWith(SortValueComparator())
        visibleInfos.clear()
        visibleInfos.addAll(viewInfos)
        val curView = viewInfos.firstOrNull()
        Logger.i(
            "calcCurPlayingView  ${viewInfos.size} ${curView?.video?.videoUrl}  ${curView?.percent}"
        )
        // Only a change of winner calls performPlay, so an idle scroll does not restart the
        // playing video; a null winner stops playback.
        if (currentPlayingInfo != curView) {
            performPlay(curView)
        }
    }

    private fun performPlay(info: VideoPlayerInfo?) {
        currentPlayingInfo?.let { old ->
            old.playerView.player?.let {
                it.removeListener(this)
                it.pause()
            }
            old.playerView.player = null
            old.playerView.showCoverImage().loadScene(old.video.imageUrl)
        }
        Logger.i("performPlay ${currentPlayingInfo} -> $info")
        currentPlayingInfo = info
        info?.playerView.let { playerView ->
            playerView?.apply {
                val player = if (info != null) {
                    // preparePlayer may return null, in which case the view is left with no
                    // player.
                    info.video.preparePlayer()?.also { player ->
                        if (player.currentPosition == player.duration && !player.isPlaying) {
                            // Rewind to the start before playing again.
                            player.seekTo(0)
                        }
                        player.playWhenReady = true
                        // Repeat off lets STATE_ENDED arrive, which drives playNext instead of
                        // looping.
                        player.repeatMode = Player.REPEAT_MODE_OFF
                        player.play()
                        player.addListener(this@ProductVideoPlayController)
                    }
                } else {
                    null
                }
                playerView.player = player
            }
        }
    }

    /**
     * Stops, unregisters and releases every entry for this view, then re-ranks so another video
     * can take over.
     */
    fun detachViewHolder(playerView: SimplePlayerView) {
        playerInfos.extractWhere {
            it.playerView == playerView
        }.forEach {
            it.playerView.player?.let { player ->
                player.removeListener(this)
                player.pause()
            }
            it.viewPager?.removeOnLayoutChangeListener(layoutChangeListener)
            it.playerView.player = null
            it.viewPager = null
            it.video.releasePlayer()
        }
        updateCurrentPlayingView()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                updateCurrentPlayingView()
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        Logger.i("onPlaybackStateChanged $this $playbackState ")
        if (playbackState == Player.STATE_ENDED) {
            playNext()
        }
    }

    private fun playNext() {
        // indexOf gives -1 when the current entry is not visible, so index + 1 is 0 and the first
        // visible entry is asked for.
        val index = visibleInfos.indexOf(currentPlayingInfo)
        visibleInfos.elementAtCircular(index + 1)?.let {
            performPlay(it)
        }
    }


}

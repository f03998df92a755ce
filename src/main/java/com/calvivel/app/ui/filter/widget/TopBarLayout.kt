/*
 * Shows a ViewPager2 of top titles that rotates on its own. Each page selection starts a coroutine
 * bound to the home fragment's view lifecycle, and that coroutine waits the configured delay and
 * then moves to the next page. Title data comes from GlobalConfigMgr, both as live data observed
 * after bind and as a snapshot read on attach. Every non-empty update resets the adapter content,
 * pager styling, callback registration and delay, then restarts the countdown. Detaching cancels
 * the pending job and removes the callback and adapter.
 */
package com.calvivel.app.ui.filter.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.coroutineScope
import androidx.viewpager2.widget.ViewPager2
import app.databinding.ViewPagerBinding2
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.viewLifecycleOwnerSafe
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.vo.TopTitleVo
import com.calvivel.app.ui.home.HomeFragment
import com.calvivel.app.ui.home.HomeViewModel
import com.calvivel.app.ui.home.TopTitleAdapter
import com.calvivel.app.ui.widget.FadePageTransformer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TopBarLayout : FrameLayout {

    private var binding: ViewPagerBinding2? = null
    private val topTitleAdapter: TopTitleAdapter by lazy { TopTitleAdapter() }
    private var homeViewModel: HomeViewModel? = null
    /**
     * Until bind sets this, startAutoDelayJob returns without scheduling anything.
     */
    private var homeFragment: HomeFragment? = null
    /**
     * Holds at most one pending advance, because each start cancels the previous one and so
     * restarts the countdown.
     */
    private var observeJob: Job? = null
    private val viewpagerPageChangedCallback = object : ViewPager2.OnPageChangeCallback() {

        private var currentPosition = 0
        // Milliseconds to wait before advancing, replaced from the settings in setAdapterData.
        var autoDelayMillis = 2500L

        fun startAutoDelayJob() {
            observeJob?.cancel()
            val viewLifecycleOwner =
                homeFragment?.viewLifecycleOwnerSafe() ?: return
            // This scope is cancelled when the fragment's view lifecycle is destroyed, which also
            // stops the rotation.
            observeJob = viewLifecycleOwner.lifecycle.coroutineScope.launch {
                val viewBinding = binding ?: return@launch
                val viewPager = viewBinding.pager ?: return@launch
                delay(autoDelayMillis)
                // For example, with 3 titles and item 2 showing, the target is (2 + 1) % 3 = 0.
                val curItem = viewPager.currentItem
                // Advance to the next title, wrapping around to the first one
                viewPager.setCurrentItem((curItem + 1) % topTitleAdapter.itemCount, true)
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentPosition = position
            // The job's own page change calls back here and schedules the next advance, so
            // rotation continues. A manual swipe also restarts the full delay.
            startAutoDelayJob()
        }
    }


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // attachToRoot is true, so the inflated layout becomes this frame's child.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.home_topbar_layout,
            this,
            true
        )
        binding?.pager?.let {
            it.adapter = topTitleAdapter
            it.setPageTransformer(FadePageTransformer())
            it.registerOnPageChangeCallback(viewpagerPageChangedCallback)
        }
    }

    private fun setAdapterData(vo: TopTitleVo) {
        val settings = vo.settings
        topTitleAdapter.settings = settings
        topTitleAdapter.submitList(vo.blocks)
        binding?.pager?.adapter = topTitleAdapter
        binding?.pager?.apply {
            backgroundTintList = ColorStateList.valueOf(settings.bgcolor)
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            // A radius of zero or less keeps square corners, and a positive radius is in dp and
            // converted to pixels.
            if (settings.radius > 0) {
                shape.cornerRadius = ScreenUtils.dp2px(settings.radius).toFloat()
            }
            background = shape
        }
        // Unregistering first keeps a single registration even though the constructor already
        // registered, so one page change schedules one job.
        binding?.pager?.unregisterOnPageChangeCallback(viewpagerPageChangedCallback)
        binding?.pager?.registerOnPageChangeCallback(viewpagerPageChangedCallback)
        viewpagerPageChangedCallback.autoDelayMillis = settings.getTopTitleDuringTime()
        // The countdown starts here without waiting for a page selection.
        viewpagerPageChangedCallback.startAutoDelayJob()
    }

    fun bind(homeViewModel: HomeViewModel, homeFragment: HomeFragment) {
        this.homeViewModel = homeViewModel
        this.homeFragment = homeFragment
        // Without a view lifecycle owner, the references are kept but no config is observed.
        val lifecycleOwner = homeFragment.viewLifecycleOwnerSafe() ?: return
        showTopBar()
        GlobalConfigMgr.getTopTitleLiveData().observe(lifecycleOwner) { vo ->
            if (vo?.blocks != null && vo.blocks.isNotEmpty()) {
                setAdapterData(vo)
            }
        }
    }

    fun refreshTopTitle() {
        // Uses the current snapshot instead of waiting for live data, and returns when no config
        // exists.
        val vo = GlobalConfigMgr.getTopTitle() ?: return
        if (vo.blocks != null && vo.blocks.isNotEmpty()) {
            binding?.pager?.isGone = false
            setAdapterData(vo)
        }
    }

    fun showTopBar() {
        binding?.pager?.isGone = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reattaching restores the adapter and callback removed on detach, through setAdapterData,
        // but only when a non-empty snapshot exists.
        refreshTopTitle()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a pending advance from moving a detached pager.
        observeJob?.cancel()
        observeJob = null
        binding?.pager?.unregisterOnPageChangeCallback(viewpagerPageChangedCallback)
        binding?.pager?.adapter = null
    }

}

/*
 * Slides a content panel up into view and shows one ViewPager2 page and one custom tab for each
 * MatchProBean in the "match_pros" argument array, then slides the panel back down before it goes
 * away. setupViews runs from onViewCreated: it starts the enter animation, builds the adapter and
 * tab mediator, and wires page tracking, the tab dot indicators and two close clicks. Closing
 * always runs animateExit first, and only its end callback hides or removes the fragment. onStart
 * darkens the status bar and onDestroyView restores it and stops any running animation.
 */
package com.calvivel.app.ui.detail.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.tracking.TrackableFragment
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.disableTabTooltip
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.repository.vo.MatchProBean
import com.calvivel.app.ui.detail.DetailFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.databinding.TabPagerBinding6
import app.databinding.ImageTextsBinding2
import com.calvivel.app.thirds.report.sensor.ProductTracker

/**
 * Description: show match product detail with tab
 */
class MatchSaleFragment : TrackableFragment(){

    private lateinit var binding: TabPagerBinding6

    override fun getPageName(): String = "商详搭配弹窗"

    /**
     * Both lazies read the same "match_pros" array, so they agree on size; a missing array gives 0
     * tabs and an empty list.
     */
    private val tabCount by lazy {
        when (val arr = arguments?.getParcelableArray("match_pros")) {
            null -> 0
            else -> arr.size
        }
    }
    private val tabList by lazy {
        when (val arr = arguments?.getParcelableArray("match_pros")) {
            null -> emptyList()
            else -> arr.map { it as MatchProBean }
        }
    }

    /**
     * Kept so a new enter animation or onDestroyView can cancel one that is still running.
     */
    private var slideAnimator: android.animation.ObjectAnimator? = null

    /**
     * Kept so onDestroyView can detach the close callback of an exit that is still running.
     */
    private var exitAnimator: AnimatorSet? = null

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_match_sale_dialog, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity)?.window?.setStatusBarColor(ContextCompat.getColor(binding.root.context, R.color.textColorWhite))
        slideAnimator?.cancel()
        // Listeners are removed before cancel because cancelling a running AnimatorSet reports
        // onAnimationEnd, which would otherwise run the close callback against a destroyed view.
        exitAnimator?.removeAllListeners()
        exitAnimator?.cancel()
        exitAnimator = null
    }

    override fun onStart() {
        super.onStart()
        (activity)?.window?.setStatusBarColor(ContextCompat.getColor(binding.root.context, R.color.color_000_50))
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    // 关闭弹窗
    private fun closeFragment() {
        animateExit {
                val parent = parentFragment
                if (parent is DetailFragment) {
                    parent.hideMatchSale()
                } else {
                    parentFragmentManager.beginTransaction().remove(this).commit()
                }
        }
    }
    private fun setupViews() {
        // Without a context nothing below runs, so the pager gets no adapter and no tabs.
        val ctx = context ?: return
        animateEnter()
        // With a single product the tab strip is hidden and only its page shows.
        if (tabCount == 1) {
            binding.tabLayout.setVisibility(View.GONE)
        }
        // The limit equals the tab count, so with 3 products every page stays built while swiping.
        binding.pager.setOffscreenPageLimit(tabCount)
        // Pages are children of this fragment and follow its lifecycle; page n receives tabList[n]
        // under "extra_match_product_bean".
        binding.pager.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int = tabCount
            override fun createFragment(position: Int): Fragment {
                return SaleProsListFragment().apply {
                    arguments = bundleOf("extra_match_product_bean" to tabList[position])
                }
            }
        }
        // The mediator builds the custom view for each tab from the bean at the same position and
        // stores product_id as the tab's content description.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->

            val tabItem = DataBindingUtil.inflate<ImageTextsBinding2>(layoutInflater, R.layout.tab_item_sale, null, false)

            // icon
            Glide.with(ctx).load(tabList[position].icon).centerCrop().apply(RequestOptions.bitmapTransform(CircleCrop())).into(tabItem.icon)
            // produce name
            tabItem.titleText.text = tabList[position].product_type
            tab.customView = tabItem.root
            tab.contentDescription = tabList[position].product_id
            tab.disableTabTooltip()

            // shrink the title when it wraps to two lines
            tabItem.titleText.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    tabItem.titleText.viewTreeObserver.removeOnPreDrawListener(this);
                    // two lines remove line margin and change font size
                    tabItem.titleText.setTextSize(if (tabItem.titleText.lineCount >= 2) {
                        tabItem.titleText.setLineSpacing(0f, 1f)
                        10f
                    }else 12f)
                    return false
                }
            });

        }.attach()

        // product detail tracking
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Reports product_type on each page selection, whether it comes from a swipe or a tab
            // tap.
            override fun onPageSelected(position: Int) {
                ProductTracker.trackDetailMatchCollocats(tabList[position].product_type)
            }
        })


        // Selecting or reselecting shows the tab's view_circle and unselecting hides it, so only
        // the current tab shows the dot.
        binding.tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { it->
                    updateTabIndicator(tab, true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    updateTabIndicator(tab, false)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
               tab?.let {
                   updateTabIndicator(tab,true)
               }
            }

        })

        // Runs after the listener is attached so that the first tab's dot is drawn; with no tabs
        // getTabAt returns null and nothing is selected.
        binding.tabLayout.getTabAt(0)?.select()

        // The arrow and the subtitle both close the panel; isFastClick drops rapid repeat taps.
        binding.arrowIcon.setOnClickListener {
            if (isFastClick(it)) return@setOnClickListener
            closeFragment()
        }

        binding.subtitleText.setOnClickListener {
            if (isFastClick(it)) return@setOnClickListener
            closeFragment()
        }
    }

    /**
     * Slides contentLayout from 0 down to 80% of screen height while the subtitle fades from its
     * current alpha to 1, both over 300 ms. On a 2000 px screen the panel ends at 1600 px.
     */
    private fun animateExit(onEnd: ((Animator) -> Unit)?) {
        val slideAnimator = ObjectAnimator.ofFloat(
            binding.contentLayout, "translationY",
            0f,
            ScreenUtils.getScreenHeight() * 0.8f,
        )

        val alphaAnimator = ObjectAnimator.ofFloat(
            binding.subtitleText, "alpha",
            binding.subtitleText.alpha, 1f
        )

        val animator = AnimatorSet()
        exitAnimator = animator
        animator.playTogether(slideAnimator, alphaAnimator)
        animator.duration = 300
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // Listeners are removed before the set is cancelled so that this end callback
                // cannot run again, and only then is onEnd invoked.
                slideAnimator.cancel()
                alphaAnimator.cancel()
                animator.removeAllListeners()
                animator.cancel()
                onEnd?.invoke(animation)
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        animator.start()
    }

    private fun animateEnter() {
        // Cancels any earlier enter animation so that two animations never drive translationY at
        // once.
        slideAnimator?.cancel()
        // The reverse of the exit slide: from 80% of screen height back to 0 over 300 ms, slowing
        // toward the end.
        slideAnimator = ObjectAnimator.ofFloat(
            binding.contentLayout,
            "translationY",
            ScreenUtils.getScreenHeight() * 0.8f,
            0f
        ).apply {
            duration = 300
            interpolator =  DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    slideAnimator?.cancel()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
    }

    private fun updateTabIndicator(tab: TabLayout.Tab,isSelected: Boolean){
        val customView = tab.customView
        val indicatorView = customView?.findViewById<TextView>(R.id.view_circle)
        if (isSelected){
            indicatorView?.visibility = View.VISIBLE
        }else {
            // INVISIBLE rather than GONE keeps the dot's space, so the tab's layout does not shift
            // between states.
            indicatorView?.visibility = View.INVISIBLE
        }
        tab.customView = customView
    }

    companion object
}

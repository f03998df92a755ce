/*
 * Hosts a four-page ViewPager2 of home, category, cart and me fragments, linked to a TabLayout
 * whose tabs get custom icon-and-badge views. Icons come from drawable selectors until config
 * LiveData, routed through the activity-scoped HomeTabViewModel, supplies per-tab drawables. The
 * cart tab badge follows CartViewModel's total quantity. Other screens switch tabs through a
 * fragment result or a navigation argument, and the page change callback keeps selectedIndex and
 * the view model in step. The binding exists only between onCreateView and onDestroyView, and
 * every step in onViewCreated assumes the adapter is set before the mediator attaches.
 */
package com.calvivel.app.ui

import com.calvivel.app.thirds.report.sensor.SensorTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.disableTabTooltip
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.vo.TabItemBean
import com.calvivel.app.ui.cart.CartFragment
import com.calvivel.app.ui.cart.CartViewModel
import com.calvivel.app.ui.common.ViewModelFactories
import com.calvivel.app.ui.home.HomeFragment
import com.calvivel.app.ui.me.MeFragment
import com.calvivel.app.ui.multiplecategory.MultipleCategoryFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.databinding.TabPagerBinding3
import logging.Logger
import java.util.Locale
import app.ui.tracking.TrackableFragment

@SensorsDataIgnoreTrackAppViewScreen
class HomeTabFragment() : TrackableFragment() {

    /**
     * Navigation arguments; only switchTabName is read, at the end of onViewCreated.
     */
    private val navArgs: HomeTabFragmentArgs by navArgs()
    /**
     * Scoped to the activity, so the quantity shown on the cart badge comes from the same instance
     * that other fragments of that activity use.
     */
    private val cartViewModel: CartViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )
    /**
     * Also activity-scoped; it receives the selected index and the config icon data, and publishes
     * tabItems back to this fragment.
     */
    private val homeTabViewModel: HomeTabViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below assumes it runs
     * inside that window.
     */
    private var binding: TabPagerBinding3? = null
    /**
     * Held on the fragment rather than the view, so it survives view recreation and is re-applied
     * at the end of onViewCreated when no tab name is passed.
     */
    private var selectedIndex = 0
    /**
     * Indexed by page position; it must keep the same order as tabTitles and createFragment and
     * hold getItemCount() entries, because setupTab indexes it by position.
     */
    private val tabIcons = arrayOf(
        R.drawable.tab_icon_home_selector,
        R.drawable.tab_icon_category_selector,
        R.drawable.tab_icon_cart_selector,
        R.drawable.tab_icon_me_selector
    )
    /**
     * Lowercase names used both as tab content descriptions and to resolve switchTabName; for
     * example, "cart" resolves to index 2.
     */
    private val tabTitles = arrayListOf("home", "category", "cart", "me")

    /**
     * Only b does work here; it matches the content description "me" that setupTab writes from
     * tabTitles[3], so renaming that entry silently stops the event.
     */
    class TabSelectedListener : TabLayout.OnTabSelectedListener {
        // tab选中时，"我的"tab上报点击事件
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab != null && tab.contentDescription == "me") {
                SensorTracker.trackEvent("MeClick")
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    override fun getPageName(): String = "首页TAB"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.home_tab_fragment, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        Logger.i("HomeTabFragment onDestroyView")
        // Dropped so the fragment holds no views of a destroyed hierarchy, while selectedIndex is
        // kept for the next view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.setLifecycleOwner(viewLifecycleOwner)

        // Lets other screens pick a tab by posting an index under this key; a missing or negative
        // index is ignored.
        setFragmentResultListener("req_home_tab_index") { key, bundle ->
            if (key == "req_home_tab_index") {
                val index = bundle.getInt("req_home_tab_index", -1)
                if (index >= 0) {
                    // Jumps without animation, then records the index directly instead of waiting
                    // for the page callback.
                    binding!!.pager.setCurrentItem(index, false)
                    selectedIndex = index
                    homeTabViewModel.selectTab(index)
                    val adapter = binding!!.pager.adapter as FragmentStateAdapter
                    // The adapter does not override getItemId, so the id equals the position and
                    // the tag follows FragmentStateAdapter's "f" plus id naming; a page never
                    // created yields null and is not refreshed.
                    val itemId = adapter.getItemId(index)
                    val fragment = childFragmentManager.findFragmentByTag("f${itemId}")
                    if (fragment is ItemRefresher) {
                        fragment.refresh()
                    }
                }
            }
        }

        // 配置ViewPager2适配器 代码内创建tabItem必须在viewpage设置 adapter之后
        binding!!.pager.adapter = object : FragmentStateAdapter(
            childFragmentManager, viewLifecycleOwner.lifecycle) {

            override fun createFragment(position: Int): Fragment {
                return this@HomeTabFragment.createFragment(position)
            }

            // Fixed at four, matching tabIcons, tabTitles and the cases in createFragment.
            override fun getItemCount(): Int = 4
        }

        // ViewPager2页面切换监听
        binding!!.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Fires for tab taps and for programmatic setCurrentItem calls alike, so this is the
            // one place where selectedIndex follows the pager.
            override fun onPageSelected(position: Int) {
                selectedIndex = position
                homeTabViewModel.selectTab(position)
            }
        })

        binding!!.tabs.addOnTabSelectedListener(TabSelectedListener())

        //禁止ViewPager2用户滑动
        binding!!.pager.setUserInputEnabled(false)

        // TabLayoutMediator 用于连接 TabLayout 和 ViewPager2; a tab jumps to its page, as selectTab does (a smooth
        // scroll lays out the pages on its way ahead of time and may drop one with its layout still pending)
        TabLayoutMediator(binding!!.tabs, binding!!.pager, true, false) { tab, position ->
            setupTab(tab, position)
        }.attach()

        // Config changes feed the view model, which publishes tabItems; a null or empty list falls
        // back to the bundled selectors, and a non-empty list replaces the icons.
        val secondaryLiveData = GlobalConfigMgr.getSecondaryLiveData()
        secondaryLiveData.observe(viewLifecycleOwner) {
            homeTabViewModel.updateIconData(it)
        }
        homeTabViewModel.tabItems.observe(viewLifecycleOwner) { itemBeans ->
            if (itemBeans.isNullOrEmpty()) {
                restoreTabIcons()
            } else {
                setTabIcons(itemBeans)
            }
        }
        // Relies on setupTab having given tab 2 a custom view; the !! on the count treats a null
        // quantity as an error.
        cartViewModel.totalQuantityLive.observe(viewLifecycleOwner) {
            binding!!.apply {
                val tabItem = tabs.getTabAt(2)!!
                val rootLayout = tabItem.customView!!.findViewById<ConstraintLayout>(R.id.cl_root)!!
                val numView = tabItem.customView!!.findViewById<TextView>(R.id.tv_num)!!
                numView.isVisible = it!! > 0
                numView.text = bindBadgeText(rootLayout, numView, it)
            }
        }
        //获取传参，外部传入，内部接受、然后选中
        if (navArgs.switchTabName.isNotEmpty()) {
            // Lowercased with a fixed locale so that matching does not depend on the device
            // language. A name not found in tabTitles gives -1 and falls back to tab 0, while
            // "CART" gives 2.
            val tabName = navArgs.switchTabName.lowercase(Locale.US)
            val int = tabTitles.indexOf(tabName).let { if (it > 0) it else 0 }
            // The page callback then updates selectedIndex and the view model.
            selectTab(int)
        } else {
            // 恢复当前选中的tab
            binding!!.pager.setCurrentItem(selectedIndex, false)
        }
    }

    private fun setupTab(tab: TabLayout.Tab, position: Int) {
        // Inflated without a parent because the tab takes it over as its custom view.
        val tabView = layoutInflater.inflate(R.layout.tab_item_view, null)
        val rootLayout = tabView.findViewById<ConstraintLayout>(R.id.cl_root)!!
        val iconView = tabView.findViewById<ImageView>(R.id.big_icon)!!
        iconView.apply {
            setImageDrawable(
                ContextCompat.getDrawable(
                binding!!.root.context, tabIcons[position])
            )
            isVisible = true
        }
        val numView = tabView.findViewById<TextView>(R.id.tv_num)!!
        // Requires the cart quantity LiveData to already hold a value when the mediator builds the
        // tabs.
        val value = cartViewModel.totalQuantityLive.value!!
        numView.isVisible = position == 2 && value > 0

        //初始化角标文字
        if (position == 2 && value > 0) {
            numView.text = bindBadgeText(rootLayout, numView, value)
        }
        tab.customView = tabView
        tab.contentDescription = tabTitles[position]
        tab.disableTabTooltip() //禁止tab长按弹出tooltips
    }

    /**
     * Resets every tab to its bundled selector drawable; a tab without a custom view is skipped
     * rather than rebuilt.
     */
    private fun restoreTabIcons()
    {
        val tabCount = binding!!.tabs.tabCount
        if (tabCount <= 0)
        {
            return
        }

        for (index in 0..tabCount - 1) {
            val tab = binding!!.tabs.getTabAt(index) ?: continue
            val tabView = tab.customView ?: continue
            val iconView = tabView.findViewById<ImageView>(R.id.big_icon)!!
            iconView.apply {
                setImageDrawable(
                    ContextCompat.getDrawable(binding!!.root.context, tabIcons[index])
                )
                isVisible = true
            }
            tab.setCustomView(tabView)
        }
    }

    /**
     * Used for two-digit counts and "99+": the badge wraps its text with 5dp horizontal and 1.5dp
     * vertical padding, so it widens with the text.
     */
    private fun applyWideBadgeLayout(rootLayout: androidx.constraintlayout.widget.ConstraintLayout, textView: android.widget.TextView?) {
        textView?.layoutParams = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(
            androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.WRAP_CONTENT,
            androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        val densityUtils = ScreenUtils
        val horizontalPadding = densityUtils.dpToPx(5f).toInt()
        textView?.setPadding(
            horizontalPadding,
            densityUtils.dpToPx(1.5f).toInt(),
            horizontalPadding,
            densityUtils.dpToPx(1.5f).toInt()
        )
        // Cloned from the live layout so that only tv_num's four anchors change; the badge is
        // pinned 6dp below the parent top, and its start is tied to img_icon's end with a -12dp
        // margin.
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootLayout)
        constraintSet.clear(R.id.tv_num, ConstraintSet.TOP)
        constraintSet.clear(R.id.tv_num, ConstraintSet.START)
        constraintSet.clear(R.id.tv_num, ConstraintSet.END)
        constraintSet.clear(R.id.tv_num, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.tv_num, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, densityUtils.dpToPx(6f).toInt())
        constraintSet.connect(
            R.id.tv_num,
            ConstraintSet.START,
            R.id.img_icon,
            ConstraintSet.END,
            densityUtils.dpToPx(-12f).toInt()
        )
        constraintSet.applyTo(rootLayout)
    }

    /**
     * Used for counts up to 9: a fixed 16dp square with no padding, using the same anchors as the
     * wide layout.
     */
    private fun applySingleDigitBadgeLayout(rootLayout: androidx.constraintlayout.widget.ConstraintLayout, textView: android.widget.TextView?) {
        val densityUtils = ScreenUtils
        // toInt truncates the dpToPx result, dropping fractional pixels.
        val badgeSize = densityUtils.dpToPx(16f).toInt()
        textView?.layoutParams = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(badgeSize, badgeSize)
        textView?.setPadding(0, 0, 0, 0)
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootLayout)
        constraintSet.clear(R.id.tv_num, ConstraintSet.TOP)
        constraintSet.clear(R.id.tv_num, ConstraintSet.START)
        constraintSet.clear(R.id.tv_num, ConstraintSet.END)
        constraintSet.clear(R.id.tv_num, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.tv_num, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, densityUtils.dpToPx(6f).toInt())
        constraintSet.connect(
            R.id.tv_num,
            ConstraintSet.START,
            R.id.img_icon,
            ConstraintSet.END,
            densityUtils.dpToPx(-12f).toInt()
        )
        constraintSet.applyTo(rootLayout)
    }

    /**
     * Chooses the text and reshapes the badge in one call, so callers must put the returned string
     * on the same view they pass in. For example, 150 gives "99+" in the wide layout, 42 gives
     * "42" wide, and 7 gives "7" in the 16dp square; zero and negative counts also take the square
     * branch.
     */
    private fun bindBadgeText(rootLayout: androidx.constraintlayout.widget.ConstraintLayout, textView: android.widget.TextView?, count: Int): String {
        return when {
            count > 99 -> {
                applyWideBadgeLayout(rootLayout, textView)
                "99+"
            }

            count > 9 -> {
                applyWideBadgeLayout(rootLayout, textView)
                count.toString()
            }

            else -> {
                applySingleDigitBadgeLayout(rootLayout, textView)
                count.toString()
            }
        }
    }


    /**
     * Applies config drawables, one per tab; a list whose size differs from the tab count is
     * ignored entirely, so the current icons stay.
     */
    private fun setTabIcons(list: List<TabItemBean>) {
        val tabCount = binding!!.tabs.tabCount
        if (list.size != tabCount) {
            return
        }

        for (index in 0..tabCount-1) {
            val tab = binding!!.tabs.getTabAt(index) ?: continue
            val tabView = tab.customView ?: continue
            val iconView = tabView.findViewById<ImageView>(R.id.big_icon)!!
            iconView.setImageDrawable(list[index].drawable)
            tab.setCustomView(tabView)
        }
    }

    /**
     * Does nothing when no view exists; otherwise it jumps without animation, and the page
     * callback updates selectedIndex.
     */
    fun selectTab(index: Int) {
        binding?.pager?.setCurrentItem(index, false)
    }

    /**
     * True when the last selected page is position 0 or 3.
     */
    fun isHomeOrMeTab(): Boolean {
        return selectedIndex in arrayListOf(0, 3)
    }

    /** True when the home page (position 0) is the selected tab. */
    fun isHomeTabVisible(): Boolean = selectedIndex == 0

    fun getBinding(): TabPagerBinding3? {
        return binding
    }

    /**
     * Called by the pager adapter for positions 0 to 3; any other position throws.
     */
    fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> HomeFragment()
            1 -> MultipleCategoryFragment()
            2 -> CartFragment()
            3 -> MeFragment()
            else -> throw IllegalStateException("Invalid Position: $position")
        }
    }

    companion object
}

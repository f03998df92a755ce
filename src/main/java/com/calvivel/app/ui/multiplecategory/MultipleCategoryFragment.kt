/*
 * Shows a category screen: a tab strip and pager built from the view model's category map, a top
 * title pager that auto-scrolls through configured blocks, a search title bar, and a floating
 * pendant image that opens a URL. onCreate asks the activity-scoped view model to load,
 * onCreateView creates the binding, and onViewCreated wires observers and click listeners that all
 * read that binding until onDestroyView clears it. A false tabs flag slides the pendant sideways
 * by half its width, and a true flag returns it. Each resume also resets the status bar to white
 * with dark icons.
 */
package com.calvivel.app.ui.multiplecategory

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation

import com.calvivel.app.R
import app.navigation.AppNavDirections
import app.databinding.TabPagerBinding
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.disableTabTooltip
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.ImageLoader.loadImage
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.activity.ActivityViewModel
import com.calvivel.app.ui.home.TopTitleAdapter
import app.ui.tracking.TrackableFragment
import com.calvivel.app.ui.widget.FadePageTransformer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.Job

class MultipleCategoryFragment : TrackableFragment() {

    /**
     * Scoped to the host activity, so fragments in the same activity share this instance and its
     * loaded categories across view rebuilds.
     */
    internal val categoryViewModel: MultipleCategoryViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = MultipleCategoryFragmentViewModelFactoryProducer,
    )
    private val activityViewModel: ActivityViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = MultipleCategoryFragmentActivityViewModelFactoryProducer,
    )

    /**
     * Non-null only between onCreateView and onDestroyView, and every handler below reads it
     * inside that window.
     */
    internal var binding: TabPagerBinding? = null
    /**
     * Auto-scroll callback for the top title pager; its delay is set from the top title config in
     * observeViewModel.
     */
    internal val pageChangeCallback = AutoScrollPageCallback(this)
    internal var job: Job? = null
    /**
     * Kept so a new slide can cancel the running one, and so onDestroyView can stop it.
     */
    private var pendantAnimator: ObjectAnimator? = null

    /**
     * The adapter is built on the first read of value, which happens when observeViewModel
     * attaches the inner pager.
     */
    internal val topTitleAdapterLazy: Lazy<TopTitleAdapter> = lazy(MultipleCategoryFragmentTopTitleAdapterClosure)

    fun getTitle(): String = "分类菜单"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, so it runs once per fragment instance rather than on every view
        // rebuild.
        categoryViewModel.refreshIfEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val dataBinding = DataBindingUtil.inflate<TabPagerBinding>(
            inflater, R.layout.multiple_category_fragment, container, false
        )
        binding = dataBinding
        return dataBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        categoryViewModel.retryAction.loadingStatus.state
            .removeOnPropertyChangedCallback(propertyChangedCallback)
        job = null
        // The adapter lives in the fragment-level lazy and outlives the view, so it is detached
        // from this view's pager before the binding is dropped.
        binding?.innerPager?.adapter = null
        binding = null
        pendantAnimator?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Stops the auto-scroll job while the fragment is not in the foreground.
        job?.cancel()
    }

    override fun onResume() {
        super.onResume()
        job?.let {
            pageChangeCallback.startAutoDelayJob()
        }
        // Applied on every resume rather than once, so the white bar comes back each time this
        // fragment returns to the foreground.
        setupStatusBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(null)
        binding.let {
            // Lets binding expressions in the layout follow LiveData on the view's lifecycle.
            it!!.lifecycleOwner = viewLifecycleOwner
        }

        observeViewModel()
        bindClickListeners()
    }


    private fun bindClickListeners() {
        binding!!.container.setOnClickListener { onBackToHomeClick(it) }
        binding?.icon?.setOnClickListener { onPendantClick(it) }
    }

    private fun onBackToHomeClick(view: View) {
        // Fast repeated taps are only reported to analytics and do nothing else.
        if (view.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val destination =
            Navigation.findNavController(view).currentDestination?.id
        // The search page opens only when the current destination is homeTabFragment; anywhere
        // else the tap is only tracked.
        if (destination == R.id.homeTabFragment) {
            view.findViewNavController()
                ?.navigate(AppNavDirections.actionToSearchPage())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun onPendantClick(view: View) {
        // Reads the latest pendant value at tap time; a pendant without redirect_url is only
        // tracked.
        val redirectUrl = activityViewModel.pendantLiveData.value?.redirect_url
        if (redirectUrl != null) {
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "ActivityPendantClick",
                activityViewModel.pendantLiveData.value?.toReportData() ?: emptyMap<String, Any>()
            )
            findFragmentNavController(this)?.navigateToUrl(Uri.parse(redirectUrl))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    //观察
    private fun observeViewModel() {
        // The visibility is synced once before the callback is added, so the current state applies
        // even if it never changes.
        binding?.toolbarLayout?.setCallback(categoryViewModel.stateHelper)
        binding?.toolbarLayout?.setViewHolder(categoryViewModel.retryAction)
        updateViewVisibility()
        categoryViewModel.stateHelper.state
            .addOnPropertyChangedCallback(propertyChangedCallback)

        GlobalConfigMgr.getGlobalConfigLiveData().observe(viewLifecycleOwner) {
            // Falls back to the search_hint2 string when the configured hint text is empty.
            binding!!.titleView.text = it.searchConfig.category_search_hint_text.ifEmpty { getString(R.string.search_hint2) }
        }

        categoryViewModel.categories.observe(viewLifecycleOwner) { categories ->
            if (categories.isNullOrEmpty()) {
                // A null or empty map leaves any existing tabs in place.
                return@observe
            }
            // The map keys, in iteration order, become the tab titles; for example, a map with
            // three keys gives three tabs.
            updateTabs(categories.size, categories.keys.toList())
        }

        GlobalConfigMgr.getTopTitleLiveData().observe(viewLifecycleOwner) { config ->
            if (config?.blocks.isNullOrEmpty()) {
                // With no blocks the pager is hidden and auto-scroll is not started.
                binding!!.innerPager.visibility = View.GONE
            } else {

                binding!!.innerPager.visibility = View.VISIBLE
                topTitleAdapterLazy.value.settings = config.settings
                topTitleAdapterLazy.value.submitList(config.blocks)
                // The tint colours the plain rectangle set below, and corners are rounded only for
                // a radius above zero, converted from dp.
                binding!!.innerPager.backgroundTintList = ColorStateList.valueOf(config.settings.bgcolor)
                binding!!.innerPager.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    if (config.settings.radius > 0) {
                        cornerRadius = ScreenUtils.dpToPxFloat(config.settings.radius)
                    }
                }
                // The scroll delay comes from the settings before the job starts.
                pageChangeCallback.autoDelayMillis = config.settings.getTopTitleDuringTime()
                pageChangeCallback.startAutoDelayJob()
            }
        }
        // The adapter is attached straight away, before any config arrives, so submitted blocks
        // have a pager to show in.
        binding!!.innerPager.apply {
            adapter = topTitleAdapterLazy.value
            setPageTransformer(FadePageTransformer())
            registerOnPageChangeCallback(pageChangeCallback)
        }


        activityViewModel.pendantLiveData.observe(viewLifecycleOwner) { pendant ->
            if (pendant?.extend?.pendant_image == null) {
                binding?.icon?.visibility = View.GONE
            } else {
                // The show event is reported each time a pendant with an image arrives, not only
                // once.
                ECommerceReporterFacade.sensorReporter.reportEvent("ActivityPendantShow", pendant.toReportData())
                binding?.icon?.visibility = View.VISIBLE
                binding?.icon?.let {
                    it.loadImage(pendant.extend!!.pendant_image!!)
                }
            }
        }

        categoryViewModel.tabs.observe(viewLifecycleOwner) {
            // When tabs is false, the pendant slides right by half its width. A 120 px icon goes
            // to translationX 60, and a true value brings it back to 0. An icon that has not been
            // laid out has width 0, so its target is 0.
            if (!it!!) {
                animatePendant(
                    ((binding?.icon?.width ?: 0) / 2).toFloat()
                )
            } else {
                animatePendant(0F)
            }
        }
    }

    internal fun updateTabs(size: Int, tabs: List<String>) {
        // With one tab or fewer, the strip is hidden and the shadow replaces the divider. Size 1
        // gives strip GONE, shadow VISIBLE and divider GONE, and size 3 gives the reverse.
        binding!!.tabLayout.visibility = if (size <= 1) View.GONE else View.VISIBLE
        binding!!.shadow.visibility = if (size <= 1) View.VISIBLE else View.GONE
        binding!!.divider.visibility = if (size > 1) View.VISIBLE else View.GONE
        // A new adapter is built on every category change, so saving is turned off to keep old
        // pager state from being restored onto it. The child fragment manager and view lifecycle
        // tie the pages to this view.
        binding?.pager?.isSaveEnabled = false
        binding?.pager?.adapter =
            TabPagerAdapter(size, tabs, childFragmentManager, viewLifecycleOwner.lifecycle)
        binding?.tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
        // Each tab gets an inflated custom view titled from tabs by position, the same title as
        // its content description, and no tooltip.
        TabLayoutMediator(
            binding!!.tabLayout, binding!!.pager
        ) { tab: TabLayout.Tab, position: Int ->
            val view = layoutInflater.inflate(R.layout.tab_category_item_view, null)
            view.findViewById<TextView>(R.id.text_name)?.text = tabs[position]
            tab.customView = view
            tab.contentDescription = tabs[position]
            tab.disableTabTooltip()
        }.attach()
    }

    private val propertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Only changes from the state helper's state update the views.
            if (sender == categoryViewModel.stateHelper.state) {
                updateViewVisibility()
            }
        }
    }

    internal fun updateViewVisibility() {
        val state = categoryViewModel.stateHelper
        binding?.let {
            // Loading, empty and error states hide the pager and all tab chrome. The content state
            // shows only the pager again and leaves the strip, shadow and divider to updateTabs.
            if (state.isLoading() || state.isEmpty() || state.isError()) {
                it.pager.visibility = View.GONE
                it.shadow.visibility = View.GONE
                it.divider.visibility = View.GONE

                it.tabLayout.visibility = View.GONE
            } else if (state.isContent()) {
                it.pager.visibility = View.VISIBLE
            }
        }
    }

    //状态栏样式
    private fun setupStatusBar() {
        // Returns without changes if the activity has no window.
        val window = requireActivity().window ?: return
        // 设置状态栏颜色为白色
        window.statusBarColor = Color.WHITE
        // 设置状态栏图标和文字颜色为深色
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = true
        // The visible flag clears earlier system UI flags on the decor view.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    internal fun animatePendant(target: Float) {
        val icon = binding?.icon ?: return

        val start = icon.translationX

        // A hidden pendant is not animated, and an equal start and target skip a restart.
        if (icon.visibility == View.GONE) {
            return
        }
        if (start == target) {
            return
        }

        // 取消旧动画
        pendantAnimator?.cancel()

        // Animates from the current translation, so a reversal mid-slide continues from where the
        // icon stopped, over 300 ms.
        pendantAnimator =
            ObjectAnimator.ofFloat(icon, "translationX", start, target).apply {
                duration = 300L
            }

        pendantAnimator?.start()
    }
}

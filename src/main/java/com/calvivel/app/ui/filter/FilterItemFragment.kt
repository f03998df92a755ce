/*
 * Shows a panel of filter options inside a parent fragment. The panel slides in when its view is
 * created and animates out before it is removed. Both view models are scoped to the parent
 * fragment, and one of them is picked depending on whether the parent is a CollectionFragment, so
 * the panel shares filter state with its host. The chosen view model's filter list feeds the
 * adapter. When its loading flag turns true, the selected filters are published as a fragment
 * result. Back press, the footer layout and the submit button all lead to closeFilter, which
 * animates out and then removes the panel.
 */
package com.calvivel.app.ui.filter

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.ui.collection.CollectionFragment
import com.calvivel.app.ui.common.ViewModelFactories
import com.calvivel.app.ui.filter.widget.FilterActionListener
import com.calvivel.app.ui.search.FlowLayoutManager
import com.calvivel.app.ui.widget.SpaceItemDecoration
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.ButtonRecyclerBinding
import app.ui.tracking.TrackableFragment

class FilterItemFragment : TrackableFragment() {
    companion object {
    }

    /**
     * Both view models are owned by the parent fragment, so resolving either one throws unless
     * this fragment is a child fragment.
     */
    private val collectionFilterVM by viewModels<TopSelectedFilterViewModel>(
        ownerProducer = { getFilterTagsVMOwner() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )

    private val searchFilterViewModel by viewModels<SearchFilterViewModel>(
        ownerProducer = { getFilterTagsVMOwner() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )

    /**
     * The choice is made once, on first access. onCreate triggers that access, so parentFragment
     * is already set by then.
     */
    private val filterViewModelLazy: Lazy<BaseFilterViewModel> = lazy {
        if (parentFragment is CollectionFragment) {
            collectionFilterVM
        } else {
            searchFilterViewModel
        }
    }

    /**
     * The adapter is lazy so that it is built only after the view model has been resolved.
     */
    private val filterAdapterLazy = lazy { FilterOptionAdapter(filterViewModelLazy.value) }
    /**
     * Holds only the slide-in animation. The slide-out animator is a local, so onDestroyView
     * cannot cancel it.
     */
    private var animator: ValueAnimator? = null
    private lateinit var binding: ButtonRecyclerBinding

    /**
     * This callback is enabled from the start. Because it is registered with viewLifecycleOwner,
     * it stops intercepting back presses once the view is destroyed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeFilter()
        }
    }

    private fun getFilterTagsVMOwner(): Fragment {
        return requireParentFragment()
    }

    /**
     * Returns a fixed page name used for tracking.
     */
    override fun getPageName(): String = "阶梯优惠券弹窗"

    /**
     * Reuses the parent's tracking properties when the parent is trackable, and falls back to an
     * empty map otherwise.
     */
    override fun getSensorsProperties(): Map<*, *> {
        return (parentFragment as? TrackableFragment)?.getSensorsProperties() ?: emptyMap<String, Any?>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle is replaced with an empty Bundle, so restoreState always
        // receives a non-null value.
        filterViewModelLazy.value.restoreState(arguments ?: Bundle())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.filter_item_fragment,
            container,
            false
        )

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding is still assigned at this point, so the context lookup works. The status bar is
        // reset to R.color.textColorWhite.
        activity?.window?.statusBarColor = ContextCompat.getColor(binding.root.context, R.color.textColorWhite)
        animator?.cancel()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the status bar is set to R.color.color_000_50 again after
        // returning to the page.
        activity?.window?.statusBarColor = ContextCompat.getColor(binding.root.context, R.color.color_000_50)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        // The follow-up action is empty, so the slide-in animation simply plays.
        animateIn {  }
        binding.footerLayout.setOnClickListener {
            onCloseButtonClick(it)
        }
        // The top spacer takes its height from the "margin_top" argument, or 0 when that argument
        // is absent.
        binding.topMarginView.layoutParams = binding.topMarginView.layoutParams.apply {
            this.height = arguments?.getInt("margin_top") ?: 0
        }
        // Only the "filter.v.option.size" key gets a four-column grid. Every other key, or no key
        // at all, uses FlowLayoutManager.
        binding.listView.layoutManager = if (arguments?.getString("onlyFilterConfigKey") == "filter.v.option.size") {
            GridLayoutManager(binding.root.context, 4, GridLayoutManager.VERTICAL, false)
        } else {
            FlowLayoutManager()
        }
        binding.listView.addItemDecoration(
            SpaceItemDecoration(
                binding.root.resources.getDimensionPixelOffset(
                    R.dimen.default_margin_12
                ), binding.root.resources.getDimensionPixelOffset(
                    R.dimen.default_margin_6
                )
            )
        )

        val vm = filterViewModelLazy.value
        vm.filterLiveData.observe(viewLifecycleOwner) {
            // Only the first filter group is shown. An empty list leaves the adapter unchanged.
            it.firstOrNull()?.let {
                filterAdapterLazy.value.setSelectedFilter(it)
                filterAdapterLazy.value.submitList(it.tagDatas)
            }
        }

        // Each change of the chosen filters goes to the page that shows the products
        vm.loadingLiveData.observe(viewLifecycleOwner) {
            // False values are ignored, so only a true value sends the result.
            if (!it) return@observe
            val bundle = Bundle()
            bundle.putParcelableArrayList("extra_filter_args", vm.selectedFilters)
            parentFragmentManager.setFragmentResult("req_filter_args", bundle)
            vm.hideLoading()
        }

        binding.listView.adapter = filterAdapterLazy.value
        binding.submitButton.setOnClickListener { onBackgroundClick(it) }
        binding.footerText.setOnClickListener { onResetClick(vm, it) }
    }

    private fun animateOut(followWith: (Animator) -> Unit) {
        // Runs from 0 to 1 over 300 ms with the default interpolator.
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                onOutAnimationUpdate(this, it as ValueAnimator)
            }
            duration = 300L
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Listeners are removed before followWith runs, so this end callback cannot fire a
            // second time for the same animator.
            override fun onAnimationEnd(animation: Animator) {
                (animation as? ValueAnimator)?.let {
                    it.removeAllListeners()
                    it.cancel()
                }
                followWith(animation)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        animator.start()
    }

    private fun onOutAnimationUpdate(va: ValueAnimator, it: ValueAnimator) {
        // At value 0.5 with a content height of 800, translationY is -200 and both scaleY and the
        // empty view's alpha are 0.5. At value 1 the content has moved up half its height and
        // collapsed to zero height.
        binding.contentLayout.translationY =
            -(it.animatedValue as Float) * binding.contentLayout.height / 2
        binding.contentLayout.scaleY = 1f - (it.animatedValue as Float)
        binding.emptyView.alpha = 1f - (it.animatedValue as Float)
    }

    /**
     * Any running slide-in is cancelled first, so only one animator drives contentLayout at a
     * time.
     */
    private fun animateIn(followWith: ((Animator) -> Unit)?) {
        animator?.cancel()
        // Runs from -1 to 0 with deceleration: the content starts a full height above its place
        // and eases into position.
        animator = ValueAnimator.ofFloat(-1f, 0f)
        animator?.addUpdateListener {
            onInAnimationUpdate(this@FilterItemFragment, it as ValueAnimator)
        }
        animator?.duration = 300L
        animator?.interpolator = DecelerateInterpolator()
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                animator?.cancel()
                followWith?.invoke(animation)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        animator?.start()
    }

    private fun onInAnimationUpdate(f: Fragment, va: ValueAnimator) {
        // With a height of 600, translationY starts at -600 and ends at 0.
        binding.contentLayout.translationY =
            (va.animatedValue as Float) * binding.contentLayout.height
    }

    private fun onCloseButtonClick(view: View) {
        closeFilter()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBackgroundClick(view: View) {
        // A fast repeat click is still tracked but does not close the panel.
        if (view.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        closeFilter()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onResetClick(
        vm: BaseFilterViewModel,
        view: View
    ) {
        if (view.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // Clearing only changes the selection through the view model. The panel stays open.
        vm.clearFilters()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Public so that the host can close the panel with its animation.
     */
    fun closeFilter() {
        animateOut {
            // A filter container removes this page itself; otherwise it is removed directly.
            try {
                val parent = parentFragment
                if (parent is FilterActionListener) {
                    parent.hideFilterFragment(this@FilterItemFragment)
                } else {
                    parentFragmentManager.beginTransaction().remove(this@FilterItemFragment)
                        .commit()
                }
            } catch (throwable: Throwable) {
                // If removal throws, removal is retried with state loss allowed, but only while
                // the fragment is still added.
                if (isAdded) {
                    parentFragmentManager.beginTransaction().remove(this@FilterItemFragment)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

}

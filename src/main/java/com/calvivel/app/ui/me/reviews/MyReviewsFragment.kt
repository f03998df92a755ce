/*
 * Shows the signed-in user's reviews as two swipeable pages, one for orders awaiting review and
 * one for items already reviewed, each under a tab whose label carries a live count. onCreate
 * first sends signed-out users to the login flow and otherwise records where the screen was opened
 * from. onCreateView and onViewCreated then build the pager, tabs and observers on a view binding
 * that exists only between view creation and onDestroyView. Counts flow from two view models into
 * nullable fields and then into the tab labels, and a fragment result posted after writing a
 * review updates both view models.
 */
package com.calvivel.app.ui.me.reviews

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.calvivel.app.R
import com.calvivel.app.common.util.disableTabTooltip
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.setFontWeight
import app.databinding.TabPagerBinding4
import app.navigation.AppNavDirections
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.detail.review.write.ReviewProResultBean
import app.ui.tracking.TrackableFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import logging.Logger
import kotlinx.coroutines.launch

class MyReviewsFragment : TrackableFragment() {

    companion object {
    }

    /**
     * Non-null only between onCreateView and onDestroyView, and the !! uses in onViewCreated rely
     * on that order.
     */
    private var binding: TabPagerBinding4? = null
    /**
     * Order matters: index 0 is the pending page and index 1 is the reviewed page, matching
     * createFragment, the mediator labels and the switchTabName lookup.
     */
    private val tabTitles = arrayListOf("pending_review", "items_reviewed")
    private val navArgs: MyReviewsFragmentArgs by navArgs()

    /**
     * Kept in step by the page-change callback and held on the fragment, so a rebuilt view with no
     * requested tab name reopens the last page shown.
     */
    private var selectedTab = 0
    /**
     * Null until the view model first emits, and both label methods treat null the same as zero.
     */
    private var pendingCount: Int? = null
    private var reviewedCount: Int? = null

    /**
     * Both view models come from viewModels on this fragment, built through the given factory
     * producers, so they survive view recreation.
     */
    internal val pendingReviewViewModel: MyPendingReviewViewModel by viewModels(factoryProducer = MyReviewsFragmentPendingReviewViewModelFactoryProducer)
    internal val reviewedViewModel: MyReviewedViewModel by viewModels(factoryProducer = MyReviewsFragmentReviewedViewModelFactoryProducer)

    /**
     * Rewrites the first tab's label, so a count of 3 formats the pending string with 3, while
     * null or 0 formats it with 0. Does nothing when the binding or the custom tab view is not
     * there.
     */
    private fun refreshPendingLabel() {
        binding?.tabs?.getTabAt(0)?.customView?.let { view ->
            val tvName = view.findViewById<TextView>(R.id.text_name)!!
            tvName?.text = if ((pendingCount ?: 0) > 0) {
                String.format(getString(R.string.pending_review), pendingCount)
            } else {
                String.format(getString(R.string.pending_review), 0)
            }
        }
    }

    private fun refreshReviewedLabel() {
        binding?.tabs?.getTabAt(1)?.customView?.let { view ->
            val tvName = view.findViewById<TextView>(R.id.text_name)!!

            tvName?.text = if ((reviewedCount ?: 0) > 0) {
                String.format(getString(R.string.item_reviewed), reviewedCount)
            } else {
                String.format(getString(R.string.item_reviewed), 0)
            }
        }
    }

    /**
     * A selected tab gets weight 600 and any other tab gets 500.
     */
    private fun updateTabStyle(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(R.id.text_name)?.let {
            val weight = if (tab.isSelected) 600 else 500
            it.setFontWeight(weight)
        }
    }

    override fun getPageName(): String {
        return "评论列表"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The deep link URI, if one opened this screen, is read from the intent the Navigation
        // component stores in the arguments, and it is handed to login as the place to return to.
        val deeplink = (arguments?.getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT))?.data?.toString()
        if (!AccountMgr.isBloomLoggedIn()) {
            // Not logged in: leave this screen and open the login flow, which returns to the deep link afterwards
            findFragmentNavController(this)?.popBackStack()
            findFragmentNavController(this)?.navigate(
                AppNavDirections.actionToMultipass(deeplink ?: "examplestore://app/reviews", getPageName())
            )
            return
        }

        FirebaseCrashlytics.getInstance().log("MyReviewsFragment: onViewCreated $this orderId:${navArgs.orderId} orderToken：${navArgs.orderToken} switchTabName:${navArgs.switchTabName} deeplink:${deeplink}")
        Logger.log("onViewCreated orderId:${navArgs.orderId} orderToken:${navArgs.orderToken} switchTabName:${navArgs.switchTabName} deeplink:${deeplink}")
        // The source label is chosen in order: a tab name together with a non-empty order id comes
        // first, then a non-empty deep link, then the default. For example, a deep link with no
        // tab name reports Deeplink. A null order id is sent as an empty string.
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "MyReviewsShow", mapOf("source" to when {
                navArgs.switchTabName.isNotEmpty() && (navArgs.orderId?.isNotEmpty() == true) -> "订单列表"
                deeplink?.isNotEmpty() == true -> "Deeplink"
                else -> "我的"
            },
            "order_id" to (navArgs.orderId ?: ""))
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil
            .inflate(inflater, R.layout.my_reviews_fragment, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the review-result listener and the binding so neither outlives this view.
        parentFragmentManager.clearFragmentResultListener("req_orders_write_reviews")
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.lifecycleOwner = viewLifecycleOwner

        binding!!.backImage.setOnClickListener {
            findFragmentNavController(this)?.popBackStack()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // A limit equal to the page count keeps both pages created, so each child page is built
        // before the user swipes to it.
        binding?.pager?.offscreenPageLimit = tabTitles.size
        binding?.pager?.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {

            // Both pages receive the same order id, which may be null, under one argument key.
            override fun createFragment(position: Int): Fragment {
                return if (position == 0) {
                    MyPendingReviewFragment().apply {
                        arguments = bundleOf("extra_order_id" to navArgs.orderId)
                    }
                } else {
                    MyReviewedFragment().apply {
                        arguments = bundleOf("extra_order_id" to navArgs.orderId)
                    }
                }
            }

            override fun getItemCount(): Int = tabTitles.size

        }

        binding?.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectedTab = position
            }
        })

        binding?.tabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let {
                    updateTabStyle(it)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Restyles the newly selected tab and reports the selection to tab tracking.
            override fun onTabSelected(tab: TabLayout.Tab?) {

                if (tab != null) {
                    updateTabStyle(tab)
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)

            }
        })

        // Attaching builds one custom tab view per page with a count of zero, and the count
        // observers below later overwrite that text.
        TabLayoutMediator(
            binding!!.tabs, binding!!.pager
        ) { tab, position ->
            tab?.let { it ->
                val view = layoutInflater.inflate(R.layout.tab_review_item_view, null)
                val tvName = view.findViewById<TextView>(R.id.text_name)!!
                tvName.text = if (position == 0) {
                    String.format(getString(R.string.pending_review), 0)
                } else {
                    String.format(getString(R.string.item_reviewed), 0)
                }
                it.customView = view
                it.contentDescription = tabTitles[position]
                it.disableTabTooltip()
            }
        }.attach()

        // A requested tab name overrides the stored page. For example, items_reviewed gives index
        // 1, while pending_review or an unknown name (for which indexOf returns -1) gives 0.
        if (navArgs.switchTabName.isNotEmpty()) {
            val index = tabTitles.indexOf(navArgs.switchTabName)
            selectedTab = if (index <= 0) 0 else index
        }

        // No smooth scroll, so the chosen page shows at once instead of animating over from page
        // 0.
        binding?.pager?.setCurrentItem(selectedTab, false)

        // Observed with the view lifecycle, so updates stop once the view and its binding are
        // destroyed.
        pendingReviewViewModel.totalCount.observe(viewLifecycleOwner) {
            pendingCount = it
            refreshPendingLabel()
        }
        reviewedViewModel.total.observe(viewLifecycleOwner) {
            reviewedCount = it
            refreshReviewedLabel()
        }

        // repeatOnLifecycle runs its block each time the view lifecycle reaches CREATED and
        // cancels it when the view is destroyed. Each block runs in its own coroutine.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED, MyReviewsFragmentOnViewCreatedClosure8x1(this@MyReviewsFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED, MyReviewsFragmentOnViewCreatedClosure9x1(this@MyReviewsFragment))
        }

        // Fires when a review screen posts a result under this key, and a bundle without a result
        // bean is ignored.
        parentFragmentManager.setFragmentResultListener(
            "req_orders_write_reviews", viewLifecycleOwner
        ) { _, bundle ->
            val reviewResult = bundle.getParcelable<ReviewProResultBean>("extra_submit_review_result")
            if (reviewResult != null) {
                Logger.log("req_orders_write_reviews:${reviewResult.result}---${reviewResult.orderId}")
                // A successful review reloads the reviewed list and removes the order from the
                // pending list. A failed one leaves the order in place and highlights it instead.
                if (reviewResult.result) {
                    reviewedViewModel.refresh()
                    pendingReviewViewModel.removeReviewedOrder(reviewResult)
                } else {
                    pendingReviewViewModel.highlightReviewedOrder(reviewResult)
                }
            }
        }
    }

}

/*
 * Shows a swipe-to-refresh vertical list of reviews, optionally filtered by an order id taken from
 * the fragment arguments. Its view model is scoped to the parent fragment, so the list state
 * outlives this view. onCreate applies the order filter once; onViewCreated wires the list, paging
 * and refresh, then feeds the `reviews` LiveData into the adapter. Fling and scroll listeners both
 * call `loadMore`, the swipe calls `refresh`, and `loadingCallback` stops the spinner on terminal
 * states. The binding and the loading callback are valid only between onViewCreated and
 * onDestroyView.
 */
package com.calvivel.app.ui.me.reviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SwipeListBinding
import logging.Logger
import app.ui.tracking.TrackableFragment
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.ui.widget.DividerItemDecoration
import kotlinx.coroutines.launch

class MyReviewedFragment : TrackableFragment() {
    override fun getPageName(): String = "已评列表"

    // Shared with the parent fragment
    private val viewModel: MyReviewedViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = MyReviewedFragmentViewModelFactoryProducer,
    )

    /**
     * Non-null only between onCreateView and onDestroyView, so every `binding!!` must run inside
     * that window.
     */
    private var binding: SwipeListBinding? = null

    /**
     * Lazy so the parent-scoped view model is first read from onViewCreated, when the parent
     * fragment is attached.
     */
    private val adapter by lazy { ReviewedAdapter(viewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orderId = arguments?.getString("extra_order_id", "")
        Logger.log("MyReviewedFragment onViewCreated orderId:$orderId")
        // A null arguments bundle gives null here, so the filter always gets a non-null id, empty
        // when no order was passed.
        viewModel.filterByOrder(orderId ?: "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<SwipeListBinding>(inflater, R.layout.my_reviewed_fragment, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the add in onViewCreated; the view model outlives this view, so without
        // removal each view recreation would leave another callback attached.
        viewModel.statusComponent.loadingStatus.state.removeOnPropertyChangedCallback(loadingCallback)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early if onCreateView produced no binding, before any listener is attached.
        val context = binding?.root?.context ?: return
        val orderId = arguments?.getString("extra_order_id", "")
        Logger.log("MyReviewedFragment onViewCreated orderId:$orderId")

        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.recyclerView.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                // Only downward flings, with positive velocityY, can trigger paging.
                if (velocityY > 0) {
                    val lm = binding!!.recyclerView.layoutManager as LinearLayoutManager
                    val findLastVisibleItemPosition = lm.findLastVisibleItemPosition()
                    // Compares fling speed with the first child's height times the items after the
                    // last visible one. Example: child height 200, itemCount 20, last visible 15
                    // gives a threshold of 200 * 5 = 1000, so a 1500 fling loads more before the
                    // end is reached.
                    if (binding!!.recyclerView.childCount > 0 &&
                        velocityY > binding!!.recyclerView[0].measuredHeight
                        * (adapter.itemCount - findLastVisibleItemPosition)
                    ) {
                        viewModel.loadMore()
                    }
                }
                // Returning false lets RecyclerView still perform its normal fling.
                return false
            }
        }

        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding!!.recyclerView.addItemDecoration(
            DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
                .also {
                    // dp converts 16 to pixels for the current screen density.
                    it.dividerInset = ScreenUtils.dp(16)
                    it.setDrawable(resources.getDrawable(R.drawable.divider3))
                },
        )

        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // True once the last item is on screen. Example: 20 items with last visible
                    // position 19 gives 19 + 1 >= 20.
                    if ((layoutManager.findLastVisibleItemPosition() + 1) >= binding!!.recyclerView.adapter!!.itemCount) {
                        viewModel.loadMore()
                    }
                }
            }
        })

        binding!!.recyclerView.adapter = adapter
        binding!!.swipeRefresh.setColorSchemeColors(0xa88762, 0xbda180, 0xe9d3ba, 0xf2e5d6)
        binding!!.swipeRefresh.setOnRefreshListener { refreshData() }

        // Observed with viewLifecycleOwner so list updates stop when the view is destroyed.
        viewModel.reviews.observe(viewLifecycleOwner) { result ->
            adapter.submitList(result)
        }

        viewModel.statusComponent.loadingStatus.state.addOnPropertyChangedCallback(loadingCallback)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled on stop and
            // restarted on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.toastEvents.collect {
                    Logger.log("oprCommentItemFlow oldIsHelpful:${viewModel.totalCount} oldHelpfulCount:${viewModel.totalPages}")
                    // Each emitted item receives the view model's current totalCount and
                    // totalPages.
                    it.updateHelpfulStatus(viewModel.totalCount, viewModel.totalPages)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.refreshEvents.collect {
                    // true shows the success text; false adds the fail icon and shows the failure
                    // text.
                    if (it) {
                        IconToast(requireContext()).showText(BloomApp.instance.getString(R.string.add_success))
                    } else {
                        IconToast(requireContext())
                            .showFailIcon()
                            .showText(BloomApp.instance.getString(R.string.set_failed))
                    }
                }
            }
        }
    }

    /**
     * The swipe gesture's only action; the spinner is cleared later by loadingCallback.
     */
    private fun refreshData() {
        viewModel.refresh()
    }

    /**
     * A property initialised at construction, so it already exists when onViewCreated registers
     * it.
     */
    private val loadingCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(
            sender: Observable?,
            propertyId: Int,
        ) {
            val loadingStatus = viewModel.statusComponent.loadingStatus
            // Reacts only to changes of the loading state observable and ignores other senders.
            if (sender == loadingStatus.state) {
                // Only error, empty and network-error states stop the spinner in this callback.
                if (loadingStatus.isError() || loadingStatus.isEmpty() || loadingStatus.isNetworkError()) {
                    // Safe calls make a callback that fires while no view exists do nothing.
                    binding?.swipeRefresh?.isRefreshing = false
                }
            }
        }
    }
}

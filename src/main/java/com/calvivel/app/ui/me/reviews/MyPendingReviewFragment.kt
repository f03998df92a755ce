/*
 * Shows the pending-review list for one order and pages it from a view model shared with the
 * parent fragment. The order id from the arguments is loaded once in onCreate. The view setup then
 * wires the RecyclerView, pull-to-refresh and the observers. More data is requested when a
 * downward fling or scroll reaches the end of the list. A loading-status callback is attached in
 * onViewCreated and detached in onDestroyView, where the binding is also cleared.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.ui.common.ViewModelFactories
import com.calvivel.app.ui.widget.DividerItemDecoration
import app.databinding.RefreshListBinding
import app.ui.tracking.TrackableFragment

class MyPendingReviewFragment: TrackableFragment() {

    /**
     * Scoped to the parent fragment, so requireParentFragment throws if this fragment is not
     * hosted inside another fragment.
     */
    private val viewModel by viewModels<MyPendingReviewViewModel>({requireParentFragment()}, factoryProducer = { ViewModelFactories.getFactory() })

    /**
     * Non-null only between onCreateView and onDestroyView; the listeners below rely on that
     * window.
     */
    private var binding: RefreshListBinding? = null

    override fun getPageName(): String {
        return "待评列表"
    }

    private val adapter by lazy {
        PendingReviewAdapter(viewModel)
    }

    /**
     * Acts only when the changed observable is the loading state itself, and stops the refresh
     * spinner on error, empty or network-error states.
     */
    private val loadingCallback =
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    val state = viewModel.emptyState.loadingStatus
                    if (sender == state.state &&
                            (state.isError() || state.isEmpty() || state.isNetworkError())) {
                        binding?.refreshLayout?.isRefreshing = false
                    }
                }
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to an empty id when the arguments or the key are absent.
        viewModel.loadByOrderId(arguments?.getString("extra_order_id", "") ?: "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.my_pending_review_fragment, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives the view, and the callback is added again on every
        // onViewCreated, so it must be removed here to avoid duplicate registrations.
        viewModel.emptyState.loadingStatus.state.removeOnPropertyChangedCallback(loadingCallback)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early if the binding was not inflated.
        val context = binding?.root?.context ?: return

        binding!!.lifecycleOwner = viewLifecycleOwner

        // Estimates whether a downward fling will pass the end of the list. With 20 items, last
        // visible position 15 and a first child 100px tall, the remaining distance is 500, so a
        // velocityY of 800 loads more. Returning false keeps the normal fling.
        binding!!.recyclerView.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                if (velocityY > 0) {
                    val manager = (binding!!.recyclerView.layoutManager as LinearLayoutManager)
                    val top = manager.findLastVisibleItemPosition()
                    val height = binding!!.recyclerView[0].measuredHeight
                    val vime = (adapter.itemCount - top) * height
                    if (velocityY > vime) {
                        viewModel.loadMoreData()
                    }
                }
                return false
            }
        }
        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding!!.recyclerView.addItemDecoration(
                DividerItemDecoration(context, RecyclerView.VERTICAL).apply {
                    dividerInset = ScreenUtils.dp(16)
                    setDrawable(
                            resources.getDrawable(R.drawable.cart_item_divider))
                })
        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }

            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                if (dy > 0) {
                    val layoutManager = rv.layoutManager as LinearLayoutManager

                    // Adding 1 turns the index into a count: with 10 items and last visible index
                    // 9, 10 >= 10 triggers loadMoreData.
                    val lastItemPosition = layoutManager.findLastVisibleItemPosition() + 1

                    if ((lastItemPosition >= binding!!.recyclerView.adapter!!.itemCount)) {
                        viewModel.loadMoreData()
                    }

                }
            }
        })
        binding!!.recyclerView.adapter = adapter
        binding!!.refreshLayout.setColorSchemeColors(0xA88762, 0xBDA180, 0xE9D3BA, 0xF2E5D6)
        binding!!.refreshLayout.setOnRefreshListener {
            refresh()
        }
        viewModel.reviewItems.observe(viewLifecycleOwner, {
            adapter.submitList(it)
        })
        // Resets the rating of the holder at the emitted position; a null position, an unbound
        // holder or a failed cast is silently ignored.
        viewModel.highlightPosition.observe(viewLifecycleOwner, {
            try {
                val vh = binding!!.recyclerView.findViewHolderForAdapterPosition(it!!)
                (vh as PendingReviewViewHolder).resetRating()
            } catch (ignore: Throwable) {
            }
        })
        viewModel.emptyState.loadingStatus.state.addOnPropertyChangedCallback(loadingCallback)
    }

    /**
     * Pull-to-refresh delegates to the view model.
     */
    private fun refresh() {
        viewModel.refresh()
    }

}

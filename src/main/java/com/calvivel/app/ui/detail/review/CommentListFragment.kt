/*
 * Shows a product's comments in a vertical RecyclerView under a collapsing header, with sorting,
 * early paging and a scroll-to-top button. onCreate passes the product from the navigation
 * arguments to the view model. onViewCreated wires the view and sends viewModel.comments to the
 * adapter and viewModel.commentResp to the header, toolbar title and a one-time analytics event.
 * binding is non-null only from onCreateView to onDestroyView, and the !! accesses rely on running
 * inside that window.
 */
package com.calvivel.app.ui.detail.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FilterPageBinding
import app.ui.tracking.TrackableFragment
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.styleToolbarTitle
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.widget.DividerItemDecoration
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import logging.Logger
import kotlinx.coroutines.launch

class CommentListFragment : TrackableFragment() {
    internal val viewModel by viewModels<CommentListViewModel>(factoryProducer = CommentListFragmentViewModelFactoryProducer)
    internal var binding: FilterPageBinding? = null

    /**
     * Twice the screen width scaled by 0.9, kept as a Double; a width of 1080 gives 1944.0, the
     * scroll distance at which the scroll-to-top button appears.
     */
    internal val scrollThreshold = (2 * ScreenUtils.screenWidth() * 0.9)

    internal val navArgs: CommentListFragmentArgs by navArgs()
    /**
     * Keeps ReviewListShow to at most once per fragment instance; it is not reset when the view is
     * recreated.
     */
    private var impressionReported: Boolean = false
    override fun getPageName() = "评论列表"

    internal val adapterLazy = lazy { CommentViewHolderFactory(viewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs once per fragment instance, so the product is not set again on each view
        // recreation.
        viewModel.setProduct(navArgs.productId, navArgs.productHandle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.comment_list_fragment, container, false)
        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(binding!!.toolbar)
        (requireActivity() as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding!!.toolbar.styleToolbarTitle(true)

        binding!!.commentRecyclerView.adapter = adapterLazy.value
        binding!!.commentRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        binding!!.lifecycleOwner = viewLifecycleOwner

        val decor = DividerItemDecoration(
            requireContext(),
            LinearLayoutManager.VERTICAL
        ).apply {
            //增加16dp边距
            dividerInset = ScreenUtils.dp(16)

            setDrawable(resources.getDrawable(R.drawable.divider3))
        }
        binding!!.commentRecyclerView.addItemDecoration(decor)

        // On a fling toward the end, estimates the remaining distance as the first child's height
        // times the items after the last visible one, and requests the next page early if
        // velocityY exceeds it. Example: height 300, itemCount 20, last visible 17 gives 900, so
        // velocityY 1200 loads more.
        binding!!.commentRecyclerView.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                if (velocityY > 0 && binding!!.commentRecyclerView.childCount > 0) {
                    val llm = binding!!.commentRecyclerView.layoutManager as LinearLayoutManager
                    val position = llm.findLastVisibleItemPosition()
                    val minSize =
                        binding!!.commentRecyclerView.get(0).measuredHeight.times((adapterLazy.value.itemCount - position))
                    if (velocityY > minSize) {
                        this@CommentListFragment.viewModel.loadMoreData()
                    }
                }
                // Returning false leaves the normal fling to the RecyclerView.
                return false
            }
        }

        viewModel.comments.observe(viewLifecycleOwner) { comment ->
            adapterLazy.value.submitList(comment)
        }

        binding!!.sortSpinner.setText(viewModel.sortLabel)
        // Applies the sort and refreshes the label, then reports ReviewSortMethodClick; with no
        // commentResp loaded yet the sort still applies but nothing is reported.
        binding!!.sortSpinner.mOnItemSelectedListener = onSortSelected@{ position ->
            viewModel.selectSort(position)
            binding!!.sortSpinner.setText(viewModel.sortLabel)
            val resp = viewModel.commentResp.value ?: return@onSortSelected

            // Null when position lies outside sortOptions, in which case an empty sort_method is
            // sent.
            val label =
                viewModel.sortOptions.getOrNull(position)?.resId?.let { res ->
                    binding!!.root.context.getString(
                        res
                    )
                }
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "ReviewSortMethodClick",
                mapOf(
                    "review_from_module" to navArgs.pageFrom,
                    "review_number" to resp.count,
                    "product_spu" to navArgs.productSpu,
                    "product_name" to navArgs.productName,
                    "average_overall_rating" to resp.average,
                    "sort_method" to (label ?: "")
                )
            )
        }

        // executePendingBindings pushes the response into the header at once rather than on the
        // next frame. The title adds commentCount() in parentheses only for a non-null response
        // with a positive count.
        viewModel.commentResp.observe(viewLifecycleOwner) { resp ->
            binding?.includedBinding?.setCommentResp(resp)
            binding?.collapsingToolbar?.visibility = View.VISIBLE
            binding?.includedBinding?.executePendingBindings()
            val title = resources.getString(R.string.all_reviews)
            binding?.toolbar?.title = when {
                resp == null || resp.count <= 0 -> title
                else -> "$title (${resp.commentCount()})"
            }
            // Called on every response, but only the first non-null one is reported.
            reportListShow()
        }

        // Tracks the offset by summing dy, and resyncs it to computeVerticalScrollOffset whenever
        // scrolling goes idle to correct drift in the running sum.
        binding!!.commentRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var scrolledY = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolledY = binding?.commentRecyclerView?.computeVerticalScrollOffset() ?: 0

                    Logger.i("SCROLL_STATE_IDLE $scrolledY  $scrollThreshold ")
                }
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // scrolledY 是累计滚动距离
                scrolledY += dy
                Logger.i("${binding?.commentRecyclerView?.computeVerticalScrollOffset() ?: 0}  $scrollThreshold dy:$dy")
                // With threshold 1944.0, scrolling down 2000 shows the button; scrolling back up
                // 100 to 1900 hides it.
                if (scrolledY >= scrollThreshold) {
                    binding?.ivBottomScrollTop?.setVisibility(View.VISIBLE)
                } else {
                    binding?.ivBottomScrollTop?.setVisibility(View.GONE)
                }
            }
        })

        // onScrolled has not fired yet, so the initial visibility comes from the current offset.
        binding!!.ivBottomScrollTop.setVisibility(
            if (binding!!.commentRecyclerView.computeVerticalScrollOffset() >= scrollThreshold) View.VISIBLE else View.GONE
        )
        binding!!.ivBottomScrollTop.setOnClickListener(this::onScrollTopClick)

        viewLifecycleOwner.lifecycleScope.launch {
            // The closure runs each time the view reaches STARTED and is cancelled when it drops
            // below STARTED; the launch ends when the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, CommentListFragmentOnViewCreatedClosure8x1(this@CommentListFragment))
        }

    }


    /**
     * Hides the button, smooth-scrolls to position 0 with CommentSmoothScroller, which expands the
     * app bar when it stops, then passes the click to the auto-track helper.
     */
    private fun onScrollTopClick(view: View) {
        binding!!.ivBottomScrollTop.visibility = View.GONE

        val mRvLnManager = binding!!.commentRecyclerView.layoutManager as LinearLayoutManager
        val mScrollChooseRightTop = CommentSmoothScroller(
            this,
            binding!!.commentRecyclerView.context
        )
        mScrollChooseRightTop.targetPosition = 0
        mRvLnManager.startSmoothScroll(mScrollChooseRightTop)


        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    internal fun reportListShow() {
        // Returning before setting the flag leaves the event pending until a response exists.
        val resp = viewModel.commentResp.value ?: return
        if (impressionReported) {
            return
        }
        impressionReported = true

        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ReviewListShow",
            mapOf(
                "review_from_module" to navArgs.pageFrom,
                "review_number" to resp.count,
                "product_spu" to navArgs.productSpu,
                "product_name" to navArgs.productName,
                "average_overall_rating" to resp.average
            )
        )
    }

}

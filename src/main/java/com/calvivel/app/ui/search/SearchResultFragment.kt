/*
 * Shows product search results for one keyword, with pull-to-refresh, paging triggered by flings
 * and scroll position, a filter bar, and a recommendation grid that replaces the results when the
 * product list comes back empty. onCreate runs initFlow once per fragment instance to seed the
 * view models from the navigation arguments. Each new view then runs initData, which registers
 * observers and the filter-result listener, and after that initView, which wires adapters and
 * listeners. Filter choices come back as a child fragment result, replace viewModel.listItem in
 * place and start a refresh. onDestroyView undoes the per-view wiring and nulls the binding.
 */
package com.calvivel.app.ui.search

import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.tracking.TrackableFragment
import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.ImageLoader.loadImage
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.viewholder.CustomRecycledViewPool
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.activity.ActivityViewModel
import com.calvivel.app.ui.cart.CartViewModel
import com.calvivel.app.ui.filter.FilterDialogFragment
import com.calvivel.app.ui.filter.FilterItemFragment
import com.calvivel.app.ui.filter.SearchFilterViewModel
import com.calvivel.app.ui.filter.widget.FilterActionListener
import com.calvivel.app.ui.products.GridSpacingDecoration
import com.calvivel.app.ui.products.ProductComponentAdapter
import com.calvivel.app.ui.products.ProductItemDisplayConfig
import com.calvivel.app.ui.products.ProductSpanSizeLookup
import com.calvivel.app.ui.widget.SpanAwareSpacingDecoration
import app.databinding.SearchFilterBinding
import kotlinx.coroutines.launch
import logging.Logger
import app.navigation.AppNavDirections

/**
 * Implements FilterActionListener so the filter bar can show or hide a FilterItemFragment inside
 * filter_container on this screen.
 */
class SearchResultFragment : TrackableFragment(), FilterActionListener {

    companion object {
        /**
         * Result key that the child filter fragments use to return their chosen filters; the
         * listener registered under it is set up in initData.
         */
        private const val REQ_FILTER_ARGS = "req_filter_args"
        /**
         * Tag for the fragment in filter_container, so hideFilterFragment can find it when it is
         * called with null.
         */
        private const val CHILD_FILTER_TAG = "CollectionFilterFragment"
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below assumes a live
     * view.
     */
    internal var binding: SearchFilterBinding? = null
    /**
     * Kept so a new pendant slide cancels the one still running, and so onDestroyView can cancel
     * it.
     */
    private var filterAnimator: ObjectAnimator? = null
    private val navArgs by navArgs<SearchResultFragmentArgs>()

    val viewModel: SearchResultViewModel by viewModels(
        factoryProducer = SearchResultFragmentViewModelFactoryProducer
    )
    /**
     * Scoped to the activity, so the cart badge count is shared with other screens of the same
     * activity.
     */
    private val cartViewModel: CartViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = SearchResultFragmentCartViewModelFactoryProducer
    )
    private val filterViewModel: SearchFilterViewModel by viewModels(
        factoryProducer = SearchResultFragmentFilterViewModelFactoryProducer
    )
    private val activityViewModel: ActivityViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = SearchResultFragmentActivityViewModelFactoryProducer
    )
    /**
     * Lazy and held by the fragment, so one adapter survives view recreation; onDestroyView
     * detaches it from the RecyclerView so it keeps no reference to a destroyed view.
     */
    private val searchProductAdapter: ProductComponentAdapter by lazy {
        ProductComponentAdapter(
            ProductItemDisplayConfig(
                pageCode = "搜索结果",
                moduleName = "搜索结果",
                tagMode = 4,
                enableCoverSwiper = true,
            ),
            viewModel
        )
    }

    /**
     * Feeds productList, the fallback grid that is shown only when the search returns no products.
     */
    private val mayLikeAdapter: SearchResultAdapter by lazy {
        SearchResultAdapter(viewModel)
    }

    /**
     * Registered with viewLifecycleOwner in initView. A back press leaves through performSearch
     * with an empty query, the same exit as the plus button, and not through a plain pop.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            performSearch(binding!!.root, "")
        }
    }

    fun getPageTitle(): String {
        return "搜索结果"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, not onViewCreated, so the view model is initialised once per
        // fragment and not again after the view is recreated.
        initFlow()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.seach_result_layout, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Adapters are lazy fields that outlive the view, so they are detached here.
        binding!!.relatedList.adapter = null
        binding!!.productList.adapter = null
        // loadingStatusCallback dereferences binding!!, so it has to be removed before binding is
        // nulled, or a later status change would crash.
        viewModel.refreshItem.loadingStatus.status
            .removeOnPropertyChangedCallback(loadingStatusCallback)
        clearFragmentResultListener(REQ_FILTER_ARGS)
        filterAnimator?.cancel()
        // Clears the refresh flag that the listLiveData observer reads to decide whether to scroll
        // to the top.
        viewModel.setRefresh(null)
        // Must come last, because every earlier step still reads binding.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // If the spinner shows while the view model reports no load in progress, nothing would
        // ever stop it, because only loadingStatusCallback turns it off when a load finishes; so
        // it is turned off here.
        if (binding!!.refreshLayout.isRefreshing) {
            if (!viewModel.refreshItem.loadingStatus.isLoading()) {
                binding!!.refreshLayout.isRefreshing = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads activity info on every resume; the results arrive through activityLiveData and
        // pendantLiveData, observed in initData.
        activityViewModel.loadActivityInfo()
    }

    private fun initFlow() {
        // The filter view model receives the same keyword the search view model was initialised
        // with.
        viewModel.init(navArgs)
        filterViewModel.submitKeyword(navArgs.searchContent)
        // The deep link intent is stored under NavController.KEY_DEEP_LINK_INTENT. Search history
        // is updated here only for deep-link entries with non-empty search content.
        val deepLink: Uri? = arguments?.getParcelable<Intent>(
            NavController.KEY_DEEP_LINK_INTENT
        )?.data
        if (deepLink != null && navArgs.searchContent.isNotEmpty()) {
            viewModel.updateHistoryData(navArgs.searchContent)
        }
        // repeatOnLifecycle runs the block each time the lifecycle reaches CREATED and cancels it
        // once the lifecycle drops below that.
        lifecycleScope.launch {
            repeatOnLifecycle(
                Lifecycle.State.CREATED,
                SearchResultFragmentInitFlowClosure1x1(this@SearchResultFragment)
            )
        }
        // Overwrites "hot_word_result" with null so later reads of the arguments find nothing;
        // setting arguments can throw once the fragment state is saved, and that failure is only
        // logged.
        runCatching {
            arguments = arguments?.apply {
                putParcelable("hot_word_result", null)
            }
        }.onFailure { ex ->
            Logger.warn(ex, "clear hot_word_result arguments")
        }
    }

    private fun initListener() {
        // The minus button pops the back stack directly and, unlike the other exits, sends no
        // search result.
        binding!!.includedLayout.minusButton.setOnClickListener { view ->
            if (view.isFastClick()) return@setOnClickListener
            findFragmentNavController()?.popBackStack()
        }

        // Taps do nothing unless this screen is the nav controller's current destination. The
        // dialog receives viewModel.listItem itself, the same list that the filter result listener
        // later clears and refills.
        binding!!.container.setOnClickListener { view ->
            if (view.isFastClick()) return@setOnClickListener
            val destination = Navigation.findNavController(view).currentDestination
            if (destination != null && destination.id == R.id.SearchResultFragment) {
                ECommerceReporterFacade.sensorReporter.reportEvent("FilterButtonClick", emptyMap<String, Any>())
                val filters = viewModel.listItem
                val transaction = childFragmentManager.beginTransaction()
                val fragment: Fragment = FilterDialogFragment()
                fragment.arguments = bundleOf(
                    "searchWords" to viewModel.queryText,
                    "filters" to filters
                )
                transaction.add(fragment, "SearchFilterFragment").commit()
            }
        }
    }

    private fun initView() {
        // Clears any support action bar the host activity had set.
        val activity = requireActivity()
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(null)
        }

        // Tied to viewLifecycleOwner, so the callback is removed automatically with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        binding!!.includedLayout.countInput.run {
            val paddingStart = ScreenUtils.dp2px(12)
            val paddingEnd = ScreenUtils.dp2px(38)
            setPadding(paddingStart, 0, paddingEnd, 0)
            setText(viewModel.queryText)
        }

        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.includedLayout.deleteButton.visibility = View.GONE
        // The plus button is visible only when there is a query; the delete button is always
        // hidden here.
        binding!!.includedLayout.plusButton.isVisible = viewModel.queryText.isNotEmpty()
        binding!!.relatedList.setRecycledViewPool(CustomRecycledViewPool())
        binding!!.relatedList.adapter = searchProductAdapter
        // The same span lookup drives both the two-column grid and the spacing decoration, so
        // full-width items and their spacing stay consistent.
        val productSpanSizeLookup = ProductSpanSizeLookup(searchProductAdapter)
        binding!!.relatedList.layoutManager = GridLayoutManager(
            context,
            2
        ).apply {
            spanSizeLookup = productSpanSizeLookup
        }
        binding!!.relatedList.addItemDecoration(
            GridSpacingDecoration(
                productSpanSizeLookup,
                resources.getDimensionPixelOffset(R.dimen.page_padding_h)
            )
        )

        // Start loading the next page early when a fling would reach past the remaining rows
        binding!!.relatedList.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                // Example: last visible position 17, 20 items, so 3 remain; a first-child height
                // of 600 gives a threshold of 900, and a velocity of 1200 loads the next page.
                // Returning false lets RecyclerView still perform its normal fling.
                if (velocityY > 0) {
                    val targetPos = (binding!!.relatedList.layoutManager as GridLayoutManager).findLastVisibleItemPosition()

                    val itemHeight = binding!!.relatedList[0].measuredHeight
                    val remainItemCount = searchProductAdapter.itemCount - targetPos
                    if (velocityY > itemHeight * remainItemCount / 2) {
                        viewModel.loadMoreData()
                    }
                }
                return false
            }
        }

        // The pendant opens its redirect_url only when one is set, reporting the click before
        // navigating.
        binding!!.emptyImage.setOnClickListener {
            val redirectUrl = activityViewModel.pendantLiveData.value?.redirect_url
            if (redirectUrl != null) {
                ECommerceReporterFacade.sensorReporter.reportEvent(
                    "ActivityPendantClick",
                    activityViewModel.pendantLiveData.value?.toReportData() ?: emptyMap<String, Any>()
                )
                findFragmentNavController()?.navigateToUrl(Uri.parse(redirectUrl))
            }
        }

        // While the list moves, the pendant slides right by half its width; it returns to 0 when
        // scrolling goes idle.
        binding!!.relatedList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    animatePendant(0f)
                } else {
                    animatePendant((binding!!.emptyImage.width / 2).toFloat())
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: 40 items and last visible position 35 give 40 >= 40, so the next page
                // loads. This check runs on every downward scroll event inside that window, so
                // loadMoreData can be called repeatedly.
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition() + 5
                    if (lastVisibleItem >= binding!!.relatedList.adapter!!.itemCount) {
                        viewModel.loadMoreData()
                    }
                }
            }
        })

        // Recommendation grid, built like relatedList but with SpanAwareSpacingDecoration using
        // separate horizontal and vertical margins.
        binding!!.productList.adapter = mayLikeAdapter
        val spanSizeLookup = ProductSpanSizeLookup(mayLikeAdapter)
        binding!!.productList.layoutManager = GridLayoutManager(context, 2).apply {
            this.spanSizeLookup = spanSizeLookup
        }
        binding!!.productList.addItemDecoration(
            SpanAwareSpacingDecoration(
                spanSizeLookup,
                resources.getDimensionPixelOffset(R.dimen.default_margin),
                resources.getDimensionPixelOffset(R.dimen.product_v_margin1),
            )
        )
        binding!!.productList.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                if (velocityY > 0) {
                    // Same fling prediction as relatedList; runCatching swallows any failure, for
                    // example when there is no child at index 0.
                    runCatching {
                        val targetPos = (binding!!.productList.layoutManager as GridLayoutManager).findLastVisibleItemPosition()

                        val itemHeight = binding!!.productList[0].measuredHeight
                        val remainItemCount = mayLikeAdapter.itemCount - targetPos
                        if (velocityY > itemHeight * remainItemCount / 2) {
                            viewModel.loadMoreMayLikeData()
                        }
                    }
                }
                return false
            }
        }

        binding!!.productList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    animatePendant(0f)
                } else {
                    animatePendant((binding!!.emptyImage.width / 2).toFloat())
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition() + 5
                    if (lastVisibleItem >= binding!!.productList.adapter!!.itemCount) {
                        viewModel.loadMoreMayLikeData()
                    }
                }
            }
        })

        initListener()


        binding!!.refreshLayout.setColorSchemeColors(11044706, 12427648, 15324090, 15918550)
        // The spinner started by a pull is stopped by loadingStatusCallback once the status
        // becomes error, success or empty.
        binding!!.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }

        // Leaves with an empty query, the same path as the back callback.
        binding!!.includedLayout.plusButton.setOnClickListener { view ->
            if (view.isFastClick()) return@setOnClickListener
            performSearch(view, "")
        }
        // Lifting a finger on the input returns to the search page with the current query;
        // returning false lets the EditText still handle the touch.
        binding!!.includedLayout.countInput.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                performSearch(v, viewModel.queryText)
            }
            false
        }
    }

    /**
     * Reacts only when status itself changes. Error, success and empty each stop the spinner, and
     * error also shows the message as a toast without an icon; any other state leaves the spinner
     * as it is.
     */
    private val loadingStatusCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val loadingStatus = viewModel.refreshItem.loadingStatus
            if (sender == loadingStatus.status) {
                when {
                    loadingStatus.isError() -> {
                        val binding = binding!!
                        binding.refreshLayout.isRefreshing = false
                        IconToast(requireContext()).hideIcon().showText(loadingStatus.getMessageText())
                    }

                    loadingStatus.isSuccess() -> {
                        val binding = binding!!
                        binding.refreshLayout.isRefreshing = false
                    }

                    loadingStatus.isEmpty() -> {
                        val binding = binding!!
                        binding.refreshLayout.isRefreshing = false
                    }
                }
            }
        }
    }

    private fun initData() {
        // Opens the activity dialog only when shouldShowDialog allows it; list!! assumes a
        // non-null list is posted.
        activityViewModel.activityLiveData.observe(viewLifecycleOwner, FunctionObserver { list ->
            if (activityViewModel.shouldShowDialog()) {
                findFragmentNavController()?.navigate(
                    AppNavDirections.actionToActivityDialog(list!!.toTypedArray(), getPageTitle())
                )
            }
        })

        // The pendant is shown, reported and loaded only when the data carries a pendant_image;
        // otherwise it is hidden, which also makes animatePendant a no-op.
        activityViewModel.pendantLiveData.observe(viewLifecycleOwner, FunctionObserver { vo ->
            if (vo?.extend?.pendant_image != null) {
                ECommerceReporterFacade.sensorReporter.reportEvent("ActivityPendantShow", vo.toReportData())
                binding!!.emptyImage.visibility = View.VISIBLE
                binding!!.emptyImage.loadImage(vo.extend.pendant_image!!)
            } else {
                binding!!.emptyImage.visibility = View.GONE
            }
        })

        // Null or empty lists are ignored. During a pull-to-refresh the list scrolls to the top at
        // once; if the view model's refresh flag is true, it scrolls only in the commit callback,
        // after the diff is applied.
        viewModel.listLiveData.observe(viewLifecycleOwner, FunctionObserver { list ->
            if (list?.isNotEmpty() == true) {
                Logger.debug("querySearchProducts componentList\nsize:${list.size}--refresh:${binding!!.refreshLayout.isRefreshing}--succ:${viewModel.refreshItem.loadingStatus.isSuccess()}")
                Logger.debug("querySearchProducts queryText:${viewModel.queryText}")

                if (binding!!.refreshLayout.isRefreshing) {
                    searchProductAdapter.submitList(list)
                    binding!!.relatedList.scrollToPosition(0)
                } else {
                    if (viewModel.refresh != null && viewModel.refresh == true) {
                        searchProductAdapter.submitList(list) {
                            binding!!.relatedList.scrollToPosition(0)
                        }
                    } else {
                        searchProductAdapter.submitList(list)
                    }
                    // Example: status success and isProductListEmpty true hide refreshLayout and
                    // filterLayout, show productList and load the recommendations; a non-empty
                    // list restores the opposite.
                    if (viewModel.refreshItem.loadingStatus.isSuccess() || viewModel.refreshItem.loadingStatus.isEmpty()) {
                        var noDataResult = false
                        if (viewModel.isProductListEmpty()) {
                            noDataResult = true
                            viewModel.refreshMayLikeList()
                        }
                        binding!!.refreshLayout.isVisible = !noDataResult
                        binding!!.filterLayout.isVisible = !noDataResult
                        binding!!.productList.isVisible = noDataResult
                    }
                }
            }
        })
        // Added after each view creation and removed in onDestroyView, so exactly one registration
        // exists per view.
        viewModel.refreshItem.loadingStatus.status.addOnPropertyChangedCallback(
            loadingStatusCallback
        )

        viewModel.page2LiveData.observe(viewLifecycleOwner, FunctionObserver { list ->
            if (list?.isNotEmpty() == true) {
                Logger.debug("querySearchProducts componentList1--queryText:${viewModel.queryText}")
                mayLikeAdapter.submitList(list)
            }
        })

        // count!! assumes the cart view model never posts null.
        cartViewModel.totalQuantityLive.observe(viewLifecycleOwner, FunctionObserver { count ->
            binding!!.includedLayout.numLayout.setBadgeCount(count!!)
        })

        // The chosen filters replace the contents of viewModel.listItem in place, so the filter
        // bar and dialog keep sharing one list. The cast to Collection<Nothing> is unchecked and
        // only lets addAll compile. The spinner is shown by hand because this refresh was not
        // started by a pull.
        childFragmentManager.setFragmentResultListener(REQ_FILTER_ARGS, viewLifecycleOwner) { _, bundle ->
            val filterArgs: List<Parcelable> =
                bundle.getParcelableArrayList<Parcelable>("extra_filter_args") ?: emptyList()
            Logger.info("setFragmentResultListener Filter result: \n$filterArgs\n")
            val filters = viewModel.listItem
            filters.clear()
            filters.addAll(filterArgs as Collection<Nothing>)
            updateFilterLayout()
            viewModel.refresh()
            binding!!.refreshLayout.isRefreshing = true
        }


        // Binds the filter bar once with the current filters, before any filter result arrives.
        updateFilterLayout()
    }

    override fun getSensorsProperties(): Map<String, Any> {
        return mapOf("search_content" to viewModel.queryText)
    }

    internal fun updateFilterLayout() {
        // Uses safe calls so a call made after the view is gone is skipped.
        binding?.filterLayout?.setFilters(viewModel.listItem)
        binding?.filterLayout?.bindViewModels(viewModel, filterViewModel, this)
    }

    /**
     * No-op when the pendant is hidden or already at the target. Otherwise it cancels the running
     * slide and animates from the current offset over 300 ms; for example, a 120-pixel-wide
     * pendant slides from 0 to 60 when scrolling starts.
     */
    private fun animatePendant(toTranslationX: Float) {
        val translationX = binding!!.emptyImage.translationX
        if (binding!!.emptyImage.visibility == View.GONE) return
        if (translationX == toTranslationX) return
        filterAnimator?.cancel()
        filterAnimator = ObjectAnimator.ofFloat(
            binding!!.emptyImage,
            "translationX",
            translationX,
            toTranslationX
        )
        filterAnimator?.duration = 300
        filterAnimator?.start()
    }

    private fun performSearch(view: View, query: String) {
        // Pops this screen first. A deep-link entry then navigates to the search page with the
        // query; otherwise the query and isHistoryUpdated are sent back as the "req_search"
        // fragment result.
        view.findViewNavController()?.popBackStack()
        val deepLink: Uri? = arguments?.getParcelable<Intent>(
            NavController.KEY_DEEP_LINK_INTENT
        )?.data
        if (deepLink != null) {
            view.findViewNavController()
                ?.navigate(AppNavDirections.actionToSearchPage(query))
        } else {
            setFragmentResult(
                "req_search",
                bundleOf(
                    "search_words" to query,
                    "refresh_search_history" to viewModel.isHistoryUpdated
                )
            )
        }
    }


    /**
     * Using replace keeps at most one filter item fragment in filter_container, under
     * CHILD_FILTER_TAG.
     */
    override fun showFilterFragment(fragment: FilterItemFragment, view: View) {
        binding?.container?.visibility = View.VISIBLE

        childFragmentManager.beginTransaction().replace(
            R.id.filter_container,
            fragment,
            CHILD_FILTER_TAG
        ).commit()
    }

    /**
     * Hides the container, then removes the given fragment or else the tagged one; if neither
     * exists, nothing is removed.
     */
    override fun hideFilterFragment(filterItemFragment: FilterItemFragment?) {

        binding?.container?.visibility = View.GONE

        val fragment = filterItemFragment
            ?: childFragmentManager.findFragmentByTag(CHILD_FILTER_TAG)
            ?: return
        childFragmentManager.beginTransaction().remove(fragment).commit()
    }
}

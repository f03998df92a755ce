/*
 * Shows one product collection as a two-column grid with a filter bar, tabs, pull-to-refresh, a
 * floating activity pendant, a scroll-to-top button and a cart badge. onCreate hands the
 * navigation arguments and any deep-link URI to CollectionViewModel. onViewCreated connects the
 * views to four view models and feeds the products LiveData into CollectionProductAdapter. Scroll
 * and fling listeners ask the view model for more pages and toggle the filter and tab bars. Filter
 * panels are child fragments that send their selection back under the result key
 * "req_filter_args", which sets filters and refreshes. The nullable binding exists only between
 * onCreateView and onDestroyView, and stay time accumulates across resume/pause pairs until it is
 * reported when the view is destroyed.
 */
package com.calvivel.app.ui.collection

import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.extractCollectionId
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.ImageLoader.loadImage
import com.calvivel.app.common.util.mergeJson
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.viewholder.CollectionSingleTabComponent
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.CustomRecycledViewPool
import com.calvivel.app.common.viewholder.FixedTypeViewHolder
import com.calvivel.app.common.viewholder.ProductComponent
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.vo.ProductFilter
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.activity.ActivityViewModel
import com.calvivel.app.ui.cart.CartViewModel
import com.calvivel.app.ui.filter.FilterItemFragment
import com.calvivel.app.ui.filter.TopSelectedFilterViewModel
import com.calvivel.app.ui.filter.widget.FilterActionListener
import com.calvivel.app.ui.widget.SpanAwareSpacingDecoration
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.CollectionFragmentBinding
import logging.Logger
import app.navigation.AppNavDirections
import org.json.JSONObject
import app.ui.tracking.TrackableFragment

class CollectionFragment : TrackableFragment(), FilterActionListener {
  /**
   * Each value falls back to an empty string. The handle tries the loaded collection first and
   * then getHandle(), so it can be known before the collection has loaded.
   */
  override fun getSensorsProperties(): Map<*, *> = mapOf(
      "collection_id" to collectionViewModel.collection?.id?.extractCollectionId().orEmpty(),
      "collection_handle" to (collectionViewModel.collection?.handle ?: collectionViewModel.getHandle()
        ?: ""),
      "collection_name" to (collectionViewModel.collection?.title ?: ""),
    )

  override fun getPageName(): String = "商品集合页"

  override fun showFilterFragment(filterFragment: FilterItemFragment, anchor: View) {
    binding?.frameContainer?.isVisible = true

    // replace() drops any panel already in filter_container, so at most one filter panel, tagged
    // FILTER_TAG, is shown at a time.
    childFragmentManager
      .beginTransaction()
      .replace(R.id.filter_container, filterFragment, FILTER_TAG)
      .commit()
  }

  override fun hideFilterFragment(filterFragment: FilterItemFragment?) {
    binding?.frameContainer?.isVisible = false

    // When the caller passes null, the panel is looked up by tag. If none is found, only the
    // container is hidden.
    val fragment = filterFragment ?: childFragmentManager.findFragmentByTag(FILTER_TAG) ?: return
    childFragmentManager.beginTransaction().remove(fragment).commit()
  }

  private fun animateIconTranslation(offsetX: Float) {
    val currentX = binding?.ivPendant?.translationX ?: return
    // Nothing happens while the pendant is gone or already at the target offset.
    if (binding?.ivPendant?.isGone == true || currentX == offsetX) {
      return
    }
    // Cancelling first keeps two animators from fighting. Starting from the current translation
    // lets an interrupted slide continue from wherever it stopped.
    iconAnimator?.cancel()
    iconAnimator = ObjectAnimator.ofFloat(binding?.ivPendant!!, "translationX", currentX, offsetX)
      .apply {
        duration = 300
        start()
      }
  }

  private fun reportPageLeave() {
    ECommerceReporterFacade.sensorReporter.reportEventJson(
      "CollectionLeave",
      JSONObject(
        mapOf(
          "stay_time" to stayTimeMillis,
          "product_number" to (collectionViewModel.products.value?.filterIsInstance<ProductComponent>()?.size
            ?: 0),
        ),
      ).mergeJson(getTrackProperties()),
    )
    // Reset so that if the fragment creates a new view, that view reports only its own stay time.
    stayTimeMillis = 0L
  }

  private fun reportPageShow() {
    ECommerceReporterFacade.sensorReporter.reportEventJson(
      "CollectionShow",
      JSONObject(
        mapOf(
          "is_activitylabel" to (GlobalConfigMgr.getGlobalConfigLiveData().value?.product_acttag_enabled
            ?: false),
          "is_functiontag" to (GlobalConfigMgr.getGlobalConfigLiveData().value?.product_functag_enabled
            ?: true)
        )
      ).mergeJson(getTrackProperties())
    )
  }

  /**
   * Set on every resume. stayTimeMillis adds up each resume-to-pause interval: resuming at 1000
   * and pausing at 4000 adds 3000, and a later 10000→12000 pair brings the total to 5000.
   */
  private var resumeTimestamp: Long = 0
  private var stayTimeMillis: Long = 0
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Navigation stores the launching Intent under KEY_DEEP_LINK_INTENT. The value is null when
    // the screen was not opened from a deep link.
    val deepLink = arguments?.getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)?.data
    collectionViewModel.setArguments(navArgs, deepLink) // 在这里注入初始状态
    Logger.tree.debug(
      "onCreate ${collectionViewModel.hashCode()} $deepLink collectionId：${navArgs.collectionId} HandleId:${navArgs.collectionHandleId} SortBy:${navArgs.sortBy} --title:${navArgs.fromPageTitle}"
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the fragment manager attaches the returned root itself.
    binding = DataBindingUtil.inflate(inflater, R.layout.collection_fragment, container, false)
    return binding!!.root
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // onPause runs before onDestroyView, so the last visible interval is already included in the
    // reported stay time.
    reportPageLeave()
    // The callback reads binding, so it must be detached before binding is set to null. It was
    // registered directly on the observable, not through a lifecycle owner.
    collectionViewModel.emptyState.loadingStatus.state.removeOnPropertyChangedCallback(
      loadingStatusCallback
    )
    // Detaching the adapter stops the RecyclerView, which is about to be dropped, from staying
    // registered with an adapter that outlives the view.
    binding?.recyclerView?.adapter = null
    iconAnimator?.cancel()
    clearFragmentResult("req_filter_args")
    binding = null
  }

  override fun onPause() {
    super.onPause()
    // Adds the time since the matching onResume to the running total.
    stayTimeMillis += System.currentTimeMillis() - resumeTimestamp
  }

  override fun onResume() {
    super.onResume()
    collectionViewModel.refreshIfIdle()
    activityViewModel.loadActivityInfo()
    resumeTimestamp = System.currentTimeMillis()
  }

  private val navArgs: CollectionFragmentArgs by navArgs()
  /**
   * The cart and activity view models are scoped to the host activity and shared with other
   * screens. The collection and filter view models belong to this fragment.
   */
  private val cartViewModelLazy = viewModels<CartViewModel>(
    ownerProducer = { requireActivity() },
    factoryProducer = CollectionFragmentCartViewModelFactoryProducer)
  private val activityViewModelLazy = viewModels<ActivityViewModel>(
    ownerProducer = { requireActivity() },
    factoryProducer = CollectionFragmentActivityViewModelFactoryProducer)
  private val collectionViewModelLazy = viewModels<CollectionViewModel>(
    factoryProducer = CollectionFragmentViewModelFactory)
  private val filterViewModelLazy = viewModels<TopSelectedFilterViewModel>(
    factoryProducer = CollectionFragmentFilterViewModelFactoryProducer)
  /**
   * Kept as a Lazy so the fling listener and the observers reach the same adapter instance through
   * value.
   */
  private val productAdapterLazy = lazy { CollectionProductAdapter(collectionViewModel, this) }
  private val cartViewModel: CartViewModel by cartViewModelLazy
  private val activityViewModel: ActivityViewModel by activityViewModelLazy
  private val filterViewModel: TopSelectedFilterViewModel by filterViewModelLazy
  private val collectionViewModel: CollectionViewModel by collectionViewModelLazy
  /**
   * Two screen widths in pixels. On a 1080 px wide screen, the scroll-top button appears after
   * scrolling 2160 px.
   */
  private val scrollThreshold: Int = ScreenUtils.screenWidth() * 2
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (requireActivity() as? AppCompatActivity)?.setSupportActionBar(null)
    reportPageShow()
    // 记录当前状态
    FirebaseCrashlytics.getInstance().log(
      "CollectionFragment: onViewCreated $this collectionId：${navArgs.collectionId} HandleId:${navArgs.collectionHandleId} SortBy:${navArgs.sortBy}"
    )
    binding!!.titleView.setText(R.string.app_name)
    binding!!.ivBack.setOnClickListener {
      findNavController().navigateUp()
      SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
    binding!!.lifecycleOwner = viewLifecycleOwner
    binding!!.filterLayout.bindViewModels(
      collectionViewModel,
      filterViewModel,
      this,
    )
    binding!!.tabLayout.bind(collectionViewModel, this)
    // Registered on childFragmentManager because the filter panels are child fragments. Tying it
    // to viewLifecycleOwner removes it when the view goes. A missing list becomes an empty list,
    // and the filters it sets are followed by a NETWORK_FIRST refresh.
    childFragmentManager.setFragmentResultListener(
      "req_filter_args",
      viewLifecycleOwner
    ) { resultKey, bundle ->
      val args = bundle.getParcelableArrayList<ProductFilter>("extra_filter_args") ?: emptyList()
      Logger.tree.info("setFragmentResultListener Filter result: $args")
      collectionViewModel.setFilters(args)
      collectionViewModel.refresh(HttpCachePolicy.FetchStrategy.NETWORK_FIRST, true)
    }
    binding!!.recyclerView.setRecycledViewPool(CustomRecycledViewPool())
    // Loads the next page early on a strong downward fling. Remaining content height is estimated
    // as the first child's height times the items after the last visible one. For example, a
    // height of 600, 40 items and a last visible index of 30 give 600*10/2 = 3000, so a velocity
    // of 3500 triggers loading. Returning false lets the normal fling still run.
    binding!!.recyclerView.setOnFlingListener(object : RecyclerView.OnFlingListener() {
      override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        if (velocityY > 0) {
          val layoutManager = binding!!.recyclerView.layoutManager as GridLayoutManager
          val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
          // Load more once the fling covers half of the remaining items' height
          val threshold = 2
          if (velocityY > (binding!!.recyclerView[0].measuredHeight * (productAdapterLazy.value.itemCount - lastVisibleItem) / threshold)) {
            collectionViewModel.loadMoreData()
          }
        }
        return false
      }
    })
    activityViewModel.activityLiveData.observe(viewLifecycleOwner) { activityVoList ->
      if (activityViewModel.shouldShowDialog()) {
        // If no NavController is found, the activity dialog is not shown.
        val navController = findFragmentNavController()
        if (navController != null) {
          val direction =
            AppNavDirections.actionToActivityDialog(
              activityVoList!!.toTypedArray(),
              getPageName()
            )
          navController.navigate(direction)
        }
      }
    }
    val data = activityViewModel.pendantLiveData
    data.observe(viewLifecycleOwner) { pendant ->
      if (pendant?.extend?.pendant_image != null) {
        ECommerceReporterFacade.sensorReporter.reportEvent(
          "ActivityPendantShow",
          pendant.toReportData(),
        )
        binding?.ivPendant?.visibility = View.VISIBLE
        binding?.ivPendant?.let {
          it.loadImage(pendant.extend.pendant_image!!)
        }
      } else {
        binding?.ivPendant?.visibility = View.GONE
      }
    }
    binding?.ivPendant?.setOnClickListener {
      // Reads the latest pendant at click time. Without a redirect URL the click only records the
      // tap.
      val redirectUrl = activityViewModel.pendantLiveData.value?.redirect_url
      if (redirectUrl != null) {
        ECommerceReporterFacade.sensorReporter.reportEvent(
          "ActivityPendantClick",
          activityViewModel.pendantLiveData.value?.toReportData() ?: emptyMap<String, Any>(),
        )
        findFragmentNavController()?.navigateToUrl(Uri.parse(redirectUrl))
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
    binding!!.recyclerView.adapter = productAdapterLazy.value
    // One lookup instance is shared by the spacing decoration and the grid, so gaps follow the
    // same span sizes the layout uses.
    val spanSizeLookup = ProductSpanSizeLookup(productAdapterLazy.value)
    binding!!.recyclerView.addItemDecoration(
      SpanAwareSpacingDecoration(
        spanSizeLookup,
        resources.getDimensionPixelOffset(R.dimen.product_margin),
        resources.getDimensionPixelOffset(R.dimen.product_v_margin1),
        false,
      )
    )
    binding!!.recyclerView.layoutManager =
      GridLayoutManager(context, 2).apply {
        setSpanSizeLookup(spanSizeLookup)
      }
    binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // While the list moves, the pendant slides by half its width. When scrolling stops, it
        // slides back to 0.
        val offsetX = if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          0f
        } else {
          ((binding?.ivPendant?.width ?: 0) / 2).toFloat()
        }
        animateIconTranslation(offsetX)
      }

      override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
      ) {
        super.onScrolled(recyclerView, dx, dy)
        // On downward scrolls, loads more once the last visible item is within 5 of the end. For
        // example, with 40 items, last index 35 triggers loading because 35 + 5 >= 40.
        if (dy > 0) {
          val layoutManager = recyclerView.layoutManager as GridLayoutManager
          val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
          if (lastVisibleItem + 5 >= binding!!.recyclerView.adapter!!.itemCount) {
            collectionViewModel.loadMoreData()
          }
        }
        // The filter bar stays hidden while the first completely visible position lies within
        // 0..first, where first is the index of the first FixedTypeViewHolder. With first = 3,
        // position 2 hides the bar and position 4 shows it. An index of 0 or -1 keeps the bar
        // always visible.
        val first = collectionViewModel.products.value?.indexOfFirst { it is FixedTypeViewHolder } ?: -1
        if (first > 0) {
          val layoutManager = recyclerView.layoutManager as GridLayoutManager
          val findFirstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
          binding?.filterLayout?.isVisible =
            findFirstCompletelyVisibleItemPosition !in 0..first
        } else {
          binding?.filterLayout?.isVisible = true
        }
        // The tab bar mirrors the filter bar's visibility, but only when the list contains a
        // CollectionSingleTabComponent.
        val indexOfFirst = collectionViewModel.products.value?.indexOfFirst { it is CollectionSingleTabComponent } ?: -1
        if (indexOfFirst >= 0) {
          binding?.tabLayout?.isVisible = binding?.filterLayout?.isVisible == true
          if (binding?.tabLayout?.isVisible == true) {
            binding!!.tabLayout.setBottomLineVisible(true)
          }
        } else {
          binding?.tabLayout?.isVisible = false
        }
        binding!!.ivBottomScrollTop.isVisible = binding!!.recyclerView.computeVerticalScrollOffset() >= scrollThreshold
      }
    })
    // Sets the button's starting visibility from the current offset before any scroll event
    // arrives.
    binding!!.ivBottomScrollTop.isVisible = binding!!.recyclerView.computeVerticalScrollOffset() >= scrollThreshold
    binding!!.ivBottomScrollTop.setOnClickListener {
      // Hidden at once so it does not stay on screen during the animated scroll back to position
      // 0.
      binding!!.ivBottomScrollTop.isVisible = false
      val layoutManager = binding!!.recyclerView.layoutManager as GridLayoutManager
      val scroller = SlowSmoothScroller(binding!!.recyclerView.context)
      scroller.targetPosition = 0
      layoutManager.startSmoothScroll(scroller)
      SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
    binding!!.refreshLayout.setColorSchemeColors(
      0xA88762,
      0xBDA180,
      0xE9D3BA,
      0xF2E5D6
    )

    // Pull-to-refresh passes isRefreshFromFilter = false. The filter result listener passes true.
    binding!!.refreshLayout.setOnRefreshListener { collectionViewModel.refresh(isRefreshFromFilter = false) }
    binding!!.refreshLayout.setProgressViewEndTarget(false, ScreenUtils.dpToPx(100f).toInt())
    collectionViewModel.filterConfigs.observe(viewLifecycleOwner) {
      // Without a known handle, the update is skipped. The selection list passed is always empty.
      filterViewModel.setFilterState(
        collectionViewModel.collection?.handle ?: collectionViewModel.getHandle() ?: return@observe,
        it!!,
        emptyList(),
      )
      // 但不要 refresh
    }

    collectionViewModel.products.observe(viewLifecycleOwner) { products ->
      binding?.titleView?.text = navArgs.fromPageTitle.ifEmpty { collectionViewModel.collection?.title ?: "" }
      val index = products!!.indexOfFirst { it is FixedTypeViewHolder }
      // Adds 40dp of top padding when there is no fixed-type item or it sits at index 0, and the
      // list has more than one item. For example, index -1 with 10 items gives 40dp, while index 2
      // gives 0.
      binding?.refreshLayout?.setPadding(0, if (index<=0 && products.size > 1) ScreenUtils.dpToPxInt(40) else 0, 0, 0)
      // Captured before submitting, so only a list that arrives during a pull-to-refresh scrolls
      // back to the top once the diff is applied.
      val shouldScroll = binding?.refreshLayout?.isRefreshing == true
      // The cast assumes the LiveData's list type is also a MutableList of Component2.
      @Suppress("UNCHECKED_CAST")
      productAdapterLazy.value.submitList(products as MutableList<Component2>) {
        // 这个回掉会在完成diff对比结束后调用，也就是此时列表数据修改已经完成并显示到UI
        if (shouldScroll) {
          binding?.recyclerView?.scrollToPosition(0)
        }
      }
    }
    // Removed again in onDestroyView. Because it is not lifecycle-aware, a missing removal would
    // keep calling into a dead view.
    collectionViewModel.emptyState.loadingStatus.state.addOnPropertyChangedCallback(
      loadingStatusCallback
    )
    cartViewModel.totalQuantityLive.observe(viewLifecycleOwner) {
      // it!! assumes the cart total LiveData never emits null.
      binding!!.cartContainer.setBadgeCount(it!!)
    }
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    // If the restored view shows the refresh spinner but loading has not reached content, the
    // spinner is turned off so it does not spin with nothing pending.
    if (binding?.refreshLayout?.isRefreshing == true && !collectionViewModel.emptyState.loadingStatus.isContent()) {
      binding?.refreshLayout?.setRefreshing(false)
    }
  }

  private var iconAnimator: android.animation.ObjectAnimator? = null
  private val loadingStatusCallback = object : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(
      sender: Observable?,
      propertyId: Int
    ) {
      val emptyState = collectionViewModel.emptyState
      val loadingStatus = emptyState.loadingStatus
      // Only changes to loadingStatus.state are handled. Error, empty and network-error states
      // stop the spinner, and the content state sets it to refreshing.
      if (sender == loadingStatus.state) {
        if (loadingStatus.isError() || loadingStatus.isEmpty() || loadingStatus.isNetworkError()) {
          binding?.refreshLayout?.setRefreshing(false)
        } else if (loadingStatus.isContent()) {
          binding?.refreshLayout?.setRefreshing(true)
        }
      }
    }
  }
  /**
   * Non-null only between onCreateView and onDestroyView. The !! uses inside listeners rely on
   * those listeners firing only while the view exists.
   */
  private var binding: CollectionFragmentBinding? = null

  companion object {
    private const val FILTER_TAG = "CollectionFilterFragment"
  }
}

/*
 * Shows the signed-in user's wishlist as a paged list, with pull-to-refresh, an edit mode for
 * selecting and deleting items, and a cart shortcut that carries a quantity badge. Both view
 * models come from the activity, so list, selection and cart state outlive this fragment's view.
 * onCreate starts two lifecycle-bound collectors, while onViewCreated checks the login, wires
 * listeners, starts loading and subscribes to LiveData and observable callbacks. onDestroyView
 * detaches those callbacks and clears the binding, and onDestroy resets the shared wishlist model.
 */
package com.calvivel.app.ui.me.wishlist

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MyWishlistFragmentBinding
import app.navigation.AppNavDirections
import app.ui.tracking.TrackableFragment
import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.cart.CartViewModel
import androidx.recyclerview.widget.DividerItemDecoration
import logging.Logger
import kotlinx.coroutines.launch

class WishlistManFragment : TrackableFragment() {


  /**
   * Set in onCreateView and cleared in onDestroyView; the property callbacks use safe calls
   * because they can fire while no view exists.
   */
  private var binding: MyWishlistFragmentBinding? = null
  /**
   * Scoped to the activity, so this instance is shared with other fragments of that activity and
   * survives view recreation, which is why onDestroy calls reset.
   */
  internal val viewModel: WishlistViewModel by viewModels(
    ownerProducer = { requireActivity() },
    factoryProducer = WishlistManFragmentViewModelFactoryProducer
  )
  private val cartViewModel: CartViewModel by viewModels(
    ownerProducer = { requireActivity() },
    factoryProducer = WishlistManFragmentCartViewModelFactoryProducer
  )
  /**
   * Created on first access, after which the same adapter is reused for every recreated view.
   */
  private val adapter by lazy { WishlistAdapter(viewModel) }
  private val navArgs: WishlistManFragmentArgs by navArgs()

  override fun getPageName(): String = "收藏列表"


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Started here rather than in onViewCreated, so each collector is launched once per fragment
    // instance and only runs while the fragment is at least STARTED.
    initFlow()
  }


  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = DataBindingUtil.inflate(inflater, R.layout.my_wishlist_fragment, container, false)
    return binding!!.root
  }

  override fun onDestroy() {
    super.onDestroy()
    viewModel.reset()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The observables belong to activity-scoped models, so a callback left attached would keep
    // calling into this fragment after its view is gone.
    viewModel.refreshComponent.loadingStatus.state.removeOnPropertyChangedCallback(loadingCallback)
    cartViewModel.statusHolder.state.removeOnPropertyChangedCallback(cartCallback)
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    Logger.log("onViewCreated ${viewModel.hashCode()} ")
    // When not logged in, this screen is popped and login opens with a deep link back to the
    // wishlist; the early return skips all view setup.
    if (!AccountMgr.isBloomLoggedIn) {
      findNavController().navigateUp()
      findFragmentNavController(this@WishlistManFragment)
        ?.navigate(
          AppNavDirections.actionToLogin(
            "calvivel://app/wishlist", getPageName()
          )
        )
      return
    }
    bindListeners()
    viewModel.start()
    // Bound to the view lifecycle, so the callback is dropped automatically with the view.
    requireActivity().onBackPressedDispatcher.addCallback(
      viewLifecycleOwner
    ) {
      exitEditOrBack()
    }

    binding!!.apply {
      lifecycleOwner = viewLifecycleOwner
      // A downward fling loads more when its velocity exceeds the first child's height times the
      // items after the last visible one. For example, with a 200 px child, 20 items and last
      // visible position 15, the threshold is 1000, so a velocity of 1200 loads more. Returning
      // false lets the normal fling still run.
      recyclerView.onFlingListener = object : RecyclerView.OnFlingListener() {
        override fun onFling(velocityX: Int, velocityY: Int): Boolean {
          // if moving downsides
          if (velocityY > 0) {
            val layoutManager = (binding!!.recyclerView.layoutManager) as LinearLayoutManager

            var pos = layoutManager.findLastVisibleItemPosition()
            val itemCount = adapter.itemCount
            val offsetY = binding!!.recyclerView[0].measuredHeight
            if (velocityY > offsetY * (itemCount - pos)) {
              viewModel.loadMoreData()
            }
          }
          return false
        }
      }
    }


    binding!!.apply {

      recyclerView.adapter = adapter
      recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
      // Only downward scrolls (positive dy) can trigger paging.
      recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          super.onScrolled(recyclerView, dx, dy)
          if (dy > 0) {
            checkLoadMoreItems()
          }
        }
      })
      refreshLayout.setColorSchemeColors(0xa88762, 0xbda180, 0xe9d3ba, 0xf2e5d6)
      refreshLayout.setOnRefreshListener {
        viewModel.refresh()
      }
      // When this screen was opened from the cart, going up returns to that cart instead of
      // stacking a second cart screen.
      cartContainer.setClick {
        if (navArgs.isFromCart) {
          findFragmentNavController(this@WishlistManFragment)?.navigateUp()
        } else {
          findFragmentNavController(this@WishlistManFragment)
            ?.navigate(AppNavDirections.actionToCart(isFromWishlist = true))
        }
      }
    }
    val data = cartViewModel.totalQuantityLive
    data.observe(viewLifecycleOwner,
        Observer { count: Int? ->
          binding!!.cartContainer.setBadgeCount(count!!)
        })
    val data1 = viewModel.itemsLive
    // A null or empty list is ignored, so the adapter keeps whatever it last showed.
    data1.observe(viewLifecycleOwner, Observer { components: ArrayList<Component2>? ->
      if (!components.isNullOrEmpty()) {
        adapter.submitList(components)
        // Without wishlist items, edit mode is switched off and the batch button hidden, since
        // nothing can be selected.
        if (viewModel.hasWishlistItems()) {
          binding!!.ivBatch.visibility =
              if(viewModel.selectAllState.value!!) View.GONE else View.VISIBLE
          // the divider is added only once, later list updates must not stack more of them
          if (binding!!.recyclerView.itemDecorationCount == 0) {
            binding!!.recyclerView.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL).apply {
              setDrawable(resources.getDrawable(R.drawable.divider_theme))
            })
          }
        }
        else {
          viewModel.disableSelectAll()
          binding!!.ivBatch.visibility = View.GONE
        }
        // Checked after each update, so a page too short to fill the screen still requests the
        // next one without any scrolling.
        checkLoadMoreItems()
      }
    })
    // selectAllState acts as the edit-mode flag that drives the toolbar and bottom bar.
    viewModel.selectAllState.observe(viewLifecycleOwner,
        Observer { isEditMode: Boolean? ->
          updateEditMode(isEditMode!!)
        })
    viewModel.refreshComponent.loadingStatus.state.addOnPropertyChangedCallback(loadingCallback)
    cartViewModel.statusHolder.state.addOnPropertyChangedCallback(cartCallback)
  }

  // once the selected item has been moved to the cart, drop it from the wishlist
  private val cartCallback = object : Observable.OnPropertyChangedCallback() {
    // Reacts only to changes of the cart status state that end in its empty state, and only if a
    // selected id exists and is still in the list; then it reports the removal, deletes by product
    // id and shows a toast.
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
      val status = cartViewModel.statusHolder
      if (sender == status.state) {
        if (status.isEmpty()) {
          viewModel.selectedItemId()?.let { id ->
            viewModel.findItemInList(id)?.also { item ->
              ECommerceReporterFacade.reportWishlistRemove(item, "收藏列表", "收藏列表")
              viewModel.deleteWishlistByProductId(id)
              IconToast(requireContext()).showResText(R.string.pro_move_cart)
            }
          }
        }
      }
    }
  }

  /**
   * Stops the refresh spinner on error, empty or network-error states; the content state is left
   * to other code.
   */
  private val loadingCallback = object : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
      val loadingStatus = viewModel.refreshComponent.loadingStatus
      if (sender == loadingStatus.state && (loadingStatus.isError() || loadingStatus.isEmpty() || loadingStatus.isNetworkError())) {
        binding?.refreshLayout?.isRefreshing = false
      }
    }
  }

  /**
   * A restored view can come back with the spinner on; it is cleared unless the loading status
   * already shows content, so it does not spin indefinitely.
   */
  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    if (binding?.refreshLayout?.isRefreshing == true
        && !viewModel.refreshComponent.loadingStatus.isContent()) {
      binding?.refreshLayout?.isRefreshing = false
    }
  }

  /**
   * Two separate coroutines, each re-running its closure every time the fragment reaches STARTED
   * and cancelling it when it drops below.
   */
  private fun initFlow() {
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED, WishlistManFragmentInitFlowClosure1x1(this@WishlistManFragment))
    }
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED, WishlistManFragmentInitFlowClosure2x1(this@WishlistManFragment))
    }
  }

  private fun bindListeners() {
    binding!!.apply {
      backIcon.setOnClickListener {
        exitEditOrBack()
      }
      // Consumes the back key so it leaves edit mode before navigating, matching the back icon and
      // the dispatcher callback.
      root.setOnKeyListener { v, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          exitEditOrBack()
          true
        } else {
          false
        }
      }
      ivBatch.setOnClickListener {
        // Taps that isFastClick flags are dropped, so a quick double tap does not repeat the
        // action.
        if (isFastClick(it)) return@setOnClickListener
        viewModel.enableSelectAll()
      }
      tvDone.setOnClickListener {
        if (isFastClick(it)) return@setOnClickListener
        viewModel.disableSelectAll()
      }

      priceText.setOnClickListener {
        if (isFastClick(it)) return@setOnClickListener
        viewModel.deleteSelectedWishItem()
      }

      // Every checked change is forwarded, including ones set from code.
      selectAll.setOnCheckedChangeListener { button, isChecked ->
        viewModel.selectAll(isChecked)
      }


    }
  }

  /**
   * Back is handled in two steps: in edit mode it only leaves edit mode, otherwise it pops this
   * screen.
   */
  private fun exitEditOrBack() {
    if (viewModel.selectAllState.value == true) {
      viewModel.disableSelectAll()
    } else {
      findFragmentNavController(this@WishlistManFragment)?.navigateUp()
    }
  }

  /**
   * Loads more once the last visible position is within two of the end. For example, with 20
   * items, position 18 gives 20 >= 20 and triggers loadMoreData.
   */
  private fun checkLoadMoreItems() {
    binding?.recyclerView?.apply {
      (layoutManager as LinearLayoutManager).apply {
        if (findLastVisibleItemPosition() + 2 >= adapter!!.itemCount) {
          viewModel.loadMoreData()
        }
      }
    }
  }


  private fun updateEditMode(isEditMode: Boolean) {
    binding!!.apply {
      // Pull-to-refresh is disabled while editing, so the list cannot reload under the user's
      // selection.
      refreshLayout.isEnabled = !isEditMode
      tvDone.visibility = if (isEditMode) View.VISIBLE else View.GONE
      groupDelete.visibility = if (isEditMode) View.VISIBLE else View.GONE
      ivBatch.visibility = if (isEditMode) View.GONE else View.VISIBLE
      cartContainer.visibility = if (isEditMode) View.GONE else View.VISIBLE
    }
  }
}

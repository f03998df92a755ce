/*
 * Shows a refreshable vertical list of sale products matched to a product passed in the arguments,
 * and turns view model events into navigation. onCreate binds that product and starts collecting
 * the cart and login flows, while onViewCreated attaches the adapter, the refresh control and the
 * list observer. A property-changed callback on the loading status stops the refresh spinner on
 * error, empty or network-error states. onDestroyView removes that callback and detaches the
 * adapter. When the view is created, a pending product is added to the wishlist if the user is
 * logged in.
 */
package com.calvivel.app.ui.detail.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvivel.app.R
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.vo.MatchProBean
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.me.wishlist.WishlistViewModel
import app.databinding.RefreshRecyclerBinding
import kotlinx.coroutines.launch
import app.navigation.AppNavDirections
import app.ui.tracking.TrackableFragment

class SaleProsListFragment : TrackableFragment() {
    private val matchSaleViewModel : MatchSaleViewModel by viewModels(
        factoryProducer = SaleProsListFragmentViewModelFactoryProducer
    )
    /**
     * Scoped to the hosting activity, so this view model outlives the fragment and is kept across
     * its view recreations.
     */
    private val wishlistViewModel : WishlistViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = SaleProsListFragmentWishViewModelFactoryProducer
    )
    private lateinit var binding: RefreshRecyclerBinding
    /**
     * Built on first use in initView and kept for the fragment's lifetime, so the same adapter is
     * reattached to each new view.
     */
    private val adapter by lazy {
        MatchSaleAdapter(matchSaleViewModel, wishlistViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is absent, no bean is bound and the view model keeps whatever state it
        // already has.
        arguments?.getParcelable<MatchProBean>("extra_match_product_bean")?.let {
            matchSaleViewModel.bindBean(it)
        }
        // The collectors use the fragment's lifecycleScope, not the view's, and repeatOnLifecycle
        // restarts them each time the fragment reaches STARTED and cancels them when it stops.
        initFlow()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.layout_fragment_sale_pros, container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so detaching it keeps the destroyed RecyclerView from
        // staying referenced.
        binding.recyclerView.adapter = null
        // observeData adds this callback on every onViewCreated, so removing it here keeps
        // callbacks from piling up against old bindings.
        matchSaleViewModel.retryListener.loadingStatus.state.removeOnPropertyChangedCallback(
            loadingStatusCallback
        )
    }

    override fun getPageName(): String {
        return "商详搭配列表"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A spinner restored from saved state is turned off unless the loading status is content.
        if (binding.refreshLayout.isRefreshing && !matchSaleViewModel.retryListener.loadingStatus.isContent()) {
            binding.refreshLayout.setRefreshing(false)
        }
    }

    private fun observeData() {
        matchSaleViewModel.componentList.observe(viewLifecycleOwner) {
            adapter.submitList(it) {
                // Runs only after the diff is committed, so each new list is shown from its top.
                binding.recyclerView.scrollToPosition(0)
            }
        }

        matchSaleViewModel.retryListener.loadingStatus.state.addOnPropertyChangedCallback(
            loadingStatusCallback
        )
    }

    // Stops the refresh indicator once loading ends in an error or empty state.
    private val loadingStatusCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            with(matchSaleViewModel.retryListener.loadingStatus) {
                // Ignores notifications from any observable other than the loading state.
                val isLoadingStatusChanged = sender == state
                if (isLoadingStatusChanged && (isError() || isEmpty() || isNetworkError())) {
                    binding.refreshLayout.setRefreshing(false)
                }
            }
        }
    }

    private fun initFlow() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                matchSaleViewModel.cartFlow.collect {
                    // Navigates to detail using the bound bean's color as the default SKC and the
                    // emitted item's id and handle; with no bean, the event is dropped.
                    matchSaleViewModel.matchProBean?.let { bean ->
                        findFragmentNavController()?.navigate(
                            AppNavDirections.actionToDetail(
                                defaultSkc = bean.color, productId = it.id, productHandleId = it.handle
                            )
                        )
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                matchSaleViewModel.loginFlow.collect {
                    // Only true values lead to the login screen, with this page's name as the
                    // source.
                    if (!it) return@collect
                    findFragmentNavController()?.navigate(AppNavDirections.actionToLogin(fromPage = getPageName()))
                }
            }
        }
    }

    private fun initView() {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.refreshLayout.setColorSchemeColors(0xA88762, 0xBDA180, 0xE9D3BA, 0xF2E5D6)
        binding.refreshLayout.setOnRefreshListener {
            matchSaleViewModel.refresh()
        }
        if (AccountMgr.isLoggedIn() && matchSaleViewModel.pendingProduct != null) {
            // If toWishItem returns null, initView returns early, and this block is its final
            // step.
            val item = matchSaleViewModel.pendingProduct?.toWishItem() ?: return
            ECommerceReporterFacade.reportWishlistAdd(
                item, "商详搭配弹窗", "商详搭配列表"
            )
            wishlistViewModel.addToWishItem(item)
        }
    }
}

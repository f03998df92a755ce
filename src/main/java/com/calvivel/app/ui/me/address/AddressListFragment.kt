/*
 * Shows the signed-in user's addresses as a paged list that can be pulled to refresh, backed by an
 * AddressViewModel that is scoped to this fragment. Data flows from the view model's items
 * LiveData into a lazily built AddressAdapter. Its loading state drives the refresh spinner
 * through an Observable callback. Paging is triggered both by flings and by scrolling to the last
 * row. The binding and the loading callback are tied to the view: the binding is set in
 * onCreateView, both are wired in onViewCreated, and both are released in onDestroyView. The flow
 * collectors started in onCreate outlive any single view.
 */
package com.calvivel.app.ui.me.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.tracking.TrackableFragment
import com.calvivel.app.R
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.ui.settings.CommonTitleDialog
import app.databinding.SwipeListBinding2
import kotlinx.coroutines.launch
import logging.Logger
import app.navigation.AppNavDirections

class AddressListFragment : TrackableFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every `!!` in onViewCreated relies on
     * that window.
     */
    private var binding: SwipeListBinding2? = null

    private val viewModelLazy: Lazy<AddressViewModel> =
        viewModels(factoryProducer = AddressListFragmentViewModelFactoryProducer)
    internal val viewModel get() = viewModelLazy.value

    /**
     * Built once per fragment instance and reused when the view is recreated, so the list survives
     * a back-stack round trip.
     */
    private val adapterLazy: Lazy<AddressAdapter> = lazy {
        AddressAdapter(viewModel)
    }

    // Stops the refresh indicator once loading ends in an error or empty state
    private val loadingCallback = object : Observable.OnPropertyChangedCallback() {
        // Compares the sender with the state object itself, so property changes from any other
        // Observable are ignored.
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val loadingStatus = viewModel.loadingComponent.loadingStatus
            if (sender == loadingStatus.state) {
                if (loadingStatus.isError() || loadingStatus.isEmpty() || loadingStatus.isNetworkError()) {
                    binding?.swipeRefresh?.isRefreshing = false
                }
            }
        }
    }

    override fun getPageName(): String = "地址管理"

    /**
     * Collectors are started here rather than in onViewCreated so they are launched once per
     * fragment instance, not once per view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFlow()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DataBindingUtil.inflate<SwipeListBinding2>(
            inflater,
            R.layout.my_address_fragment,
            container,
            false
        )
            .apply { binding = this }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The state object belongs to the longer-lived view model; without this removal it would
        // keep a callback that captures this fragment after its view is gone.
        viewModel.loadingComponent.loadingStatus.state.removeOnPropertyChangedCallback(loadingCallback)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.d("onViewCreated ${viewModel.hashCode()} ")
        // A user who is not logged in is sent to login with a return deep link, and this screen is
        // popped. The early return skips all wiring below.
        if (!AccountMgr.isBloomLoggedIn()) {
            findFragmentNavController()?.popBackStack()
            findFragmentNavController()?.navigate(
                AppNavDirections.actionToLogin("calvivel://app/address", getPageName()),
            )
            return
        }
        viewModel.reset()
        binding!!.lifecycleOwner = viewLifecycleOwner

        binding!!.recyclerView.setOnFlingListener(object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                // A positive velocityY is a fling toward later rows. Example: rows of 100px, 20
                // items and last visible index 17 give a threshold of 100 × 3 = 300, so a fling of
                // 450 loads more. Returning false lets the RecyclerView still perform its normal
                // fling.
                if (velocityY > 0) {
                    val lastVisiblePosition =
                        (binding!!.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // Load more when the fling would carry past the remaining items
                    if (velocityY > (binding!!.recyclerView[0].measuredHeight * (adapterLazy.value.itemCount - lastVisiblePosition))) {
                        viewModel.loadMoreData()
                    }
                }
                return false
            }

        })

        binding!!.recyclerView.adapter = adapterLazy.value
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false)
        binding!!.recyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Loads more once the last row is visible. With 20 items and last visible index
                // 19, 19 + 1 >= 20 triggers loadMoreData on each further downward scroll event.
                if (dy>0){
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisiblePosition=layoutManager.findLastVisibleItemPosition()
                    if ((lastVisiblePosition+1)>=binding!!.recyclerView.adapter!!.itemCount){
                        viewModel.loadMoreData()
                    }
                }
            }

        })
        binding!!.swipeRefresh.setColorSchemeColors(
            0xA88762,
            0xBDA180,
            0xE9D3BA,
            0xF2E5D6
        )
        // The spinner started by the pull is stopped by loadingCallback only on error, empty or
        // network-error states.
        binding!!.swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
        }
        viewModel.items.observe(viewLifecycleOwner) {
            Logger.d("address data size:${it.size}--refresh:${binding!!.swipeRefresh.isRefreshing}--")
            // An empty list is not submitted, so the previous rows and the current groupAdd
            // visibility stay as they were.
            if (it.isEmpty()) return@observe
            if (binding!!.swipeRefresh.isRefreshing) {
                // The commit callback runs after the diff is applied, so a refreshed list jumps to
                // the top. It uses a safe call because the view may be destroyed by then.
                adapterLazy.value.submitList(it) {
                    binding?.recyclerView?.scrollToPosition(0)
                }
            } else {
                adapterLazy.value.submitList(it)
            }
            binding!!.groupAdd.visibility = if (viewModel.hasAddresses()) View.VISIBLE else View.GONE
        }
        viewModel.loadingComponent.loadingStatus.state.addOnPropertyChangedCallback(loadingCallback)
        binding!!.image.setOnClickListener {
            findFragmentNavController()?.popBackStack()
        }
        binding!!.titleText.setOnClickListener {
            // Rapid repeat taps are dropped. The destination check makes a tap count only while
            // this screen is still the current navigation destination.
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            if (Navigation.findNavController(it).currentDestination?.id == R.id.AddressListFragment) {
                viewModel.emitModifyAddress()
            }
        }
        // The listener is bound to the fragment's lifecycle, not the view's. Registering it again
        // on view recreation replaces the earlier listener for the same key. A missing flag counts
        // as false, so no refresh happens.
        parentFragmentManager.setFragmentResultListener("req_add_result", this@AddressListFragment) { _, bundle ->
            if (bundle.getBoolean("add_key", false)) viewModel.refresh()
        }
    }

    // Each collector runs while the fragment is at least CREATED
    private fun initFlow() {
        // Each of the five blocks is started by repeatOnLifecycle when the fragment reaches
        // CREATED and is cancelled when it is destroyed. They may therefore run while no view or
        // binding exists.
        lifecycleScope.launch {
            this@AddressListFragment.repeatOnLifecycle(
                Lifecycle.State.CREATED,
                AddressListFragmentInitFlowClosure1x1(this@AddressListFragment)
            )
        }
        lifecycleScope.launch {
            this@AddressListFragment.repeatOnLifecycle(
                Lifecycle.State.CREATED,
                AddressListFragmentInitFlowClosure2x1(this@AddressListFragment)
            )
        }
        lifecycleScope.launch {
            this@AddressListFragment.repeatOnLifecycle(
                Lifecycle.State.CREATED,
                AddressListFragmentInitFlowClosure3x1(this@AddressListFragment)
            )
        }
        lifecycleScope.launch {
            this@AddressListFragment.repeatOnLifecycle(
                Lifecycle.State.CREATED,
                AddressListFragmentInitFlowClosure4x1(this@AddressListFragment)
            )
        }
        lifecycleScope.launch {
            this@AddressListFragment.repeatOnLifecycle(
                Lifecycle.State.CREATED,
                AddressListFragmentInitFlowClosure5x1(this@AddressListFragment)
            )
        }
    }

    /**
     * Shows a confirmation dialog, then watches for its view to be destroyed. The dialog reports
     * the user's choice back through its own arguments.
     */
    internal fun showUpdateTips(addressId: String) {
        CommonTitleDialog.Builder()
            .setFunType("address")
            .setTitle(getString(R.string.update_address_tips))
            .build()
            .let {
                childFragmentManager
                    .beginTransaction()
                    .add(it, it.toString())
                    .commit()
                // Passing false limits the callback to direct children of childFragmentManager. It
                // unregisters itself on the first CommonTitleDialog view teardown, so it fires
                // only once.
                childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                        super.onFragmentViewDestroyed(fm, f)
                        if (f is CommonTitleDialog) {
                            childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                            // Missing arguments or a missing key both yield 0, which leaves the
                            // address in place. Only the value 1 deletes it.
                            val isUserExit = f.arguments?.getInt("is_user_exit", 0) ?: 0
                            if (isUserExit == 1) {
                                viewModel.deleteAddress(addressId)
                            }
                        }
                    }
                }, false)
            }
    }
}

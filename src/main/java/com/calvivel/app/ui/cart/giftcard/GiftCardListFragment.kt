/*
 * Shows the cart's gift card list in a slide-in panel with pull-to-refresh, backed by a view model
 * scoped to the host activity. The list reaches the adapter in one of two ways: the slide-in end
 * callback submits it, or the LiveData observer does once that animation is no longer running.
 * Both paths report a show event. A loading-state callback stops the refresh spinner; it is added
 * in onViewCreated and must be removed in onDestroyView.
 */
package com.calvivel.app.ui.cart.giftcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.cart.CartInsertFragment
import com.calvivel.app.ui.common.ViewModelFactories
import com.calvivel.app.ui.widget.GridSpacingDecoration
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.RefreshListBinding2

class GiftCardListFragment : CartInsertFragment() {
    companion object {
        fun newInstance(): GiftCardListFragment {
            val args = Bundle()
            val fragment = GiftCardListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getTitleKey(): String = "GiftCardListFragment"

    /**
     * Because the owner is the activity, the view model outlives this fragment's view and is
     * shared with anything else using the same activity owner.
     */
    private val viewModel: GiftCardListViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )

    private lateinit var binding: RefreshListBinding2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the gift card layout into a RefreshListBinding; the lateinit binding must not
        // be touched before this runs.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_gift_card_dialog,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The activity-scoped state outlives the view, so without this removal the callback would
        // keep a reference to a destroyed binding.
        viewModel.loadingComponent.loadingStatus.state.removeOnPropertyChangedCallback(loadingStatusCallback)
    }

    /**
     * Created on first access in onViewCreated, so it always gets the already-resolved view model.
     */
    private val adapter: GiftCardAdapter by lazy {
        GiftCardAdapter(viewModel)
    }

    override fun getHostTag(): String = "礼品卡列表弹窗"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks here are only tracked, nothing else happens.
        binding.clickBlocker.setOnClickListener {
            trackClick(it)
        }
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(1, ScreenUtils.DensityUtils.dp(16)))
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // When the slide-in finishes, the current items are submitted if present. Only
        // GiftCardComponent entries feed the event, joined with ";", so codes A and B report
        // "A;B".
        slideIn(binding.root) {
            viewModel.items.value?.let {
                ECommerceReporterFacade.reportEvent(
                    "CartGiftcardListShow",
                    mapOf("giftcard_code" to it.filterIsInstance<GiftCardComponent>().joinToString(";") {
                        it.item.code
                    }))
                adapter.submitList(it)
            }
        }
        // LiveData delivers any current value right after observe. If the animation is still
        // running, that value is left to the end callback above.
        viewModel.items.observe(viewLifecycleOwner) {
            // While the slide-in animation runs, its end callback submits the list instead.
            if (slideAnimator?.isRunning == true) return@observe
            adapter.submitList(it)
            ECommerceReporterFacade.reportEvent(
                "CartGiftcardListShow",
                mapOf("giftcard_code" to it.filterIsInstance<GiftCardComponent>().joinToString(";") {
                    it.item.code
                }))
        }
        // A load starts every time the view is created, not only on first show.
        viewModel.refresh()
        binding.refreshLayout.setColorSchemeColors(0xFFA88762.toInt(), 0xFFBDA180.toInt(), 0xFFE9D3BA.toInt(), 0xFFF2E5D6.toInt())
        binding.refreshLayout.setOnRefreshListener {
            loadData()
        }
        viewModel.loadingComponent.loadingStatus.state.addOnPropertyChangedCallback(loadingStatusCallback)
        binding.topShadowBg.setOnClickListener {
            // Within the fast-click window the click is tracked but the panel stays open.
            if (isFastClick(it)) {
                trackClick(it)
                return@setOnClickListener
            }
            closeWithAnimation(binding.clContent, binding.topShadowBg, getTitleKey())
            trackClick(it)
        }
        binding.closeButton.setOnClickListener {
            if (isFastClick(it)) {
                trackClick(it)
                return@setOnClickListener
            }
            closeWithAnimation(binding.clContent, binding.topShadowBg, getTitleKey())
            trackClick(it)
        }
    }

    private fun trackClick(view: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun loadData() {
        viewModel.refresh()
    }

    /**
     * Reacts only to changes of the state field. Error, empty and network-error states end the
     * refresh spinner; any other state leaves it unchanged.
     */
    private val loadingStatusCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val loadingStatus = viewModel.loadingComponent.loadingStatus
            if (sender == loadingStatus.state) {
                when {
                    loadingStatus.isError() ||
                    loadingStatus.isEmpty() ||
                    loadingStatus.isNetworkError() ->
                        binding.refreshLayout.isRefreshing = false
                }
            }
        }
    }
}

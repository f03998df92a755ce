/*
 * Shows a sliding coupon list panel backed by view models shared with the host activity. The cart
 * components LiveData feeds a RecyclerView adapter. Each list it submits is reported as a
 * "CartCouponsListShow" event carrying the coupon codes. Pull-to-refresh asks the coupon view
 * model to reload, and a property callback on its tips state stops the spinner when loading ends
 * in an error or empty state. That callback is added in onViewCreated and must be removed in
 * onDestroyView, because the activity-scoped view model outlives this view and its binding.
 */
package com.calvivel.app.ui.cart.coupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RefreshListBinding4
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.cart.CartInsertFragment
import com.calvivel.app.ui.cart.CartViewModel
import com.calvivel.app.ui.cart.SummaryViewModel
import com.calvivel.app.ui.common.ViewModelFactories
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CouponListFragment : CartInsertFragment() {

    private lateinit var binding: RefreshListBinding4

    /**
     * Built lazily on first use, so it receives the same activity-scoped coupon and cart view
     * models that the panel reads.
     */
    private val couponAdapter: CouponAdapter by lazy {
        CouponAdapter(couponViewModel, cartViewModel)
    }
    private val couponViewModel: CouponListViewModel by activityViewModels {
        ViewModelFactories.getFactory()
    }
    private val cartViewModel: CartViewModel by activityViewModels {
        ViewModelFactories.getFactory()
    }
    private val summaryViewModel: SummaryViewModel by activityViewModels {
        ViewModelFactories.getFactory()
    }

    // Stops the refresh indicator once loading ended in an error or empty state
    private val propertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            with(couponViewModel.tipsState) {
                // Only reacts when the sender is the tipsState.state observable itself; changes
                // from any other observable are ignored.
                when (sender) {
                    state -> {
                        if (isError() || isEmpty() || isNetworkError()) binding.refresh.isRefreshing = false
                    }
                }
            }
        }
    }

    override fun getTitleKey() = "CouponListFragment"
    override fun getHostTag() = "阶梯优惠券弹窗"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_coupon_list_dialog,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        couponViewModel.tipsState.state.removeOnPropertyChangedCallback(propertyChangedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val slideView = binding.root
        // prepareSlideIn runs before slideIn so the panel starts from its pre-animation position.
        prepareSlideIn()
        binding.setListModel(summaryViewModel.loadState)
        slideIn(slideView) {
            // Reads the LiveData's current value rather than waiting for an emission, so a list
            // the observer skipped while slideAnimator was running is still shown when this block
            // runs afterwards.
            val data = couponViewModel.getCartComponentsLiveData().value

            if (null != data) {
                couponAdapter.submitList(data)
                ECommerceReporterFacade.sensorReporter.reportEvent(
                    "CartCouponsListShow",
                    mapOf("coupon_code" to (data.filterIsInstance<CouponComponent>().joinToString(";") { it.coupon.couponCode }))
                )
            }
        }

        couponViewModel.getCartComponentsLiveData().observe(viewLifecycleOwner) { data ->
            val isAnimRunning = slideAnimator?.isRunning ?: false
            // While the slide animation runs, updates are dropped rather than submitted
            // mid-animation; the slideIn block is what then shows the data.
            if (isAnimRunning) {
                return@observe
            }
            couponAdapter.submitList(data)
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "CartCouponsListShow",
                mapOf("coupon_code" to (data.filterIsInstance<CouponComponent>().joinToString(";") { it.coupon.couponCode }))
            )
        }

        binding.subtitle.setOnClickListener {
            trackViewClick(it)
        }

        binding.topShadowBg.setOnClickListener {
            onTitleClick(it)
        }

        binding.icon.setOnClickListener {
            onBottomClick(it)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = couponAdapter
        binding.refresh.setColorSchemeColors(
            0xFFA88762.toInt(),
            0xFFBDA180.toInt(),
            0xFFE9D3BA.toInt(),
            0xFFF2E5D6.toInt(),
        )
        // The first load passes no argument, while a pull-to-refresh passes true.
        couponViewModel.refreshCouponList()
        binding.refresh.setOnRefreshListener {
            refreshCoupons()
        }
        // Registered after the initial refresh is requested; onDestroyView removes it.
        couponViewModel.tipsState.state.addOnPropertyChangedCallback(propertyChangedCallback)
    }

    private fun trackViewClick(it: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    private fun onTitleClick(it: View) {
        // Either way the click is tracked, but the panel closes only when isFastClick returns
        // false.
        if (it.isFastClick())
            trackViewClick(it)
        else {
            // Animates clContent and topShadowBg out and passes the same key as titleKey.
            closeWithAnimation(binding.clContent, binding.topShadowBg, "CouponListFragment")
            trackViewClick(it)
        }
    }

    private fun onBottomClick(it: View) {
        if (it.isFastClick())
            trackViewClick(it)
        else {
            // Identical to onTitleClick, so the icon and the top shadow behave the same way.
            closeWithAnimation(binding.clContent, binding.topShadowBg, "CouponListFragment")
            trackViewClick(it)
        }
    }

    private fun refreshCoupons() {
        couponViewModel.refreshCouponList(true)
    }

    companion object {
        fun createInstance(): CouponListFragment {
            // The fragment takes no arguments; the bundle stays empty and all data comes from the
            // shared view models.
            val args = Bundle()
            val fragment = CouponListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

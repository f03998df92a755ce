/*
 * Shows the cart's coupon list as a sliding panel. Coupons come from a CouponListViewModel shared
 * with the host activity. The list is submitted from the slideIn callback and from a LiveData
 * observer, and the observer skips updates while slideAnimator is running. Tapping the shadow or
 * the image closes the panel with animation.
 */
package com.calvivel.app.ui.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.common.ViewModelFactories
import com.calvivel.app.ui.cart.coupon.CouponListViewModel
import com.calvivel.app.ui.widget.GridSpacingDecoration
import app.databinding.ListSectionBinding2

class DiscountTipsFragment : CartInsertFragment() {
    override fun getAnimationDuration(): Long = 200L
    override fun getHostTag(): String = "购物车折扣弹窗"
    override fun getTitleKey(): String = "DiscountTipsFragment"
    override fun getSlideDistanceRatio(): Float = 0.428f

    private lateinit var binding: ListSectionBinding2
    /**
     * Scoped to the activity, so this panel reads the same coupon list as other users of the
     * activity's view model.
     */
    private val couponViewModel: CouponListViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )

    /**
     * Built on first use, once couponViewModel can be resolved from the activity.
     */
    private val tipsAdapter by lazy {
        CouponListAdapter(couponViewModel)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.layout_discount_tips_dialog, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reported each time the view is created, with an empty property map.
        ECommerceReporterFacade.sensorReporter.reportEvent("CartEventDiscountShow", HashMap<String, Any>())

        // One vertical column, so GridSpacingDecoration is given a span count of 1 and an 8dp gap.
        binding.listView.layoutManager=LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false)
        binding.listView.adapter = tipsAdapter
        binding.listView.addItemDecoration(
            GridSpacingDecoration(
                1,
                ScreenUtils.dp(8)
            )
        )

        // When the callback runs it submits the latest value, which covers updates the observer
        // dropped during the animation.
        slideIn(binding.root) {
            couponViewModel.couponListLiveData.value?.let {
                tipsAdapter.submitList(it)
            }
        }
        couponViewModel.couponListLiveData.observe(viewLifecycleOwner){
            // A null slideAnimator counts as not running, so updates go straight to the adapter.
            if (slideAnimator?.isRunning == true) {
                return@observe
            }

            tipsAdapter.submitList(it)
        }

        binding.closeButton.setOnClickListener {  }
        // Both the shadow and the image close the panel the same way, passing titleKey.
        binding.topShadowBg.setOnClickListener {
            // ignore rapid repeated clicks
            if (it.isFastClick()) return@setOnClickListener
            closeWithAnimation(binding.clContent, binding.topShadowBg, getTitleKey())
        }
        binding.imageView.setOnClickListener {
            // ignore rapid repeated clicks
            if (it.isFastClick()) return@setOnClickListener
            closeWithAnimation(binding.clContent, binding.topShadowBg, getTitleKey())
        }
    }

    companion object {

        /**
         * Uses an empty Bundle because the panel takes no arguments.
         */
        fun newInstance(): DiscountTipsFragment {
            val args = Bundle()

            val fragment = DiscountTipsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

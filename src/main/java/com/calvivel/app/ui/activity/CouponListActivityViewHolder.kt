/*
 * Shows one coupon-list activity page in the banner: a cover image, texts, a button, a vertical
 * list of coupons and a countdown to the activity's end. bindData fills the views from the
 * ActivityVo and feeds CouponAdapter one row component per coupon. It then starts a coroutine that
 * refreshes the countdown every second, cancelling the previous coroutine first so a recycled
 * holder never runs two. Clicks on the button and on the description view go through the companion
 * helpers, which report analytics and pass a URL to the shared callback.
 */
package com.calvivel.app.ui.activity

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import banner.BannerViewHolder
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.ComponentAdapter
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.vo.ActivityVo
import com.calvivel.app.repository.vo.CouponVo
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.widget.GridSpacingDecoration
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.CouponItemBinding2
import app.databinding.TwoTextBinding2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class CouponListActivityViewHolder(itemView: View, private val clickCallback: (String) -> Unit) :
    BannerViewHolder(itemView) {
    private val binding = CouponItemBinding2.inflate(itemView)
    private val adapter = CouponAdapter()

    private var activity: ActivityVo? = null
    private var countdownJob: Job? = null

    /**
     * The decoration is added once at construction, so repeated binds of a recycled holder do not
     * stack spacing.
     */
    init {
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                1,
                ScreenUtils.dp2px(10f).toInt(),
                ScreenUtils.dp2px(20f).toInt(),
                ScreenUtils.dp2px(40f).toInt(),
            ),
        )
    }

    /**
     * A null coupon yields the tips row type and any other coupon yields the coupon row type;
     * CouponAdapter uses that type to choose the holder.
     */
    data class ActivityCouponItemComponent(val coupon: CouponVo?) : Component2(if (coupon == null) TYPE_COUPON_DESC_TIPS else TYPE_COUPON_ITEM)

    class CouponAdapter : ComponentAdapter() {
        override fun createComponentViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return when (viewType) {
                TYPE_COUPON_ITEM -> CouponItemViewHolder(parent)
                TYPE_COUPON_DESC_TIPS -> CouponDescTipsViewHolder(parent)
                else -> throw IllegalArgumentException()
            }
        }

        /**
         * Delegates straight to createComponentViewHolder, so a view type other than the two row
         * constants throws IllegalArgumentException.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return createComponentViewHolder(parent, viewType)
        }
    }

    public override fun bind(data: Any?, position: Int, pageSize: Int) {
        bindData(data as ActivityComponent, position, pageSize)
    }

    fun bindData(data: ActivityComponent, position: Int, pageSize: Int) {
        // Cancel before rebinding, because the old loop captured the previous activity and would
        // keep writing its countdown into these views.
        countdownJob?.cancel()
        activity = data.activity

        activity?.let {
            binding.titleView.setOnClickListener { view ->
                onRedirectClick(it, this, view)
            }
            Glide.with(binding.root.context).load(it.picture ?: "").centerCrop().placeholder(R.color.theme_bg_color)
                .into(binding.coverImage)
            binding.actionView.text = it.title
            binding.validityView.text = it.descript
            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
            // The coupon list is forced non-null, so an activity with no coupon list throws here.
            adapter.submitList(it.coupon!!.map { coupon -> ActivityCouponItemComponent(coupon) })
            binding.titleView.text = it.button_name
            binding.descriptionView.setOnClickListener { view ->
                onVipCouponsClick(this, view)
            }
            binding.titleView.setTextColor(it.buttonTextColor())
            binding.titleView.backgroundTintList = ColorStateList.valueOf(it.buttonBgColor())
            binding.titleView.background =
                ContextCompat.getDrawable(binding.root.context, R.drawable.bg_radius_6)
            // Draw the countdown at once, since the loop below waits a second before its first
            // update.
            updateCountdown(it)

            // The loop runs until it is cancelled or the view-tree lifecycle owner's scope ends.
            // If the view has no owner yet, no job starts and the countdown stays as first drawn.
            countdownJob = binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                while (true) {
                    delay(1000)
                    updateCountdown(it)
                }
            }
        }
    }

    private fun updateCountdown(activityVo: ActivityVo) {
        val time = activityVo.endTime() - System.currentTimeMillis()
        // Hides the countdown when the activity has ended or when its end is 7 days (604,800,000
        // ms) or more away.
        if (time < 1 || time >= TimeUnit.DAYS.toMillis(7)) {
            binding.group.visibility = View.GONE
            binding.originalPriceView.visibility = View.GONE
        } else {
            binding.group.visibility = View.VISIBLE
            // Splits the remaining milliseconds into parts. For example, 90,061,000 ms gives day
            // 1, hour 1, minute 1 and second 1, and 3,723,000 ms gives 0, 1, 2 and 3.
            val day = time / (24 * 60 * 60 * 1000)
            val hour = (time - (day * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000)
            val minute = (time - (day * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000)) / (60 * 1000)
            val second =
                (((time - (day * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000)) - (minute * 60 * 1000))) / 1000
            // With at least one whole day left, only the day count plus one is shown, so
            // 90,061,000 ms shows "2". Under a day it shows hh:mm:ss, for example "01:02:03".
            val date = if (day > 0) {
                binding.originalPriceView.visibility = View.VISIBLE
                String.format("%d", day + 1)
            } else {
                binding.originalPriceView.visibility = View.GONE
                String.format("%02d:%02d:%02d", hour, minute, second)
            }
            binding.couponValueView.text = date
        }
    }

    class CouponItemViewHolder(parent: ViewGroup) : BaseViewHolder(R.layout.layout_activity_coupon_list_item, parent) {

        override fun bind(data: Any) {
            bindItem(data as ActivityCouponItemComponent)
        }

        fun bindItem(data: ActivityCouponItemComponent) {
            (binding as TwoTextBinding2).subtitleText.text = data.coupon!!.coupon_title
            (binding as TwoTextBinding2).titleText.text = data.coupon!!.coupon_descript
            // Only an empty description hides the title, and INVISIBLE keeps its space in the
            // layout. A null description leaves the title visible.
            if (data.coupon!!.coupon_descript?.isEmpty() == true) {
                (binding as TwoTextBinding2).titleText.visibility = View.INVISIBLE
            } else {
                (binding as TwoTextBinding2).titleText.visibility = View.VISIBLE
            }
        }
    }

    class CouponDescTipsViewHolder(parent: ViewGroup) : BaseViewHolder(R.layout.layout_activity_coupon_list_desc_tips_item, parent) {

        override fun bind(data: Any) {
            bindItem(data as ActivityCouponItemComponent)
        }

        /**
         * The tips row binds nothing from the component.
         */
        fun bindItem(data: ActivityCouponItemComponent) {
        }
    }

    companion object {
        private const val TYPE_COUPON_ITEM = 1911
        private const val TYPE_COUPON_DESC_TIPS = 1912

        /**
         * Reports HomeActivityClick with the activity's report data before passing the redirect
         * URL to the callback, or an empty string when the URL is null.
         */
        private fun onRedirectClick(activityVo: ActivityVo, holder: CouponListActivityViewHolder, view: View) {
            val params = activityVo.toReportData()
            ECommerceReporterFacade.sensorReporter.reportEvent("HomeActivityClick", params)
            holder.clickCallback.invoke(activityVo.redirect_url.orEmpty())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Passes the member config's VIP coupons URL to the callback, or an empty string when the
         * config or the URL is null.
         */
        private fun onVipCouponsClick(holder: CouponListActivityViewHolder, view: View) {
            holder.clickCallback.invoke(GlobalConfigMgr.getMemberConfig()?.vip_coupons_url.orEmpty())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}

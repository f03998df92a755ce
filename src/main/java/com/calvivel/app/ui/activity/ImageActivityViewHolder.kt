/*
 * Shows one image activity page in the banner: a picture, a button and a countdown whose colors
 * come from the activity's extend settings. bindData cancels any running countdown coroutine,
 * fills the views, draws the countdown once and then refreshes it every second in the view's
 * lifecycle scope. The button click goes through the companion helper, which reports analytics and
 * passes the redirect URL to the shared callback.
 */
package com.calvivel.app.ui.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import banner.BannerViewHolder
import com.calvivel.app.R
import com.calvivel.app.repository.vo.ActivityVo
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.ActivityInfoItemBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ImageActivityViewHolder(itemView: View, private val clickCallback: (String) -> Unit) :
    BannerViewHolder(itemView) {
    private val binding = ActivityInfoItemBinding.inflate(itemView)

    private var activity: ActivityVo? = null

    private var countdownJob: Job? = null

    public override fun bind(data: Any?, position: Int, pageSize: Int) {
        bindData(data as ActivityComponent, position, pageSize)
    }

    fun bindData(data: ActivityComponent, position: Int, pageSize: Int) {
        activity = data.activity
        countdownJob?.cancel()
        // Clearing the field means a bind with no activity leaves no reference to a stale job.
        countdownJob = null

        data.activity?.let {
            binding.titleText.setOnClickListener { view ->
                onRedirectClick(it, this, view)
            }
            Glide.with(binding.root.context).load(it.picture ?: "").centerCrop().placeholder(R.color.theme_bg_color)
                .into(binding.image)
            binding.titleText.text = it.button_name
            binding.titleText.setTextColor(it.buttonTextColor())
            binding.titleText.backgroundTintList = ColorStateList.valueOf(it.buttonBgColor())
            binding.titleText.background =
                ContextCompat.getDrawable(binding.root.context, R.drawable.bg_radius_6)
            updateCountdown(it)
            // Ticks until the next bind cancels it or the lifecycle owner's scope ends. If no
            // owner is found, the countdown is not refreshed after the first draw.
            countdownJob = binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                while (true) {
                    delay(1000)
                    updateCountdown(it)
                }
            }
            // Color.parseColor throws IllegalArgumentException on a malformed string. Each color
            // falls back to the same default string when extend or the field is null.
            binding.countdownLayout.setBackgroundColor(Color.parseColor(it.extend?.countdown_bgcolor ?: "#00000000"))
            binding.countdownText.setTextColor(
                Color.parseColor(
                    it.extend?.countdown_textcolor ?: "#00000000",
                ),
            )
            // The subtitle and the price share the countdown description color.
            binding.subtitleText.setTextColor(
                Color.parseColor(
                    it.extend?.countdown_desc_textcolor ?: "#00000000",
                ),
            )
            binding.priceText.setTextColor(
                Color.parseColor(
                    it.extend?.countdown_desc_textcolor ?: "#00000000",
                ),
            )
        }
    }

    private fun updateCountdown(activityVo: ActivityVo) {
        val time = activityVo.endTime() - System.currentTimeMillis()
        // Unlike the coupon holder there is no 7-day cap, so any positive remaining time shows the
        // countdown.
        if (time < 1) {
            binding.priceText.visibility = View.GONE
            binding.countdownText.visibility = View.GONE
            binding.subtitleText.visibility = View.GONE
            binding.countdownLayout.visibility = View.GONE
        } else {
            binding.subtitleText.visibility = View.VISIBLE
            binding.countdownText.visibility = View.VISIBLE
            binding.countdownLayout.visibility = View.VISIBLE
            // Uses the same split as the coupon holder: 3,723,000 ms gives 0 days, 1 hour, 2
            // minutes and 3 seconds, shown as "01:02:03".
            val day = time / (24 * 60 * 60 * 1000)
            val hour = (time - (day * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000)
            val minute = (time - (day * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000)) / (60 * 1000)
            val second =
                (((time - (day * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000)) - (minute * 60 * 1000))) / 1000
            // priceText appears only in day mode, which shows the day count plus one; for example,
            // 2 days 5 hours left shows "3".
            val date = if (day > 0) {
                binding.priceText.visibility = View.VISIBLE
                String.format("%d", day + 1)
            } else {
                binding.priceText.visibility = View.GONE
                String.format("%02d:%02d:%02d", hour, minute, second)
            }
            binding.countdownText.text = date
        }
    }

    companion object {
        /**
         * Reports HomeActivityClick first, then passes the redirect URL to the callback, or an
         * empty string when the URL is null.
         */
        private fun onRedirectClick(activityVo: ActivityVo, holder: ImageActivityViewHolder, view: View) {
            val params = activityVo.toReportData()
            ECommerceReporterFacade.sensorReporter.reportEvent("HomeActivityClick", params)
            holder.clickCallback.invoke(activityVo.redirect_url.orEmpty())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}

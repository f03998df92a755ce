/*
 * Shows a countdown banner with day, hour, minute and second texts, a price block and a tappable
 * background image, all through one data-binding layout. bindSettings stores the settings in the
 * binding and starts a CountdownTicker toward their end time, and each tick writes the remaining
 * time back through setTexts. Detaching cancels the timer, and attaching again restarts it from
 * the stored settings, so the time shown is always recomputed from the clock. When the end time
 * has passed, the texts become dashes and countDownFinishCallback runs.
 */
package com.calvivel.app.ui.detail.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.databinding.CountdownBinding
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.util.padTwoDigits
import com.calvivel.app.repository.vo.CountdownSettings
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CountdownActView : FrameLayout {

    /**
     * Runs both when the end time has already passed at start and when a running timer finishes,
     * so it can run again after each reattach of an expired banner.
     */
    var countDownFinishCallback: (() -> Unit)? = null

    /**
     * Null whenever no countdown is running; replaced timers are cancelled first so only one
     * ticker writes the texts.
     */
    private var timer: CountDownTimer? = null

    private lateinit var binding: CountdownBinding

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {

        // Inflated with attachToRoot false and added below, so the binding keeps a reference to
        // its root.
        val binding = DataBindingUtil.inflate<CountdownBinding>(
            LayoutInflater.from(context),
            R.layout.countdown_act_item, this, false
        )
        this.binding = binding
        addView(binding.root)
    }

    /**
     * Works from the absolute end time, so calling it again, as onAttachedToWindow does, picks up
     * the correct remaining time after any pause.
     */
    private fun startCountdown(endMsec: Long) {
        val current = System.currentTimeMillis()
        val countdown = endMsec - current

        // An end time at or before now never starts a timer and goes straight to the finished
        // state.
        if (countdown <= 0) {
            timer?.cancel()
            timer = null
            setTexts("-", "-", "-", "-")
            countDownFinishCallback?.invoke()
            return
        }

        timer?.cancel()
        timer = CountdownTicker(countdown, this).apply { start() }
    }

    private fun setTexts(
        day: String, hour: String, min: String, sec: String
    ) {
        binding.tvDay.text = day

        binding.tvHour.text = hour

        binding.tvMin.text = min

        binding.tvSec.text = sec
    }

    @SuppressLint("SetTextI18n")
    fun bindSettings(settings: CountdownSettings, type: Int) {
        binding.settings = settings
        startCountdown(settings.endTimeMsec())
        // ORing the flag keeps the paint's other flags while adding the strike-through for the old
        // price.
        binding.tvOriginPrice.paint.apply {
            flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
            isAntiAlias = true
        }
        // Type 1 uses the activity background colour and image, and taps go to onBannerClick. Type
        // 2 sizes the detail image to screen width, and taps go to onDetailBannerClick. Any other
        // type only starts the countdown and styles the price.
        when (type) {
            1 -> {
                binding.tvDetail.isVisible = false
                binding.ivBg.setBackgroundColor(settings.activityBgColor())
                Glide.with(context).load(settings.activity_bg_img_url).centerCrop().error(
                    R.color.image_placeholder
                ).placeholder(R.color.image_placeholder).into(binding.ivBg)

                binding.ivBg.setOnClickListener {
                    onBannerClick(settings, it)
                }
                return
            }
            2 -> {
                binding.tvDetail.isVisible =
                    settings.isCountdown && settings.detail_text.isNotEmpty()
                Glide.with(context).load(settings.detail_m_bg?.url ?: "").centerCrop().error(
                    R.color.transparent
                ).placeholder(R.color.transparent).into(binding.ivBg)
                // Without a detail image there is nothing to size, so the height and click
                // listener are skipped.
                val image = settings.detail_m_bg ?: return
                // Scales the image height to the screen width, multiplying before dividing; for
                // example, width 1080 and image 750×1000 give 1080*1000/750 = 1440 px, and the
                // click area becomes 960 px.
                val displayHeightPx =
                    (ScreenUtils.getScreenWidth() * image.height) / image.width
                binding.ivBg.layoutParams = binding.ivBg.layoutParams.apply {
                    height = displayHeightPx
                }
                binding.viewClickArea.layoutParams = binding.viewClickArea.layoutParams.apply {
                    height = (displayHeightPx * 2F / 3F).toInt()
                }

                binding.viewClickArea.setOnClickListener {
                    onDetailBannerClick(settings, it)
                }
            }
        }
    }

    fun bindPrices(nowPrice: String, originPrice: String, discount: Int) {
        binding.tvNowPrice.isVisible = true
        binding.tvNowPrice.text = nowPrice
        binding.tvOriginPrice.text = originPrice
        // A blank or whitespace-only original price hides the struck-through text.
        binding.tvOriginPrice.isVisible = originPrice.trim().isNotEmpty()
        binding.tvPriceTag.text =
            HtmlCompat.fromHtml(
                binding.root.context.getString(R.string.discount_value, discount),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        // A zero discount hides the tag even though its text is still set.
        binding.tvPriceTag.isVisible = discount != 0
    }

    /**
     * Restarts the countdown that onDetachedFromWindow cancelled, only once settings have been
     * bound.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.settings?.let { settings ->
            startCountdown(settings.endTimeMsec())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
        timer = null
    }

    /**
     * Updates the day, hour, minute and second texts once per second.
     */
    private class CountdownTicker(millis: Long, private val view: CountdownActView) :
        CountDownTimer(millis, 1000L) {
        override fun onFinish() {
            view.setTexts("-", "-", "-", "-")
            view.countDownFinishCallback?.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Ticks arriving after the hosting activity is finishing or destroyed are ignored, so
            // no views are touched.
            if (view.binding.root.context is Activity) {
                if ((view.binding.root.context as Activity).isFinishing) return
                if ((view.binding.root.context as Activity).isDestroyed) return
            }

            // Splits the remainder by integer division; for example, 90,061,000 ms gives 1 day, 1
            // hour, 1 minute and 1 second.
            val day = millisUntilFinished / (1000 * 60 * 60 * 24)

            val hour = (millisUntilFinished - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)

            val min =
                (millisUntilFinished - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60)

            val se =
                (millisUntilFinished - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - min * (1000 * 60)) / 1000

            // The day text and its colon appear only when at least one full day remains and the
            // settings mark this as a countdown.
            view.binding.tvDay.isVisible = day > 0 && view.binding.settings?.isCountdown == true
            view.binding.tvDayColon.isVisible = day > 0 && view.binding.settings?.isCountdown == true
            view.setTexts(day.padTwoDigits(), hour.padTwoDigits(), min.padTwoDigits(), se.padTwoDigits())
        }
    }

    companion object {
        /**
         * Opens settings.link through the view's navigation controller, if one is found, then
         * reports the click to Sensors analytics.
         */
        private fun onBannerClick(
            settings: CountdownSettings,
            view: View
        ) {
            view.findViewNavController()?.navigateToUrl(Uri.parse(settings.link))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun onDetailBannerClick(
            settings: CountdownSettings,
            view: View
        ) {
            view.findViewNavController()?.navigateToUrl(Uri.parse(settings.link))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}

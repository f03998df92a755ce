/*
 * A FrameLayout that inflates a cart badge layout, shows a count on its label and handles taps on
 * its frame. The init block inflates the binding before attaching the click listener, because the
 * listener reads binding.frame. setBadgeCount sizes and pads the label for each count range. Once
 * setClick supplies a callback, that callback replaces the default navigation to the cart screen.
 */
package com.calvivel.app.ui.cart

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.FrameItemBinding
import app.navigation.AppNavDirections
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.findViewNavController
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 #komment 购物车数量气泡样式-事件：数量变化时，设置气泡数量值，如：1、点击事件；
 */
class CartNumLayout(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    private lateinit var binding: FrameItemBinding
    private var clickCallback: (() -> Unit)? = null

    init {
        initBinding(context)
        setupClickListener()
    }

    private fun initBinding(context: Context) {
        // The layout is inflated with this view as parent but not attached, so its root gets
        // FrameLayout params; addView then attaches it.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.lauout_cart_num,
            this,
            false
        )
        addView(binding.root)

    }

    private fun setupClickListener() {
        binding.frame.setOnClickListener { view ->
            if (view.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }

            // runCatching swallows any exception from the callback or from navigation, so the
            // tracking call below still runs.
            runCatching {
                // invoke returns Unit, which is non-null, so the navigation fallback runs only
                // when no callback has been set.
                clickCallback?.invoke()
                    ?: run {
                        val navController = this.findViewNavController()
                        // The safe call skips navigation without error when findViewNavController
                        // returns null.
                        navController?.navigate(AppNavDirections.actionToCart(isFromHomeTab = false))
                    }

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    fun setBadgeCount(count: Int) {
        // Counts of zero or below hide the label, and its text and params stay as last set.
        if (count <= 0) {
            binding.label.visibility = View.GONE
        } else {
            binding.label.visibility = View.VISIBLE
            // Each branch replaces the label's params and padding, so a switch between ranges
            // keeps no older margin. For example, 5 gives a fixed 16dp square with a 2dp top
            // margin, 42 a wrap-width 16dp-high label with 4dp side padding, and 150 shows "99+".
            val number = when {
                count > 99 -> {
                    val marginParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        ScreenUtils.dp(16f).toInt()
                    )
                        .apply {
                            gravity = Gravity.END
                            // The negative 7dp end margin pulls the wider "99+" label past the
                            // frame's end edge.
                            setMargins(0, 0, -(ScreenUtils.dp(7f).toInt()), 0)
                        }
                    binding.label.layoutParams = marginParams
                    binding.label.setPadding(ScreenUtils.dp(3f).toInt(), 0, ScreenUtils.dp(3f).toInt(), 0)
                    "99+"
                }
                count > 9 -> {
                    val marginParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        ScreenUtils.dp(16f).toInt()
                    )
                        .apply {
                            gravity = Gravity.END
                            setMargins(0, 0, 0, 0)
                        }
                    binding.label.layoutParams = marginParams
                    binding.label.setPadding(ScreenUtils.dp(4f).toInt(), 0, ScreenUtils.dp(4f).toInt(), 0)
                    count.toString()
                }
                else -> {
                    val marginParams = LayoutParams(
                        ScreenUtils.dp(16f).toInt(),
                        ScreenUtils.dp(16f).toInt(),
                    )
                        .apply {
                            gravity = Gravity.END
                            setMargins(0, ScreenUtils.dp(2f).toInt(), 0, 0)
                        }
                    binding.label.layoutParams = marginParams
                    binding.label.setPadding(0, 0, 0, 0)
                    count.toString()
                }
            }
            binding.label.text = number
        }
    }
    // 显式设置点击回调
    fun setClick(block: () -> Unit) {
        this.clickCallback = block
    }

}

/*
 * Dialog-style fragment shown after an out-of-stock registration, with a close action and a shop
 * action. newInstance attaches an empty arguments Bundle. onShopClick writes key_user_click_shop
 * into that Bundle before dismissing, so the flag stays readable from the fragment's arguments.
 * onResume sizes the window to 80% of screen width and centers it.
 */
package com.calvivel.app.ui.detail.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.isFastClick
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.ImageTextsBinding
import app.ui.tracking.SensorsBaseFragment

class OutOfStockSuccessDialogFragment : SensorsBaseFragment() {

    private lateinit var binding: ImageTextsBinding

    override fun getPageName(): String = "商品缺货登记成功弹窗"

    companion object {

        fun newInstance(): OutOfStockSuccessDialogFragment {
            // The empty Bundle matters: without it arguments would be null, and the safe call in
            // onShopClick would silently drop the shop flag.
            return OutOfStockSuccessDialogFragment().apply { arguments = Bundle() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.register_out_of_stock_layout, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Assumes the dialog and its window exist at resume, since the !! throws otherwise. For
        // example, a 720 px wide screen gives a 576 px wide window.
        dialog!!.window!!.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            statusBarColor = Color.TRANSPARENT
            val params = attributes
            params.width = (ScreenUtils.getScreenWidth() * 0.8).toInt()
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.icon.setOnClickListener {
            this.onCloseClick(it)
        }
        binding.titleView.setOnClickListener {
            this.onShopClick(it)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onShopClick(view: View) {
        // When isFastClick returns true, the tap is only tracked: the flag is not set and the
        // dialog stays open.
        if (isFastClick(view)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        arguments?.putBoolean("key_user_click_shop", true)
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}

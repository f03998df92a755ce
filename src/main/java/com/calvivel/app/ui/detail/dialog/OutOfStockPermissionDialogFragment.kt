/*
 * Dialog-style fragment that shows one out-of-stock product's image, title, color and size, with a
 * close action and a request action. newInstance stores the four strings in the arguments Bundle,
 * and onViewCreated reads them back into the views and wires both click handlers. onResume then
 * sizes the window. A request tap writes key_user_click_enable into that same arguments Bundle
 * before dismissing, so the flag can still be read from the fragment's arguments after it closes.
 */
package com.calvivel.app.ui.detail.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import com.calvivel.app.R
import com.calvivel.app.common.util.ImageLoader
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.isFastClick
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.ProductItemBinding
import app.ui.tracking.SensorsBaseFragment

class OutOfStockPermissionDialogFragment : SensorsBaseFragment() {

    private lateinit var binding: ProductItemBinding

    override fun getPageName(): String = "商品缺货申请权限弹窗"

    companion object {

        /**
         * The keys written here must match the ones read in onViewCreated, or those views fall
         * back to empty text.
         */
        fun newInstance(imageUrl: String, title: String, color: String, size: String): OutOfStockPermissionDialogFragment {
            val bundle = Bundle()
            bundle.putString("key_pro_image", imageUrl)
            bundle.putString("key_pro_title", title)
            bundle.putString("key_pro_color", color)
            bundle.putString("key_pro_size", size)
            val fragment = OutOfStockPermissionDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.register_out_of_stock_pre_layout, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and needs both dialog and its window to be non-null, or the !!
        // throws. Width is 80% of screen width, so 1080 px gives 864 px; height wraps content and
        // the window is centered.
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
        binding.image.setOnClickListener {
            this.onCloseClick(it)
        }
        binding.titleView.setOnClickListener {
            this.onRequestClick(it)
        }
        // A missing arguments Bundle or a missing key falls back to an empty string, so no view
        // receives null. The image is requested at width 300.
        val img = arguments?.getString("key_pro_image", "") ?: ""
        with(ImageLoader) {
            binding.photo.loadInto(img, width = 300)
        }
        val proColor = arguments?.getString("key_pro_color", "") ?: ""
        val proSize = arguments?.getString("key_pro_size", "") ?: ""
        binding.labelView.text = arguments?.getString("key_pro_title", "") ?: ""
        // Color and size are formatted into string resources and parsed as HTML, so markup in
        // those resources is rendered instead of shown as text.
        binding.oldPriceView.text = HtmlCompat.fromHtml(getString(R.string.pro_color, proColor), HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.sizeView.text = HtmlCompat.fromHtml(getString(R.string.pro_size, proSize), HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    private fun onCloseClick(view: View) {
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /** 申请权限 */
    private fun onRequestClick(view: View) {
        // When isFastClick returns true, the tap is tracked but neither sets the flag nor
        // dismisses.
        if (isFastClick(view)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        arguments?.putBoolean("key_user_click_enable", true)
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}

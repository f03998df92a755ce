/*
 * Shows a centered coupon dialog built from the code and price navigation arguments, and lets the
 * user close it or copy the code to the clipboard. onCreateView inflates the view and
 * onViewCreated binds the texts and click listeners. Each onResume restyles the dialog window so
 * it stays transparent and sized.
 */
package com.calvivel.app.ui.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.isFastClick
import app.databinding.DoubleImageBinding
import kotlin.math.min
import app.ui.tracking.SensorsBaseFragment

class CouponDialogFragment : SensorsBaseFragment() {

    private lateinit var binding: DoubleImageBinding
    private val args: CouponDialogFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_coupon_dialog,
            container,
            false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // A zero color is fully transparent, so only the inflated layout's own background shows.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog!!.window!!.statusBarColor = 0
        dialog!!.window!!.apply {
            val params = attributes
            // Width is the smaller of 80% of the screen width and 260dp: on a 1080px screen at
            // density 3, 864px against 780px gives 780px.
            params.width = min((0.8 * ScreenUtils.getScreenWidth()).toInt(), ScreenUtils.dp2px(260f).toInt())
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            image2.setOnClickListener {
                // Taps flagged by isFastClick are ignored, so a quick repeat does not run the
                // handler again.
                if (it.isFastClick()) return@setOnClickListener
                dismiss()
            }
            // The discount_info string gets the code and price as format arguments and is then
            // parsed as HTML, so markup in the resource is rendered.
            tv4.text = HtmlCompat.fromHtml(
                BloomApp.context.getString(R.string.discount_info, args.code, args.price),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            tv2.text = args.code

            tv3.setOnClickListener {
                if (it.isFastClick()) return@setOnClickListener
                val clipboard =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("CalvivelDiscountCode", args.code)
                clipboard.setPrimaryClip(clip)
                IconToast(requireContext()).showResText(R.string.copy_successfully)
                // The dialog closes only after the code is on the clipboard and the toast is
                // shown.
                dismiss()
            }
        }
    }

    override fun getPageName() = "阶梯优惠券弹窗"
}

/*
 * Bottom-anchored share fragment that lists share targets in a horizontal RecyclerView. The
 * navigation args supply productHandlerId, which the lazily created ShareIconAdapter receives as
 * its url. onViewCreated attaches the adapter, builds the icon list and wires dismissal. onResume
 * pins the window to the bottom at full width with the animate_dialog animations.
 */
package com.calvivel.app.ui.detail.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvivel.app.R
import com.calvivel.app.common.util.isPackageInstalled
import com.calvivel.app.repository.vo.ShareIconBean
import com.calvivel.app.ui.detail.ShareIconAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.SpacedListBinding
import app.ui.tracking.SensorsBaseFragment

class ShareProductDialogFragment : SensorsBaseFragment() {

    private val args: ShareProductDialogFragmentArgs by navArgs()

    /**
     * Lazy, so args are read only on first use, and that one adapter instance is reused each time
     * the view is recreated.
     */
    private val shareIconAdapter by lazy {
        ShareIconAdapter(url = args.productHandlerId)
    }

    private lateinit var binding: SpacedListBinding

    override fun getPageName(): String = "商品分享弹窗"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.product_share_layout, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        dialog!!.window!!.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.animate_dialog)
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.adapter = shareIconAdapter
        binding.recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Any share click reported by the adapter closes the dialog.
        shareIconAdapter.setOnShareClickListener {
            dismiss()
        }

        // Install state is checked once per view creation and stored in each ShareIconBean, so an
        // app installed while the view exists is only picked up when the view is rebuilt.
        val fbInstalled = view.context.isPackageInstalled("com.facebook.katana")
        val priInstalled = view.context.isPackageInstalled("com.pinterest")
        val twiInstalled = view.context.isPackageInstalled("com.twitter.android")

        val icons = mutableListOf<ShareIconBean>()
        icons.add(ShareIconBean(R.drawable.logo_face, getString(R.string.detail_fb), "com.facebook.katana", fbInstalled))
        icons.add(ShareIconBean(R.drawable.logo_pin, getString(R.string.detail_pr), "com.pinterest", priInstalled))
        icons.add(ShareIconBean(R.drawable.logo_tweet, getString(R.string.detail_tweet), "com.twitter.android", twiInstalled))
        // The last entry gets an empty package name and false instead of an install check.
        icons.add(ShareIconBean(R.drawable.logo_more, getString(R.string.detail_more), "", false))
        shareIconAdapter.submitList(icons)

        // This button only dismisses the dialog and tracks the click; it does not share anything
        // itself.
        binding.shareButton.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    companion object {
    }

}

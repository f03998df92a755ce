package com.calvivel.app.ui.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toDrawable
import androidx.databinding.DataBindingUtil
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.addFromParams
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.widget.GridSpacingDecoration
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.BannerBinding3
import app.ui.tracking.SensorsBaseFragment

class ActivityDialogFragment : SensorsBaseFragment() {


    private val args: ActivityDialogFragmentArgs by navArgs()

    private lateinit var layoutBinding: BannerBinding3

    private val imageAdapter = ActivityBannerAdapter {url ->
        if (url.isNotEmpty()) {
            activity?.let {act ->
                Navigation.findNavController(act, R.id.container)?.let {nav ->
                    val uri = Uri.parse(url.addFromParams(args.fromPage, getPageName()))
                    navigateToUrl(nav, uri)
                }
            }
        }
        // 关闭当前的对话框
        dismissDialog()
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            args.activities?.getOrNull(position)?.let {
                ECommerceReporterFacade.sensorReporter.reportEvent(
                    "HomeActivityShow",
                    it.toReportData()
                )
            }
    }
    }

    private fun onCloseClick(it: View) {
        dismissDialog()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window!!.statusBarColor = Color.TRANSPARENT
            window!!.apply {
                attributes = attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    gravity = Gravity.BOTTOM
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        layoutBinding = DataBindingUtil.inflate<BannerBinding3>(
            inflater,
            R.layout.dialog_layout_activity_info,
            container, false)
        return layoutBinding.root
    }
    override fun getPageName(): String = "活动弹窗"

    override fun onDestroyView() {
        super.onDestroyView()
        layoutBinding.bannerPager?.registerOnPageChangeCallback(null)
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.apply {
            setBackgroundDrawable(android.graphics.Color.TRANSPARENT.toDrawable())
            statusBarColor = Color.TRANSPARENT
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
    // 在 onViewCreated 中设置页面切换监听器
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutBinding.overlayView.setOnClickListener {
            onCloseClick(it)
        }
        // 计算banner宽度
        val leftMargin = if (args.activities.size == 1) {
            (ScreenUtils.screenWidth - ScreenUtils.dpToPx(304)) / 2
        } else {
            ScreenUtils.dpToPx(10)
        }
        val pagerWidth = (ScreenUtils.screenWidth - ScreenUtils.dpToPx(304) - leftMargin * 2) / 2
        // 配置 banner 样式、指示器和数据
        layoutBinding.bannerPager.apply(){
            setAutoPlay(false)
            setCanShowIndicator(false)
            setRevealWidth(pagerWidth, pagerWidth)
            setPageStyle(4, 1f)
            setIndicatorGravity(0)
            setIndicatorVisibility(View.GONE)
            setIndicatorStyle(4)
            setIndicatorSliderGap(ScreenUtils.dp2px(6f))
            setIndicatorSlideMode(2)
            setIndicatorHeight(ScreenUtils.dpToPx(2))
            setIndicatorSliderColor(this@ActivityDialogFragment.resources.getColor(R.color.white_40), this@ActivityDialogFragment.resources.getColor(R.color.white))
            setIndicatorSliderWidth(ScreenUtils.dpToPx(24.0f).toInt(), ScreenUtils.dpToPx(24.0f).toInt())
            setIndicatorView(layoutBinding.indicator)
            setAdapter(imageAdapter)
            create(args.activities.map { ActivityComponent(it) })
        }

        layoutBinding.bannerPager.addItemDecoration(GridSpacingDecoration(0, leftMargin, leftMargin))
        // 注册页面切换监听器
        layoutBinding.bannerPager.registerOnPageChangeCallback(pageChangeCallback)
    }


}

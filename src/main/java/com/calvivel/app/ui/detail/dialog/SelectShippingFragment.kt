/*
 * Shows a country picker as a dialog anchored to the bottom of the screen. The country list and
 * the current selection come from the navigation arguments. Choosing an item posts a fragment
 * result under "req_select_country" and closes the dialog, and the icon also closes it.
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
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.tracking.SensorsBaseFragment
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.ui.me.address.RegionAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.ListLayoutBinding

class SelectShippingFragment : SensorsBaseFragment() {

  companion object

  private lateinit var binding: ListLayoutBinding

  private val navArgs: SelectShippingFragmentArgs by navArgs()

  private val adapter by lazy { RegionAdapter() }

  /**
   * A fast repeat tap is tracked but does not dismiss.
   */
  private fun onDismissClick(view: View) {
    if (isFastClick(view)) {
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
      return
    }
    dismiss()
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = DataBindingUtil.inflate(
      inflater,
      R.layout.product_shipping_to_country_layout,
      container,
      false
    )
    return binding.root
  }

  override fun onResume() {
    super.onResume()
    // The window is styled again on every resume: transparent background, animation, full width
    // and bottom gravity.
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog?.window?.setWindowAnimations(R.style.animate_dialog)
    dialog?.window?.let {
      it.attributes = it.attributes.apply {
        width = WindowManager.LayoutParams.MATCH_PARENT
        // Height is 80% of the screen, for example 1600 px on a 2000 px screen.
        height = (ScreenUtils.screenHeight() * 0.8).toInt()
        gravity = Gravity.BOTTOM
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.list.adapter = adapter
    binding.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    // The adapter reports an Int; negative values are ignored, and any other value is sent as
    // "country_name".
    adapter.onItemClick = {
      if (it >= 0) {
        setFragmentResult("req_select_country", bundleOf("country_name" to it))
        dismiss()
      }
    }
    // The selected name is set before the list is submitted, so the first bind can mark the
    // selection.
    adapter.selectedName = navArgs.selectedCountry
    adapter.submitList(navArgs.countrys.toList())
    binding.icon.setOnClickListener(this::onDismissClick)
    // Replaces the earlier manager with one whose canScrollVertically returns false, so the list
    // itself never scrolls vertically.
    binding.list.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
      override fun canScrollVertically(): Boolean {
        return false
      }
    }
  }

  override fun getPageName(): String {
    return "物流选择国家弹窗"
  }
}

/*
 * Shows product details or materials-and-care information as a list in a dialog window anchored at
 * the bottom and sized to 80% of the screen height. newInstance stores a from-type string in the
 * arguments, and onViewCreated reads it back to choose the title. The rows come from
 * DetailViewModel, scoped to the parent fragment, filtered by the currently selected "Color"
 * option. The fragment must therefore be added as a child of the fragment that owns that view
 * model. The close button dismisses it.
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
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ListPanelBinding
import app.ui.tracking.SensorsBaseFragment
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.repository.vo.parseGoodsDetail
import com.calvivel.app.ui.common.ViewModelFactories
import com.calvivel.app.ui.detail.DetailGoodsInfoAdapter
import com.calvivel.app.ui.detail.DetailViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DetailGoodsInfoFragment : SensorsBaseFragment() {
    companion object Factory {
        fun newInstance(type: String): DetailGoodsInfoFragment {
            val bundle = Bundle()
            bundle.putString("key_from_type", type)
            return DetailGoodsInfoFragment().apply {
                arguments = bundle
            }
        }
    }

    private lateinit var binding: ListPanelBinding
    /**
     * requireParentFragment throws if there is no parent, and the view model is shared with that
     * parent rather than created here.
     */
    private val viewModel: DetailViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )
    /**
     * Created on first access in onViewCreated, then reused for the fragment's lifetime.
     */
    private val adapterLazy = lazy {
        DetailGoodsInfoAdapter()
    }
    private var fromType: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.product_goods_info_layout, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setWindowAnimations(R.style.animate_dialog)
        dialog?.window?.run {
            attributes = attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // For a screen height of 2000 px this gives 1600; toInt truncates any fraction.
                height = (ScreenUtils.screenHeight() * 0.8).toInt()
                gravity = Gravity.BOTTOM
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument falls back to "", which selects the product-details title.
        fromType = arguments?.getString("key_from_type", "") ?: ""
        binding.apply {
            // Only the exact value "type_care" shows the materials-and-care title; any other
            // string shows product details.
            label.text = getString(if (fromType == "type_care") R.string.materials_care else R.string.product_details)
            list.adapter = adapterLazy.value
            list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            image.setOnClickListener(::onCloseClick)
            // When no "Color" option is selected, an empty name is passed to parseGoodsDetail.
            val selectColor = viewModel.selectedOptions["Color"]?.name ?: ""
            // The list is built once when the view is created, so a colour changed afterwards is
            // not reflected until the dialog is opened again.
            adapterLazy.value.submitList(viewModel.materialCareData.parseGoodsDetail(selectColor))
        }
    }

    private fun onCloseClick(v: View) {
        // Fast repeat taps are tracked but do not dismiss the dialog.
        if (v.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun getPageName(): String {
        return "商详洗护弹窗"
    }
}

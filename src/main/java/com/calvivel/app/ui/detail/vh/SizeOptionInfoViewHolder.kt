/*
 * Shows one option group of a product as wrapped chips with a tip line beneath. bindData keeps the
 * group, attaches the adapter and submits its options. When the group has optionTips, it also
 * registers one shared callback on every option's selectedObservable, so any selection change
 * reruns updateTips. onDetach removes those callbacks under the same condition. Each chip is a
 * SizeViewHolder that reads the outer holder's lifecycleOwner as a DetailViewModel to select the
 * option, and then sends a ProductOptionClick event.
 */
package com.calvivel.app.ui.detail.vh

import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.recyclerview.widget.DiffUtil
import com.blankj.utilcode.util.StringUtils
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.sensor.ProductExposure
import com.calvivel.app.ui.detail.DetailViewModel
import com.calvivel.app.ui.detail.OptionData
import com.calvivel.app.ui.detail.OptionItem
import com.calvivel.app.ui.search.FlowLayoutManager
import com.calvivel.app.ui.widget.SpaceItemDecoration
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.DetailRecyclerBinding
import app.databinding.ProductDetailBinding5

class SizeOptionInfoViewHolder(parent: ViewGroup) : BaseViewHolder(R.layout.detail_option_info_item,parent) {
    override val binding get() = super.binding as DetailRecyclerBinding

    private val parentView = parent

    /**
     * The last group bound; it is null before the first bind, and updateTips then does nothing.
     */
    private var optionData : OptionData? = null

    /**
     * One instance is shared by all options, so onDetach can remove exactly what bindData added.
     */
    private val observer = object: Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            updateTips()
        }
    }

    /**
     * Created once per holder; each chip holder keeps a reference back to this one for its
     * lifecycleOwner.
     */
    private val adapter = object : ReportingListAdapter<OptionItem>(OptionDiffCallback()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return SizeViewHolder(this@SizeOptionInfoViewHolder,parent)
        }
    }

    /**
     * lifeCycleOwner传入为DetailViewModel
     */
    override fun bind(item: Any?) {
        bindData(item as OptionData)
    }

    /**
     * Removes the callbacks only when optionTips is non-null, the same condition under which
     * bindData added them.
     */
    override fun onDetach() {
        super.onDetach()
        optionData?.optionTips?.let {
            optionData?.options?.forEach{item ->
                item.selectedObservable.removeOnPropertyChangedCallback(observer)
            }
        }

    }

    fun clearAdapter() {
        binding.recyclerView.adapter = null
    }

    init {
        // Shown until bindData replaces the label with optType.
        binding.tvLabelInfo.text = StringUtils.getString(R.string.detail_us_size,SiteHolder.currentSite.size_code)
        binding.recyclerView.layoutManager = FlowLayoutManager()
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(0,
                binding.root.resources.getDimensionPixelOffset(R.dimen.default_margin)
            )
        )
        binding.firstText.visibility = View.GONE
    }

    fun bindData(data : OptionData) {
        optionData = data
        // Set on every bind, so a bind after clearAdapter shows the chips again.
        binding.recyclerView.adapter = adapter
        binding.tvLabelInfo.text = data.optType
        adapter.submitList(data.options)
        data.optionTips?.let {
            data.options.forEach {item ->
                item.selectedObservable.addOnPropertyChangedCallback(observer)
            }
        }
        // Called once here so the tip matches the selection the data arrives with, before any
        // change fires.
        updateTips()
        // The label is hidden for groups whose optType is exactly Title or Size.
        binding.tvLabelInfo.visibility = if(data.optType == "Title" || data.optType == "Size") View.GONE else View.VISIBLE
    }

    /**
     * Looks up the first selected option's name in optionTips.tags. If a tag is found, it is shown
     * as HTML. With no optionTips the line is GONE and takes no space. With tips but no selection,
     * or no tag for the selection, it is INVISIBLE and keeps its space. For example, options S and
     * M with M selected and tags holding only S give INVISIBLE.
     */
    private fun updateTips(){

        optionData?.let { optionData ->
            val selectItemText= optionData.options.firstOrNull {
                it.selected
            }?.name

            val itemText = selectItemText?.let{ text ->
                optionData.optionTips?.tags?.get(text)
            }

            if (itemText == null) {
                binding.secondText.visibility = if (optionData.optionTips == null) {
                    View.GONE
                } else View.INVISIBLE
            }else {
                binding.secondText.visibility = View.VISIBLE
                binding.secondText.text = Html.fromHtml(itemText)
            }
        }

    }

    /**
     * Adapter start
     */
    private class OptionDiffCallback : DiffUtil.ItemCallback<OptionItem>() {
        /**
         * Options are matched by name, so two options sharing a name count as one item to the
         * diff.
         */
        override fun areItemsTheSame(oldItem: OptionItem, newItem: OptionItem): Boolean {
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: OptionItem, newItem: OptionItem): Boolean {
            return oldItem == newItem
        }
    }

    private class SizeViewHolder(
        private val outer : SizeOptionInfoViewHolder,
        parent: ViewGroup
    ) : BaseViewHolder(R.layout.detail_size_item, parent){
        override val binding get() = super.binding as ProductDetailBinding5


        // Product properties sent with every option click event
        private val trackProps = (outer.lifecycleOwner as DetailViewModel?)?.product?.let { product ->
            ProductExposure.buildProperties(product)
        } ?: mutableMapOf()


        init {
            val lp: ViewGroup.LayoutParams = binding.root.layoutParams
            // The width is a quarter of the screen width minus 70 dp. If dpToPx(70) is 210 on a
            // 1080-px screen, the width is (1080-210)/4 = 217 px after integer division.
            lp.width=(ScreenUtils.getScreenWidth()- ScreenUtils.dpToPx(70))/4
            binding.root.setOnClickListener {
                onItemClick(it)
            }
        }

        /**
         * If the owner is a DetailViewModel but no item is bound, it only auto-tracks the click
         * and returns. Otherwise it selects the option when the owner is present, then fills
         * trackProps and reports ProductOptionClick. trackViewOnClick runs exactly once on each
         * path.
         */
        private fun onItemClick(view: View) {
            val lifecycleOwner = outer.lifecycleOwner
            val detailViewModel = lifecycleOwner as DetailViewModel?

            detailViewModel?.let {
                val viewModel = binding.viewModel
                if(viewModel == null){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                it.selectOption(viewModel)
            }
            binding.viewModel?.let {
                // trackProps is one map per chip, so each click overwrites the previous click's
                // title, text and preorder values.
                trackProps["title"]=it.optType
                trackProps["text"]=it.name
                trackProps["preorder_left_date"]=it.toPreSaleTimeDays

                ECommerceReporterFacade.sensorReporter.reportEvent("ProductOptionClick",trackProps)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        override fun bind(item: Any?) {
            bindItem(item as OptionItem)
        }
        fun bindItem(item : OptionItem) {
            binding.viewModel = item
            binding.checkbox.text = item.name
        }
    }

}

/*
 * Shows a product's options as a grid of circular color swatches, with the chosen option's name in
 * a heading above. bindOptions submits the OptionData list to an inner ReportingListAdapter. Its
 * ColorItemViewHolder rows load swatch and tag images with Glide; on click, a row selects the
 * option in DetailViewModel, updates the heading and reports ProductOptionClick. While the holder
 * is attached, the heading is also rewritten from the selected variant's Color option, through an
 * observer added in onAttach and removed in onDetach.
 */
package com.calvivel.app.ui.detail.vh

import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.common.image.ProductColorCircleCrop
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.vo.ProdVariant
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.sensor.ProductExposure
import com.calvivel.app.ui.detail.DetailViewModel
import com.calvivel.app.ui.detail.OptionData
import com.calvivel.app.ui.detail.OptionItem
import com.calvivel.app.ui.widget.SimpleSpacingDecoration
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.target.Target
import app.databinding.CircleAvatarBinding
import app.databinding.DetailRecyclerBinding

class OptionInfoViewHolder(private val parent: ViewGroup) :
    BaseViewHolder(R.layout.detail_option_info_item, parent) {
    /**
     * Column count is screen width divided by 55.5dp, truncated; e.g. if 55.5dp is 166.5px on a
     * 1080px screen, 1080/166.5 = 6.48 gives 6 columns.
     */
    init {
        (binding as DetailRecyclerBinding).recyclerView.layoutManager = GridLayoutManager(
            binding.root.context,
            ScreenUtils.screenWidth().div(
                ScreenUtils.dpToPx(
                    55.5f
                )
            ).toInt(), RecyclerView.VERTICAL, false
        )
        (binding as DetailRecyclerBinding).firstText.visibility = View.VISIBLE
        (binding as DetailRecyclerBinding).recyclerView.addItemDecoration(
            SimpleSpacingDecoration(
                RecyclerView.VERTICAL,
                ScreenUtils.dpToPxInt(8)
            )
        )
    }

    /**
     * Only options named exactly "Color" change the heading; if several match, the last wins, and
     * a null variant leaves the text as is.
     */
    private val variantObserver = Observer<ProdVariant?> { variant ->
        variant?.selectedOptions?.filter {
            it.name == "Color"
        }?.forEach {
            (binding as DetailRecyclerBinding).firstText.text = it.value
        }
    }

    /**
     * Passed as the third argument to ProductColorCircleCrop for swatches that have a point.
     */
    private val spacing = ScreenUtils.dpToPxInt(30);

    /**
     * observeForever is not bound to a lifecycle, so the removeObserver in onDetach is what stops
     * updates once the holder leaves the window.
     */
    override fun onAttach() {
        super.onAttach()
        (lifecycleOwner as DetailViewModel?)?.selectedVariantLiveData?.observeForever(
            variantObserver
        )

    }

    override fun bind(model: Any) {
        bindOptions(model as OptionData)
    }

    override fun onDetach() {
        super.onDetach()
        (lifecycleOwner as DetailViewModel?)?.selectedVariantLiveData?.removeObserver(
            variantObserver
        )

    }

    fun clearAdapter() {
        (binding as DetailRecyclerBinding).recyclerView.adapter = null
    }

    /**
     * The heading first shows the name of the first selected option, or is cleared when none is
     * selected; the variant observer may overwrite it later.
     */
    fun bindOptions(data: OptionData) {
        (binding as DetailRecyclerBinding).setViewModel(lifecycleOwner as DetailViewModel?)
        (binding as DetailRecyclerBinding).recyclerView.adapter = adapter
        adapter.submitList(data.options)
        (binding as DetailRecyclerBinding).firstText.text = data.options.firstOrNull { it.selected }?.name
    }

    /**
     * Declared after init but only used from bindOptions, which runs after construction, so it is
     * initialized by then.
     */
    private val adapter = object : ReportingListAdapter<OptionItem>(ItemDiffCallback()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return ColorItemViewHolder(parent)
        }
    }

    private fun setSelectedText(listItem: OptionItem) {
        (binding as DetailRecyclerBinding).firstText.text = listItem.name
    }

    inner class ColorItemViewHolder(group: ViewGroup) :
        BaseViewHolder(R.layout.detail_color_item, group) {
        /**
         * Reloads the tag image whenever the bound item's tag observable changes to a non-null
         * value.
         */
        private val tagChangeCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                item?.skcTagObservable?.get()?.also {
                    loadTagImage(it)
                }
            }
        }

        private var item: OptionItem? = null

        init {
            // selectOption runs before the heading update and the report. A row with no bound
            // viewModel ignores the click, and the event is sent only when the view model has a
            // product.
            binding.root.setOnClickListener { view ->
                (this@OptionInfoViewHolder.lifecycleOwner as DetailViewModel?)?.selectOption(
                    (binding as CircleAvatarBinding).viewModel ?: return@setOnClickListener
                )
                val viewModel = (binding as CircleAvatarBinding).viewModel
                    ?: return@setOnClickListener
                setSelectedText(viewModel)
                (this@OptionInfoViewHolder.lifecycleOwner as DetailViewModel?)?.product?.let { ProductExposure.buildProperties(it) }?.also { map ->
                    map["title"] = (binding as CircleAvatarBinding).viewModel?.optType ?: ""
                    map["text"] = (binding as CircleAvatarBinding).viewModel?.name ?: ""
                    map["skc_tag_style"] =
                        (binding as CircleAvatarBinding).viewModel?.skcTagPair?.first ?: ""
                    ECommerceReporterFacade.sensorReporter.reportEvent(
                        "ProductOptionClick",
                        map
                    )
                }
            }
        }

        private fun loadTagImage(s: String) {
            val imageView = (binding as CircleAvatarBinding).ivTag
            // An empty URL hides the tag with INVISIBLE, so it keeps its layout space.
            if (s.isNotEmpty()) {
                Glide.with(imageView).load(s).into(imageView)
                imageView.visibility = View.VISIBLE
            } else imageView.visibility = View.INVISIBLE
        }

        override fun bind(model: Any) {
            bindItem(model as OptionItem)
        }

        override fun onDetach() {
            super.onDetach()
            // Unregisters the tag callback so the item no longer updates this row after it leaves
            // the window.
            item?.skcTagObservable?.let {
                it.removeOnPropertyChangedCallback(tagChangeCallback)
            }
        }

        fun bindItem(item: OptionItem) {
            (binding as CircleAvatarBinding).viewModel = item
            // Items without a color option only set the binding variable: no callback is
            // registered, no image is loaded, and item keeps its earlier value.
            val option = item.colorOption ?: return
            this.item = item
            item.skcTagObservable.addOnPropertyChangedCallback(tagChangeCallback)
            loadTagImage(item.skcTagPair.second)
            val avatar = (binding as CircleAvatarBinding).avatar
            // Loads the full image at original size, with the preload URL as a thumbnail. A swatch
            // with a point is cropped around it by ProductColorCircleCrop, and otherwise with a
            // plain CircleCrop.
            Glide.with(avatar).load(option.imageUrl())
                .thumbnail(Glide.with(avatar).load(option.preloadUrl()))
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(R.color.image_placeholder).dontAnimate()
                .transform(
                    option.point?.let {
                        ProductColorCircleCrop(
                            it.x,
                            it.y,
                            spacing
                        )
                    }
                        ?: CircleCrop())
                .into(avatar)
        }
    }

    /**
     * Items are matched by name, so the diff treats two options with the same name as one item;
     * content changes use OptionItem equality.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<OptionItem>() {
        override fun areItemsTheSame(oldItem: OptionItem, newItem: OptionItem): Boolean =
            oldItem.name == newItem.name

        override fun areContentsTheSame(oldItem: OptionItem, newItem: OptionItem): Boolean =
            oldItem == newItem
    }
}

/*
 * Lists the tags of one filter group. setSelectedFilter must be called before any holder is
 * created, because onCreateViewHolder picks the holder class from that group's viewType and
 * force-unwraps it. On a click, each holder reads the tag held in its data-binding object and
 * passes the group and the tag to the view model's toggleTagSelection. A disabled tag shows a
 * toast instead.
 */
package com.calvivel.app.ui.filter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.bumptech.glide.Glide
import app.databinding.FilterCheckBinding2 as FilterCheckBinding
import app.databinding.FilterOptionBinding2 as FilterOptionBinding

class FilterOptionAdapter(filterViewModel: BaseFilterViewModel) : ReportingListAdapter<BaseFilterViewModel.TagData>(
    object : DiffUtil.ItemCallback<BaseFilterViewModel.TagData>() {
        override fun areItemsTheSame(oldItem: BaseFilterViewModel.TagData, newItem: BaseFilterViewModel.TagData): Boolean {
            // Two tags count as the same item only when both their text and their selected values
            // are equal.
            return oldItem.text == newItem.text && oldItem.selected == newItem.selected
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: BaseFilterViewModel.TagData, newItem: BaseFilterViewModel.TagData): Boolean {
            return oldItem == newItem
        }

    }
) {
    private val viewModel: BaseFilterViewModel = filterViewModel

    // Stays null until setSelectedFilter is called, and onCreateViewHolder dereferences it with
    // !!, so creating a holder before then throws.
    private var selectedFilter: BaseFilterViewModel.FilterData? = null

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The holder class follows the group's viewType, not the per-item viewType argument: 1
        // gives color swatches, 3 gives the price holder, and any other value gives a category
        // check item.
        return when (selectedFilter?.viewType) {
            1 -> ColorItemViewHolder(parent, viewModel, selectedFilter!!)
            3 -> ProductPriceFilterViewHolder(viewModel, parent, selectedFilter!!)
            else -> CategoryViewHolder(parent, viewModel, selectedFilter!!)
        }
    }

    // Only stores the group and does not resubmit the list; holders read it again through
    // currentFilter on each click and bind.
    fun setSelectedFilter(filter: BaseFilterViewModel.FilterData) {
        this.selectedFilter = filter
    }



    /**
     * filter option item for color type. (eg:Color item)
     */
    class ColorItemViewHolder(
        parent: ViewGroup,
        private val filterViewModel: BaseFilterViewModel,
        private val filterData: BaseFilterViewModel.FilterData
    ) : BaseViewHolder(R.layout.filter_item_color_item, parent) {

        init {
            val self = this
            // four items per row within 90% of the screen width
            val itemWidth = ((ScreenUtils.screenWidth() * 0.9).toInt() - ScreenUtils.dpToPx(16F).toInt().times(2)) / 4
            binding.root.layoutParams.width = itemWidth
            binding.root.setOnClickListener { onItemClick(self, it) }
        }

        private fun onItemClick(self: ColorItemViewHolder, view: View) {
            // Repeated taps inside isFastClick's window are dropped.
            if (view.isFastClick()) {
                return
            }
            // Disable tag forbids clicks
            val tagData = (self.binding as FilterOptionBinding).filter
            // Only an explicit false from available2 blocks the click; a null tag, or availability
            // that is true or null, goes on to the toggle.
            if (tagData != null && tagData.available2.get() == false) {
                IconToast(self.binding.root.context).hideIcon().showResText(R.string.tag_disable)
                return
            }
            // The !! relies on bindItem having set the tag before any click arrives.
            self.filterViewModel.toggleTagSelection(self.currentFilter(), (self.binding as FilterOptionBinding).filter!!)
        }

        /**
         * Prefers the adapter's current group and falls back to the group given at creation, so a
         * holder reused after setSelectedFilter reports the newer group.
         */
        private fun currentFilter(): BaseFilterViewModel.FilterData =
            (bindingAdapter as? FilterOptionAdapter)?.selectedFilter ?: filterData

        override fun bind(item: Any) {
            bindItem(item as BaseFilterViewModel.TagData)
        }

        fun bindItem(item: BaseFilterViewModel.TagData) {
            (binding as FilterOptionBinding).filter = item

            // An available "White" swatch gets a grey 1 dp border. Every other swatch has the
            // border cleared, which matters because holders are recycled.
            if (item.text == "White" && item.available2.get() == true) {
                (binding as FilterOptionBinding).avatar.borderWidth = ScreenUtils.dpToPxInt(1)
                (binding as FilterOptionBinding).avatar.borderColor = Color.rgb(160, 160, 160)
            } else {
                (binding as FilterOptionBinding).avatar.borderWidth = 0
                (binding as FilterOptionBinding).avatar.borderColor = 0
            }

            // The tag text is tried as a color string. Text that Color.parseColor rejects throws,
            // the error is ignored, and the view keeps whatever drawable it already showed.
            try {
                (binding as FilterOptionBinding).avatar.setImageDrawable(ColorDrawable(Color.parseColor(item.text)))
            } catch (e: Throwable) {
            }

            (binding as FilterOptionBinding).label.text = item.text

            // also load image override color, default is color view
            val url = GlobalConfigMgr.getAppAssetUrl() + item.text.replace(' ', '-').lowercase() + ".png"
            // Glide then loads an asset image whose name comes from the text, lowercased with
            // spaces turned to dashes ("Light Blue" becomes "light-blue.png" after the asset base
            // URL). It targets the same view, so a loaded image replaces the color.
            Glide.with((binding as FilterOptionBinding).avatar)
                .load(url)
                .dontAnimate()
                .into((binding as FilterOptionBinding).avatar)
        }

    }


    /**
     * filter option item for category type.
     */
    class CategoryViewHolder(
        parent: ViewGroup,
        private val filterViewModel: BaseFilterViewModel,
        private val filterData: BaseFilterViewModel.FilterData
    ) : BaseViewHolder(R.layout.filter_item_category, parent) {

        init {
            val self = this
            binding.root.setOnClickListener { onItemClick(self, it) }
        }

        private fun onItemClick(self: CategoryViewHolder, view: View) {
            if (view.isFastClick()) {
                return
            }
            // Disable tag forbids clicks
            val tagData = (self.binding as FilterCheckBinding).filterOption
            // A disabled tag stays clickable only while selected is non-null and true, so a
            // selected disabled tag can still be toggled off; otherwise the toast is shown and the
            // click stops.
            if (tagData != null && tagData.available2.get() == false) {
                if ((self.binding as FilterCheckBinding).filterOption?.selected == null || (self.binding as FilterCheckBinding).filterOption?.selected?.get() != true) {
                    // Disable tag and Unclick state forbids clicks
                    IconToast(self.binding.root.context).hideIcon().showResText(R.string.tag_disable)
                    return
                }
            }
            self.filterViewModel.toggleTagSelection(self.currentFilter(), (self.binding as FilterCheckBinding).filterOption!!)
        }

        private fun currentFilter(): BaseFilterViewModel.FilterData =
            (bindingAdapter as? FilterOptionAdapter)?.selectedFilter ?: filterData

        override fun bind(item: Any) {
            bindItem(item as BaseFilterViewModel.TagData)
        }

        fun bindItem(item: BaseFilterViewModel.TagData) {
            (binding as FilterCheckBinding).filterOption = item

            // size filter view width match_parent, others wrap_content
            (binding as FilterCheckBinding).option.layoutParams.apply {
                // The size group fills the row, while every other group wraps its content. The
                // params are assigned back so the view applies the new width.
                width = if (currentFilter().filterId == "filter.v.option.size") {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
                (binding as FilterCheckBinding).option.layoutParams = this
            }
        }

    }

}

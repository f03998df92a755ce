/*
 * Binds one gift card row and turns taps into selection toggles through the view model. The holder
 * keeps the component it last showed, taken either from a full bind or from an isSelected payload.
 * A tap asks the view model to flip that component's selected flag. Taps that isFastClick rejects
 * are only tracked and change nothing.
 */
package com.calvivel.app.ui.cart.giftcard

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.DataBoundViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.GiftCardItemBinding

class GiftCardViewHolder(
    private val viewModel: GiftCardListViewModel,
    private val parent: ViewGroup
) : DataBoundViewHolder<GiftCardComponent, ViewDataBinding>(
    R.layout.my_giftcard_layout_item,
    parent
) {

    private var component: GiftCardComponent? = null

    init {
        binding.root.setOnClickListener {
            if (it.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
                return@setOnClickListener
            }
            // If no component has been bound yet, the tap is only tracked.
            component?.let { viewModel.selectComponent(it, !it.selected) }
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }

    override fun bind(data: GiftCardComponent) {
        (binding as GiftCardItemBinding).setGiftCard(data)
        this.component = data
    }

    override fun bindPayloads(data: Any?, payloads: List<Any>) {
        super.bindPayloads(data, payloads)
        // Partial update: only the selection state changed
        payloads.filterIsInstance<Map<*, *>>().forEach {
            it.keys.forEach { key ->
                when (key) {
                    "isSelected" -> {
                        // The payload value is the new GiftCardComponent from changePreload.
                        // Storing it makes the next tap toggle from the current state, and only
                        // the checkbox is updated instead of a full rebind.
                        this.component = it[key] as GiftCardComponent
                        (binding as GiftCardItemBinding).checkBox.isChecked =
                            component?.selected ?: false
                    }
                }
            }
        }
    }
}

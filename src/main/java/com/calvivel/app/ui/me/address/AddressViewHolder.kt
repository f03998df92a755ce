/*
 * Binds one saved-address row and turns taps on its edit, delete and default checkbox into calls
 * on the shared AddressViewModel. bind stores the row's address in the binding, and each handler
 * reads it back at click time, so a click before binding emits nothing. Every handler reports the
 * click to Sensors tracking on each exit path, including the early return when isFastClick reports
 * true.
 */
package com.calvivel.app.ui.me.address

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.DataBoundViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import app.databinding.AddressItemBinding

class AddressViewHolder(private val viewModel: AddressViewModel, private val parent: ViewGroup) :
    DataBoundViewHolder<AddressViewModel.AddressComponent, AddressItemBinding>(R.layout.my_adress_layout_item, parent) {


    /**
     * The listeners are attached once per holder and survive rebinding, because each handler looks
     * up binding.address only when clicked.
     */
    init {
        binding.apply {
            editIcon.setOnClickListener(::onEditClick)
            deleteIcon.setOnClickListener(::onDeleteClick)
            checkBox.setOnClickListener(::onDefaultClick)
        }
    }

    private fun onEditClick(view: View) {
        if (view.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        binding.address?.let {
            viewModel.emitModifyAddress(it)

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onDeleteClick(view: View) {
        if (view.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        binding.address?.let {
            // A row whose address has a null id emits no delete.
            it.id?.let {
                viewModel.emitDelete(it)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onDefaultClick(view: View) {
        if (view.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // Already the default address: nothing to change
        binding.address?.let {
            if (it.isDefault == true) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
        }
        // The default request needs a non-null id. A row whose isDefault is null or false gets
        // this far.
        binding.address?.let {
            it.id?.let {
                viewModel.emitDefault(it)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun bindAddress(data: AddressViewModel.AddressComponent) {
        val addressInfo = data.addressInfo
        binding.apply {
            address = addressInfo
            addressText.text = addressInfo.getAddressInfo()
            checkBox.apply {
                // A default row shows the checked drawable and is disabled, so it cannot be tapped
                // again. A false or null isDefault shows the unchecked drawable and stays enabled.
                setButtonDrawable(ContextCompat.getDrawable(root.context, if (addressInfo.isDefault == true)  R.drawable.address_checked else R.drawable.address_un_checked))
                isEnabled = (!(addressInfo.isDefault == true))

            }
        }
    }

    override fun bind(data: AddressViewModel.AddressComponent) {
        bindAddress(data)
    }
}

/*
 * Fills a wheel view's rows with the sizeValue text of each item, using WheelItem views.
 */
package com.calvivel.app.ui.me.profile

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.calvivel.app.repository.vo.Backend
import com.wx.wheelview.widget.WheelItem
import logging.Logger
import com.wx.wheelview.adapter.WheelListAdapter

internal class SizeWheelAdapter(private val mContext: Context) : WheelListAdapter<Any>() {
  override fun bindView(position: Int, convertView: View?, parent: ViewGroup): View {
    // A recycled view is cast to WheelItem, since this method only ever creates WheelItems.
    val itemView = convertView ?: WheelItem(mContext)
    val wheelItem = itemView as WheelItem
    // An item that is not a Backend.SizeValueIndex, or a bad position, leaves the row blank and is
    // logged instead of failing the whole wheel.
    runCatching {
      wheelItem.setText((items[position] as Backend.SizeValueIndex).sizeValue)
    }.onFailure {
      wheelItem.setText("")
      Logger.exceptionTracking(it, "ArrayCustomWheelAdapter setText failed")
    }
    return itemView
  }

}

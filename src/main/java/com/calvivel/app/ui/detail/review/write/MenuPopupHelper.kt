/*
 * Shows a dropdown list popup under an anchor view and reports which row was tapped. showPopupMenu
 * inflates the menu layout, fills its ListView from the options through an ArrayAdapter, and
 * routes each row click to onItemClick. onItemClick closes the popup, passes the row position to
 * the caller's callback, then records the click for analytics.
 */
package com.calvivel.app.ui.detail.review.write

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import com.calvivel.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

abstract class MenuPopupHelper {

    companion object MenuPopupHelperCompanion {

        private fun onItemClick(popupWindow: PopupWindow, callback: (Int) -> Unit, parent: AdapterView<*>, view: View, position: Int, id: Long) {
            // The popup is dismissed before the callback runs, so it closes on every selection
            // whatever the callback does.
            popupWindow.dismiss()
            callback(position)
            SensorsDataAutoTrackHelper.trackListView(parent, view, position)
        }

        fun <T> showPopupMenu(anchor: View, options: List<T>, callback: (Int) -> Unit) {
            // No parent is given, so the PopupWindow's WRAP_CONTENT size applies to the inflated
            // layout.
            val layout = LayoutInflater.from(anchor.context).inflate(R.layout.layout_menu_pop, null, false)
            val popupWindow = PopupWindow(layout, WRAP_CONTENT, WRAP_CONTENT)
            popupWindow.isOutsideTouchable = false
            popupWindow.isFocusable = true
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // The !! throws if the inflated layout has no view with the list_view id.
            val listView: ListView = layout.findViewById(R.id.list_view)!!
            // ArrayAdapter shows each option's toString as the row text, so any T works.
            listView.adapter = ArrayAdapter(anchor.context, R.layout.popup_menu_item, options)
            listView.setOnItemClickListener { parent, view, position, id ->
                onItemClick(popupWindow, callback, parent, view, position, id)
            }

            popupWindow.showAsDropDown(anchor, 0, 0, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        }
    }
}

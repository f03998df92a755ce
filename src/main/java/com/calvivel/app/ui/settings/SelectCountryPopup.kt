/*
 * Shows a full-width popup that lists countries in a vertical RecyclerView with dividers between
 * rows. Construction builds the view straight away through initView, which wires up the lazily
 * created adapter and gives it the country list. Choosing a row passes that row's string to the
 * click callback and closes the popup.
 */
package com.calvivel.app.ui.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.ui.widget.DividerItemDecoration

class SelectCountryPopup(
    context: Context,
    countryList: List<Backend.CountryInfoBean>,
    clickEvent: (String) -> Unit
) :
    PopupWindow(context) {
    private lateinit var popupView: View
    private var clickEvent: ((String) -> Unit)? = clickEvent
    /**
     * Created the first time initView touches it. Each row tap forwards the string and then
     * dismisses the popup, so callers do not need to close it themselves.
     */
    private val adapter by lazy {
        CountryListAdapter {
            clickEvent?.invoke(it)
            dismiss()
        }
    }
    private var countryList: List<Backend.CountryInfoBean> = countryList

    /**
     * Runs after countryList is assigned above, so submitList gets the given list. If that
     * property were moved below this block, it would still be unset when initView runs.
     */
    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater = LayoutInflater.from(context)
        popupView = inflater.inflate(R.layout.layout_country_pop, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = popupView
        // Together with focusability, this lets a touch outside the popup close it.
        isOutsideTouchable = true
        isFocusable = true
        isTouchable = true
        setBackgroundDrawable(
            ContextCompat.getDrawable(
                context,
                R.color.transparent
            )
        )
        val recyclerView = popupView.requireViewById<RecyclerView>(R.id.recycler_view)
        val itemDecoration =
            DividerItemDecoration(context, RecyclerView.VERTICAL)
        itemDecoration.setDrawable(context.resources.getDrawable(R.drawable.divider4))
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter.submitList(countryList)
    }
}

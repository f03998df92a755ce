/*
 * Lets the user pick a date from a month-paged calendar shown in a full-width dialog window at the
 * bottom of the screen. onCreateView inflates the binding, then onViewCreated runs setupViews,
 * which seeds the calendar with the navigation argument's date and wires the arrows, page-change
 * and date-select callbacks. Picking a day posts a DateBean under the result key
 * "req_select_date_result" and navigates up; the close button only navigates up. Each click
 * handler drops rapid repeats through isFastClick but still reports every click to the Sensors
 * tracker.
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
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import androidx.core.os.bundleOf
import com.calvivel.app.R
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.repository.vo.DateBean
import com.calvivel.app.ui.calendarview.widget.CalendarView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.databinding.CalendarToolbarBinding
import app.ui.tracking.SensorsBaseFragment
import java.text.SimpleDateFormat
import java.util.Calendar

@SensorsDataIgnoreTrackAppViewScreen
class CalendarPickerDialogFrag : SensorsBaseFragment() {
    private val navArgs: CalendarPickerDialogArgs by navArgs()
    private var _binding: CalendarToolbarBinding? = null
    /**
     * Nullable view: every use goes through a safe call except in onCreateView, right after it is
     * assigned.
     */
    private val binding get() = _binding

    private fun setupViews() {
        binding?.apply {
            lifecycleOwner = viewLifecycleOwner

            nextButton.setOnClickListener(::onNextClick)
            prevButton.setOnClickListener(::onPrevClick)

            // Preselects the date handed in through navigation arguments, so reopening the picker
            // shows the earlier choice.
            calendar.setSelectData(navArgs.dataBean)

            calendar.onPageChangedCallBack = object : CalendarView.OnPageChangedCallBack {
                override fun onPageChanged(year: Int, month: Int, pos: Int) {
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.YEAR, year)
                    // The callback's month is 1-based but Calendar.MONTH is 0-based, so month 1
                    // becomes Calendar.JANUARY (0) before it is formatted for the title.
                    calendar.set(Calendar.MONTH, month - 1)
                    // The pattern has no explicit locale, so the month name follows the device's
                    // default locale.
                    monthTitle.text = SimpleDateFormat("MMM yyyy").format(calendar.time).toString()
                    // Position 0 is the first page, which onPrevClick will not scroll past, so the
                    // previous arrow gets its own icon there.
                    if (pos == 0) {
                        prevButton.setImageResource(R.drawable.icon_date_last)
                    } else {
                        prevButton.setImageResource(R.drawable.icon_date_last1)
                    }
                }
            }

            calendar.onDateSelectCallBack = object : CalendarView.OnDateSelectCallBack {
                override fun onDateSelected(year: Int, month: Int, day: Int, type: Int) {
                    // The result key and the "extra_data_bean" bundle key must match what the
                    // listening fragment reads; the month is passed on exactly as the calendar
                    // reports it.
                    setFragmentResult(
                        "req_select_date_result",
                        bundleOf(
                            "extra_data_bean" to DateBean(year, month, day)
                        )
                    )
                    // The result is set before navigating up, so the listener receives it when the
                    // dialog closes.
                    findFragmentNavController()?.navigateUp()
                }
            }
            closeButton.setOnClickListener(::onCloseClick)
        }
    }

    private fun onNextClick(v: View) {
        // Fast repeat taps are still reported to the tracker, but they do not move the calendar.
        if (v.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        binding?.calendar?.apply {
            var curPos = this.curPos
            // No upper bound is checked here; the calendar's scrollTo receives curPos + 1 as it
            // is.
            scrollTo(curPos + 1)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onPrevClick(v: View) {
        if (v.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        binding?.calendar?.apply {
            var curPos = this.curPos
            // The return inside apply leaves onPrevClick entirely, so the click is tracked here
            // before returning.
            if (curPos <= 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            scrollTo(curPos - 1)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onCloseClick(v: View) {
        if (v.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        findFragmentNavController()?.navigateUp()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.layout_calendar_picker_dialog, container, false)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Runs in onResume, once the dialog window exists, making its background transparent and
        // anchoring it full width and wrap height at the bottom.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.run {
            attributes = attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun getPageName(): String {
        return "CalendarPickerDialogFrag"
    }
}

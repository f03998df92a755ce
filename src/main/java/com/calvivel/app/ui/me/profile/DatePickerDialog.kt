/*
 * Shows a bottom dialog where the user picks a date, then hands the date back through the Fragment
 * Result API under REQ_DATE_PICKER_RESULT. The starting date comes from navigation arguments with
 * a 1-based month. That month is converted to the 0-based month DatePicker uses and converted back
 * when the result is built. Two actions set a result: the icon returns the incoming arguments
 * unchanged, and the title text returns the picked date after rejecting any day later than today.
 * Both dismiss the dialog afterwards.
 */
package com.calvivel.app.ui.me.profile

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.isFastClick
import app.databinding.ToolbarDatePickerBinding
import logging.Logger
import java.util.Calendar

class DatePickerDialog : DialogFragment() {

    companion object {
        const val REQ_DATE_PICKER_RESULT = "req_date_picker_result"
        const val EXTRA_DATE_YEAR = "extra_year"
        const val EXTRA_DATE_MONTH = "extra_month"
        const val EXTRA_DATE_DAY = "extra_day"
    }

    private val args by navArgs<DatePickerDialogArgs>()

    /**
     * Non-null only between onCreateView and onDestroyView; every !! in this class relies on that
     * window.
     */
    private var binding: ToolbarDatePickerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_date_picker_dialog, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed view hierarchy
        // alive.
        binding = null
    }

    /**
     * The dialog and its window exist by onResume, so background, animation and size are applied
     * here; MATCH_PARENT width with Gravity.BOTTOM places it as a full-width panel along the
     * bottom of the screen.
     */
    override fun onResume() {
        super.onResume()/*dialog宽度处理*/
        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))/*去掉dialog的默认背景*/
        window.setWindowAnimations(R.style.animate_dialog)/*设置dialog动画*/
        val params = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT/*-1*/
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT /*-2*/
        params.gravity = Gravity.BOTTOM
        window.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.icon.setOnClickListener {
            if (view.isFastClick()) {
                return@setOnClickListener
            }
            // Returns the original arguments, so the listener receives the same year, month and
            // day the dialog was opened with.
            setFragmentResult(
                REQ_DATE_PICKER_RESULT, bundleOf(
                    EXTRA_DATE_YEAR to args.year,
                    EXTRA_DATE_MONTH to args.month,
                    EXTRA_DATE_DAY to args.day
                )
            )
            this.dismiss()
        }
        Logger.log("init day:${args.day}--month:${args.month - 1}--year:${args.year}")
        // DatePicker months run from 0 to 11, so an argument month of 3 (March) opens on index 2;
        // the change callback only logs.
        binding!!.datePicker.init(
            args.year, args.month - 1, args.day
        ) { _, year, month, dayOfMonth ->
            Logger.log("Changed day:$dayOfMonth--month:$month--year:$year")
        }
        binding!!.datePicker.descendantFocusability = DatePicker.FOCUS_BLOCK_DESCENDANTS
        binding!!.titleText.setOnClickListener {
            if (view.isFastClick()) {
                return@setOnClickListener
            }
            val day = "Day = " + binding!!.datePicker.dayOfMonth
            val month = "Month = " + (binding!!.datePicker.month + 1)
            val year = "Year = " + binding!!.datePicker.year
            Logger.log("day:$day--month:$month--year:$year")// build temporary date from user input date
            // The picked day at midnight local time is compared with now, so today is accepted and
            // only later days are refused: on the 14th at 10:00, picking the 15th gives a midnight
            // after now and shows the error toast.
            val calendar = Calendar.getInstance()
            calendar[Calendar.YEAR] = binding!!.datePicker.year
            calendar[Calendar.MONTH] = binding!!.datePicker.month
            calendar[Calendar.DATE] = binding!!.datePicker.dayOfMonth
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            val date = calendar.time
            if (date.time > System.currentTimeMillis()) {
                IconToast(requireContext()).hideIcon()
                    .showText(getString(R.string.date_error))
                return@setOnClickListener
            }
            // Adds 1 back to the month so the result uses the same 1-based month as the arguments.
            setFragmentResult(
                REQ_DATE_PICKER_RESULT, bundleOf(
                    EXTRA_DATE_YEAR to binding!!.datePicker.year,
                    EXTRA_DATE_MONTH to binding!!.datePicker.month + 1,
                    EXTRA_DATE_DAY to binding!!.datePicker.dayOfMonth
                )
            )
            this.dismiss()
        }
    }

}

/*
 * Shows a horizontally paged calendar in which each page is a MonthFragment for one month,
 * starting from the current month. setSelectData picks a target month, rebuilds the page list to
 * one month past it and jumps to it. As the user nears the end, months are appended one at a time.
 * The fragments list is shared with MonthPagerAdapter. Each fragment stores its year and
 * zero-based month in its arguments, and page callbacks report that month one-based. Date picks
 * from any month fragment are forwarded to onDateSelectCallBack.
 */
package com.calvivel.app.ui.calendarview.widget

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.databinding.PagerBinding
import com.calvivel.app.R
import com.calvivel.app.repository.vo.DateBean
import java.util.Calendar
import kotlin.math.max

class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: PagerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_calendar, this, false)
    private val fragments = ArrayList<MonthFragment>()
    /**
     * Holds the target year and month set by setSelectData; until then it holds the time of
     * construction.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Index of the shown page, set by rebuildMonths to the target page and by the page listener on
     * every selection.
     */
    var curPos = 0
        private set
    private var selectedDate: DateBean? = null
    var onDateSelectCallBack: OnDateSelectCallBack? = null
    var onPageChangedCallBack: OnPageChangedCallBack? = null
        set(value) {
            // Assigning a callback fires it at once with the target year, one-based month and
            // curPos, so a new listener learns the current page without waiting for a swipe.
            val month = calendar.get(Calendar.MONTH)
            val year = calendar.get(Calendar.YEAR)
            field = value
            value?.onPageChanged(year, month + 1, curPos)
        }

    private var adapter: MonthPagerAdapter? = null

    interface OnDateSelectCallBack {
        fun onDateSelected(year: Int, month: Int, day: Int, week: Int)
    }

    interface OnPageChangedCallBack {
        fun onPageChanged(year: Int, month: Int, position: Int)
    }

    init {
        addView(binding.root)
        registerPageListener()
    }

    /**
     * Adds exactly one month after the last fragment's month; the index can reach only 12, which
     * wraps to month 0 of the next year. Nothing is added if the last fragment has no arguments.
     */
    private fun appendMonths() {
        val monthFragment = fragments.last()
        val curYear: Int
        val curMonth: Int
        val bundle = monthFragment.arguments
        bundle?.let { pBundle ->
            curYear = pBundle.getInt("year")
            curMonth = pBundle.getInt("month")
            for (month in (curMonth + 1)..(curMonth + 1)) {
                val bYear: Int
                val bMonth: Int
                if (month > 11) {
                    bMonth = month % 12
                    bYear = curYear + month / 12
                } else {
                    bMonth = month
                    bYear = curYear
                }
                val fragment = MonthFragment()
                // The outer property is read when a date is picked, so a callback assigned later
                // still receives picks.
                fragment.setDateSelectCallBack(object : OnDateSelectCallBack {
                    override fun onDateSelected(year: Int, month: Int, day: Int, week: Int) {
                        onDateSelectCallBack?.onDateSelected(year, month, day, week)
                    }
                })
                val bundleNew = Bundle()
                bundleNew.putInt("year", bYear)
                bundleNew.putInt("month", bMonth)
                fragment.arguments = bundleNew
                fragments.add(fragment)
            }
            // The adapter holds this same list, so notifying it exposes the appended page.
            adapter?.notifyDataSetChanged()
        }
    }

    private fun rebuildMonths() {
        fragments.clear()
        val today = Calendar.getInstance()
        val curMonth = today.get(Calendar.MONTH)
        val curYear = today.get(Calendar.YEAR)
        // endPos counts months from January of the current year to the target, and curPos is the
        // target's index in a list that starts at the current month. Example: current month index
        // 10 and target month index 1 of next year give endPos 13 and curPos 3. The loop runs over
        // 10..14 and builds five pages, the fourth being the target.
        val endPos = (this.calendar.get(Calendar.YEAR) - curYear) * 12 + this.calendar.get(Calendar.MONTH)
        curPos = endPos - curMonth
        // The +1 keeps one page after the target; a target before the current month leaves only
        // the current month and the next.
        for (month in curMonth..max(curMonth, endPos) + 1) {
            val fYear: Int
            val fMonth: Int
            if (month > 11) {
                fMonth = month % 12
                fYear = curYear + month / 12
            } else {
                fMonth = month
                fYear = curYear
            }
            val fragment = MonthFragment()
            fragment.setDateSelectCallBack(object : OnDateSelectCallBack {
                override fun onDateSelected(year: Int, month: Int, day: Int, week: Int) {
                    onDateSelectCallBack?.onDateSelected(year, month, day, week)
                }
            })
            val bundle = Bundle()
            bundle.putInt("year", fYear)
            bundle.putInt("month", fMonth)
            fragment.arguments = bundle
            fragments.add(fragment)
        }

        val context = context ?: return
        // The adapter is only created when this view's context is a ContextWrapper whose base
        // context is a FragmentActivity; otherwise no new adapter is attached.
        val activity = (context as ContextWrapper).baseContext
        if (activity is FragmentActivity) {
            val monthPagerAdapter = MonthPagerAdapter(activity, fragments)
            adapter = monthPagerAdapter
            binding.pager.adapter = monthPagerAdapter
            binding.pager.setCurrentItem(curPos, false)
        }
    }

    private fun registerPageListener() {
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                curPos = position
                // Positions outside the fragment list are ignored.
                if (curPos in fragments.indices) {
                    fragments[curPos].arguments?.let { bundle ->
                        val year = bundle.getInt("year")
                        val month = bundle.getInt("month")

                        selectedDate?.let { curDate ->
                            if (year == curDate.year && month + 1 == curDate.month) {
                                fragments[curPos].setSelectDate(curDate)
                            }
                        }

                        onPageChangedCallBack?.let { onPageChangedCallBack ->
                            onPageChangedCallBack.onPageChanged(year, month + 1, curPos)
                        }
                    }

                    fragments[curPos].refresh()
                    // Append another month when the user gets close to the end
                    if (curPos + 3 > fragments.size) {
                        appendMonths()
                    }
                }
            }
        })
    }

    fun scrollTo(position: Int) {
        binding.pager.setCurrentItem(position, false)
    }

    /**
     * A null date clears the selection but keeps the previous target month, and the page list is
     * rebuilt in every case.
     */
    fun setSelectData(date: DateBean?) {
        selectedDate = date
        date?.let {
            calendar.set(Calendar.YEAR, it.year)
            calendar.set(Calendar.MONTH, it.month - 1)
        }
        rebuildMonths()
    }
}

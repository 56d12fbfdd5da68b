/*
 * Three wheels pick a birthday within a window ending 18 years ago and starting 60 years ago,
 * measured from today's date. setDate fills the year wheel, builds month and day lists that are
 * trimmed in the two boundary years, and sets the start positions. It also installs listeners so
 * that a year change rebuilds the month list and possibly the day list, and a month change may
 * rebuild the day list. Those listeners keep the year, month and day fields in step, and
 * getBirthday reads them. Every wheel item is a number followed by one suffix character, which the
 * code strips with substring(0, length - 1).
 */
package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zendator.library.views.wheel.LoopView
import com.zendator.galnoto.R
import app.format.TimeFormatter
import java.util.Calendar

class BirthdaySelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * setDate stores month and day zero-padded, while the listeners store them unpadded from the
     * wheel text. That is why comparisons go through toInt() and getBirthday pads again.
     */
    private var year: String = ""
    private var month: String = ""
    private var day: String = ""

    interface OnBirthdaySelectListener {

    }

    var onBirthdaySelectListener: OnBirthdaySelectListener?
        get() = null
        set(value) {}

    /**
     * Assigned in init from the inflated layout, so setVisibleCount and setDate work any time
     * after construction.
     */
    private lateinit var yearWheel: LoopView
    private lateinit var monthWheel: LoopView
    private lateinit var dayWheel: LoopView

    /**
     * Set visible items count of three wheel
     */
    fun setVisibleCount(count: Int) {
        yearWheel.setItemsVisibleCount(count)
        monthWheel.setItemsVisibleCount(count)
        dayWheel.setItemsVisibleCount(count)
    }

    /**
     * buildMonthList returns this same instance for every non-boundary year, not a copy.
     */
    internal var normalMonthList: MutableList<String> = ArrayList()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_birthday_select, this)

        yearWheel = view.findViewById(R.id.view_wheel_year)
        monthWheel = view.findViewById(R.id.view_wheel_month)
        dayWheel = view.findViewById(R.id.view_wheel_day)

        for (i in 1..12)
            normalMonthList.add("${i}月")
    }

    /**
     * 设置日期
     * @param year 年份
     * @param month 月份
     * @param day 当前日
     */
    fun setDate(year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // With a current year Y, the year wheel holds Y-60 through Y-18, which is 43 entries.
        val maxYear = calendar.get(Calendar.YEAR) - 18
        val minYear = calendar.get((Calendar.YEAR)) - 60
        val curMonth = calendar.get(Calendar.MONTH) + 1
        val curDay = calendar.get(Calendar.DAY_OF_MONTH)

        val yearList = ArrayList<String>()
        for (i in minYear..maxYear) {
            yearList.add("$i" + "年")
        }
        yearWheel.setItems(yearList)

        // A zero argument means unset. The year falls back to maxYear, and month and day fall back
        // to the first entry of their lists; for maxYear the month list starts at 1.
        val finallyYear = if (year == 0) maxYear else year
        val monthList = buildMonthList(finallyYear)
        val finallyMonth = if (month == 0) monthList[0].substring(0, monthList[0].length - 1).toInt() else month
        // Looping is on only when the list is at least as long as the visible count. For example,
        // 7 visible rows and a 3-month boundary list give no loop.
        monthWheel.setLoop(monthWheel.getItemsVisibleCount() <= monthList.size)
        monthWheel.setItems(monthList)

        val dayList = buildDayList(finallyYear, finallyMonth)
        val finallyDay = if (day == 0) dayList[0].substring(0, dayList[0].length - 1).toInt() else day
        dayWheel.setLoop(dayWheel.getItemsVisibleCount() <= dayList.size)
        dayWheel.setItems(dayList)

        this.year = finallyYear.toString()
        this.month = if (finallyMonth < 10) "0$finallyMonth" else finallyMonth.toString()
        this.day = if (finallyDay < 10) "0$finallyDay" else finallyDay.toString()

        // Lookup uses toInt() to drop the zero padding stored just above. A value missing from the
        // list gives -1.
        val monthIndex = monthList.indexOf(this.month.toInt().toString() + "月")
        val dayIndex = dayList.indexOf(this.day.toInt().toString() + "日")

        // The year wheel's position is the offset from minYear, so the year must lie in
        // minYear..maxYear.
        yearWheel.setInitPosition(finallyYear - minYear)
        monthWheel.setInitPosition(monthIndex)
        dayWheel.setInitPosition(dayIndex)

        yearWheel.setListener { index, item ->
            this.year = item!!.substring(0, item.length - 1)

            // Index 0 is minYear and the last index is maxYear. Only these two years have trimmed
            // month lists.
            if (index == 0 || index + minYear == maxYear) {
                val list = buildMonthList(index + minYear)
                var selectedIndex = list.indexOf(this.month.toInt().toString() + "月")
                // If the kept month is not in the trimmed list, it snaps to the last month in
                // maxYear and the first month in minYear. For example, month 11 with current month
                // 5 in maxYear becomes 5.
                if (selectedIndex < 0) run {
                    if (index == maxYear - minYear) {
                        selectedIndex = list.size - 1
                    } else {
                        selectedIndex = 0
                    }
                }

                monthWheel.setLoop(dayWheel.getItemsVisibleCount() <= list.size)
                monthWheel.setItemsWithSelection(list, selectedIndex)
                this.month = list[selectedIndex].substring(0, list[selectedIndex].length - 1)
            } else {
                // The full list holds all twelve months, so the stored month is kept unchanged.
                var selectedIndex = normalMonthList.indexOf(this.month.toInt().toString() + "月")
                if (selectedIndex < 0) {
                    selectedIndex = 0
                }

                monthWheel.setLoop(dayWheel.getItemsVisibleCount() <= normalMonthList.size)
                monthWheel.setItemsWithSelection(normalMonthList, selectedIndex)
            }

            // The day list is rebuilt when the month's length differs from the wheel's item count,
            // for example February switching between a leap and a common year, or in either
            // boundary year.
            if (TimeFormatter.daysInMonth(this.year.toInt(), this.month.toInt()) != dayWheel.getStringItems().size || index == 0 || index + minYear == maxYear) {
                val list = buildDayList(this.year.toInt(), this.month.toInt())
                // this.day changes only when the old day is absent. It falls to the last day in
                // maxYear, since the list is capped at today's day there, and otherwise to day 1.
                var selectedIndex = list.indexOf(this.day.toInt().toString() + "日")
                if (selectedIndex < 0) {
                    if (index == maxYear - minYear) {
                        selectedIndex = list.size - 1
                    } else {
                        selectedIndex = 0
                    }
                    this.day = list[selectedIndex].substring(0, list[selectedIndex].length - 1)
                }

                dayWheel.setLoop(dayWheel.getItemsVisibleCount() <= list.size)
                dayWheel.setItemsWithSelection(list, selectedIndex)
            }
        }

        // Day limits apply only to the current month of the boundary years, or when the new
        // month's day count differs from the wheel's.
        monthWheel.setListener { index, item ->
            this.month = item!!.substring(0, item.length - 1)

            val selectedYear = this.year.toInt()
            val selectedMonth = this.month.toInt()
            val maxDay = TimeFormatter.daysInMonth(selectedYear, selectedMonth)

            if (selectedYear == minYear && selectedMonth == curMonth || selectedYear == maxYear && selectedMonth == curMonth || maxDay != dayWheel.getStringItems().size) {
                val list = buildDayList(selectedYear, selectedMonth)

                var selectedIndex = list.indexOf(this.day.toInt().toString() + "日")
                if (selectedIndex < 0) {
                    if (selectedYear == maxYear) {
                        selectedIndex = list.size - 1
                    } else {
                        selectedIndex = 0
                    }
                    this.day = list[selectedIndex].substring(0, list[selectedIndex].length - 1)
                }

                dayWheel.setLoop(dayWheel.getItemsVisibleCount() <= list.size)
                dayWheel.setItemsWithSelection(list, selectedIndex)
            }
        }

        // Only records the value; no other wheel depends on the day.
        dayWheel.setListener { _, item ->
            this.day = item.substring(0, item.length - 1)
        }
    }

    /**
     * In maxYear, months after the current month are dropped. In minYear, months before it are
     * dropped, and when today is February 29, months with fewer than 29 days are dropped too.
     */
    private fun buildMonthList(year: Int): MutableList<String> {
        val calendar = Calendar.getInstance()
        val maxYear = calendar.get(Calendar.YEAR) - 18
        val minYear = calendar.get(Calendar.YEAR) - 60
        val curMonth = calendar.get(Calendar.MONTH) + 1
        val curDay = calendar.get(Calendar.DAY_OF_MONTH)

        if (year == maxYear || year == minYear) {
            val monthList = ArrayList<String>()
            for (i in 1..12) {
                if (year == maxYear && i > curMonth) continue
                if (year == minYear && i < curMonth) continue
                if (year == minYear && curMonth == 2 && curDay == 29 && TimeFormatter.daysInMonth(year, i) < 29) continue

                monthList.add("$i" + "月")
            }

            return monthList
        } else {
            return normalMonthList
        }
    }

    /**
     * Example: with today's day at 15, maxYear's current month gives days 1 to 15, and minYear's
     * current month gives days 15 to the month's end.
     */
    private fun buildDayList(year: Int, month: Int): List<String> {
        val calendar = Calendar.getInstance()
        val maxYear = calendar.get(Calendar.YEAR) - 18
        val minYear = calendar.get(Calendar.YEAR) - 60
        val curMonth = calendar.get(Calendar.MONTH) + 1
        val curDay = calendar.get(Calendar.DAY_OF_MONTH)

        val dayList = ArrayList<String>()
        val maxDay = TimeFormatter.daysInMonth(year, month)
        for (i in 1..maxDay) {
            if (year == maxYear && month == curMonth && i > curDay) continue
            if (year == minYear && month == curMonth && i < curDay) continue

            dayList.add("$i" + "日")
        }

        return dayList
    }

    /**
     * Pads one-digit month and day so that values stored by the listeners also come out as two
     * digits.
     */
    fun getBirthday(): String {
        var month = if (month.length == 1) "0$month" else month
        var day = if (day.length == 1) "0$day" else day
        return "$year-$month-$day"
    }
}

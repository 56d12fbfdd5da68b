/*
 * Shows a seven-day strip in which each column pairs a weekday label view with a day-of-month
 * view, filled from a start date by setToday. setToday writes each column's yyyy-MM-dd text into
 * the week view's tag and then selects the first column without firing onSelect. A tap on either
 * view of a column is throttled, mapped to that column's pair and passed to selectItem. selectItem
 * recolours the old and new pair, moves the shared background and indicator under the column, and
 * reports the week tag through onSelect. A column's tag is set only by setToday, and selectItem
 * casts that tag to String.
 */
package com.zendator.galnoto.party.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.library.tools.GlobalClickInterceptor as ThrottleUtil
import z9.DateSelectBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PartyDateSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout becomes this FrameLayout's child.
     */
    private val binding = DateSelectBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Receives the yyyy-MM-dd tag of the tapped column; the initial selection made by setToday
     * does not call it.
     */
    var onSelect: ((String) -> Unit)? = null
    /**
     * Null until setToday has run, because only then is a week view selected and tagged.
     */
    val currentDate: String?
        get() = selectedWeek?.tag as? String

    private var selectedWeek: TextView? = null
    private var selectedDate: TextView? = null

    init {
        binding.tvWeek1.setOnClickListener { handleClick(it) }
        binding.tvWeek2.setOnClickListener { handleClick(it) }
        binding.tvWeek3.setOnClickListener { handleClick(it) }
        binding.tvWeek4.setOnClickListener { handleClick(it) }
        binding.tvWeek5.setOnClickListener { handleClick(it) }
        binding.tvWeek6.setOnClickListener { handleClick(it) }
        binding.tvWeek7.setOnClickListener { handleClick(it) }

        binding.tvDate1.setOnClickListener { handleClick(it) }
        binding.tvDate2.setOnClickListener { handleClick(it) }
        binding.tvDate3.setOnClickListener { handleClick(it) }
        binding.tvDate4.setOnClickListener { handleClick(it) }
        binding.tvDate5.setOnClickListener { handleClick(it) }
        binding.tvDate6.setOnClickListener { handleClick(it) }
        binding.tvDate7.setOnClickListener { handleClick(it) }
    }

    private fun handleClick(view: View?) {
        // Ignore clicks that follow each other within 500 ms
        if (!ThrottleUtil.canClick(500L)) return

        // The weekday view and the number view of a column lead to the same pair, so tapping
        // either one selects the same day.
        when (view) {
            binding.tvWeek1, binding.tvDate1 -> selectItem(binding.tvWeek1, binding.tvDate1)
            binding.tvWeek2, binding.tvDate2 -> selectItem(binding.tvWeek2, binding.tvDate2)
            binding.tvWeek3, binding.tvDate3 -> selectItem(binding.tvWeek3, binding.tvDate3)
            binding.tvWeek4, binding.tvDate4 -> selectItem(binding.tvWeek4, binding.tvDate4)
            binding.tvWeek5, binding.tvDate5 -> selectItem(binding.tvWeek5, binding.tvDate5)
            binding.tvWeek6, binding.tvDate6 -> selectItem(binding.tvWeek6, binding.tvDate6)
            binding.tvWeek7, binding.tvDate7 -> selectItem(binding.tvWeek7, binding.tvDate7)
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK to a one-character label; any value not listed, which leaves only
     * Saturday, falls through to the else branch.
     */
    private fun getWeekString(calendar: Calendar): String {
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> {
                "日"
            }

            Calendar.MONDAY -> {
                "一"
            }

            Calendar.TUESDAY -> {
                "二"
            }

            Calendar.WEDNESDAY -> {
                "三"
            }

            Calendar.THURSDAY -> {
                "四"
            }

            Calendar.FRIDAY -> {
                "五"
            }

            else -> {
                "六"
            }
        }
    }

    private fun selectItem(week: TextView, date: TextView, suppressCallback: Boolean = false) {
        // Tapping the column that is already selected returns here, so onSelect is not called
        // twice for the same day.
        if (selectedDate == date) return

        selectedDate?.setTextColor(Color.parseColor("#B4B4B8"))
        selectedWeek?.setTextColor(Color.parseColor("#B4B4B8"))
        week.setTextColor(Color.parseColor("#FFFFFF"))
        date.setTextColor(Color.parseColor("#F45238"))

        // Attach the selection views to the chosen week column
        arrayOf(binding.selectedBackground, binding.selectedIndicator).forEach {
            // Constraining both start and end to the week view centres the background and
            // indicator horizontally on that column.
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = week.id
            params.endToEnd = week.id
            it.layoutParams = params
        }
        if (!suppressCallback) {
            onSelect?.invoke(week.tag as String)
        }
        // Assigned after the callback, so inside onSelect currentDate still returns the previously
        // selected date.
        selectedWeek = week
        selectedDate = date
    }

    fun setToday(today: String) {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val calendar = Calendar.getInstance()
        // The argument must match yyyy-MM-dd, because parse throws ParseException on text it
        // cannot read.
        calendar.time = dateFormat.parse(today)!!
        val weeks = arrayOf(
            binding.tvWeek1,
            binding.tvWeek2,
            binding.tvWeek3,
            binding.tvWeek4,
            binding.tvWeek5,
            binding.tvWeek6,
            binding.tvWeek7,
        )
        // Calendar.add rolls over month ends, so a start on the 30th of a 31-day month gives the
        // numbers 30, 31, 1, 2, 3, 4, 5 with matching tags.
        weeks.forEachIndexed { index, textView ->
            textView.tag = dateFormat.format(calendar.time)
            if (weeks[0] == textView) {
                // The first column shows a fixed label in place of its weekday, but its tag still
                // holds the start date.
                textView.text = "今"
            } else {
                textView.text = getWeekString(calendar)
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        // The date row needs a fresh calendar because the loop above left the first one seven days
        // ahead.
        val calendar2 = Calendar.getInstance()
        calendar2.time = dateFormat.parse(today)!!

        arrayOf(
            binding.tvDate1,
            binding.tvDate2,
            binding.tvDate3,
            binding.tvDate4,
            binding.tvDate5,
            binding.tvDate6,
            binding.tvDate7,
        ).forEachIndexed { index, textView ->
            textView.text = calendar2.get(Calendar.DAY_OF_MONTH).toString()
            calendar2.add(Calendar.DAY_OF_MONTH, 1)
        }

        // The callback is suppressed so that filling the strip does not report a choice; on a
        // repeat call the early return skips recolouring if column 1 is already selected.
        selectItem(binding.tvWeek1, binding.tvDate1, suppressCallback = true)
    }
}

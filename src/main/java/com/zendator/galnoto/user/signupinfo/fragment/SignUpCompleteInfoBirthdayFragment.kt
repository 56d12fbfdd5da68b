/*
 * Collects a birthday as separate year, month and day fields and validates it as the user types.
 * Each field's TextWatcher moves focus forward, clears out-of-range entries and then calls
 * checkNext. checkNext checks the year, the day count for the month and an age range of 18 to 60
 * through TimeFormatter, and shows its errors in tvError. On success it passes a yyyy-MM-dd string
 * to the host activity through updateBirthday and enables Next; on any failure it passes an empty
 * string and disables Next. Pressing Next hides the keyboard and opens a confirmation dialog whose
 * positive button stores the birthday on signUpInfo and calls goNext.
 */
package com.zendator.galnoto.user.signupinfo.fragment

import app.format.TimeFormatter
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.framework.utils.DateUtils
import com.zendator.framework.utils.StringUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.hideSoftInput
import com.zendator.galnoto.tools.showSoftInput
import com.zendator.galnoto.user.signupinfo.view.SignUpCompleteInfoFragment
import com.zendator.galnoto.views.CommonDialog
import java.util.Calendar
import databinding.SignUpCompleteInfoBirthdayBinding

@StabilityInferred(parameters = 0)
class SignUpCompleteInfoBirthdayFragment : SignUpCompleteInfoFragment<SignUpCompleteInfoBirthdayBinding>() {
    /**
     * Holds the confirmation dialog while it is on screen. showConfirmDialog sets it after show()
     * and its dismiss listener resets it to null, and both onNextClick and showConfirmDialog
     * return early while it is showing, so one tap sequence cannot stack two dialogs.
     */
    private var mConfirmDialog: CommonDialog? = null
    override fun generateViewBinding(container: ViewGroup?): SignUpCompleteInfoBirthdayBinding {
        return SignUpCompleteInfoBirthdayBinding.inflate(layoutInflater, container, false)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initEvent(savedInstanceState: Bundle?) {
        binding?.etYear?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Four characters in the year field move focus to the month field, with the cursor
                // placed after any month already typed.
                if (s != null && s.length == 4) {
                    binding?.etMonth?.requestFocus()
                    binding?.etMonth?.setSelection(binding?.etMonth?.text?.length ?: 0)
                }
                checkNext()

            }
        })
        binding?.etMonth?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A two-digit month above 12 is cleared. Clearing edits the Editable inside
                // afterTextChanged, so this watcher runs again with empty text and checkNext
                // disables Next. A valid two-digit month moves focus on to the day.
                if (s != null && s.length == 2) {
                    if (s.toString().toInt() > 12) {
                        binding?.etMonth?.text?.clear()
                    } else {
                        binding?.etDay?.requestFocus()
                        binding?.etDay?.setSelection(binding?.etDay?.text?.length ?: 0)
                    }
                } else if (s != null && s.length == 1) {
                    // A single digit from 2 to 9 cannot start a two-digit month, so focus moves to
                    // the day at once, while 0 or 1 waits for a second digit. For example, typing
                    // 3 jumps straight to day, and typing 1 then 2 gives 12 and jumps on the
                    // second digit.
                    if (s.toString().toInt() > 1) {
                        binding?.etDay?.requestFocus()
                        binding?.etDay?.setSelection(binding?.etDay?.text?.length ?: 0)
                    }
                }
                checkNext()
            }
        })
        binding?.etDay?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == 2) {
                    // Only two-digit days are range-checked here, so 32 to 99 are cleared. Days
                    // past the end of a shorter month, such as 31 in a 30-day month, are left for
                    // checkNext to flag.
                    if (s.toString().toInt() > 31) {
                        binding?.etDay?.text?.clear()
                    }
                }
                checkNext()
            }
        })
        // The listener returns true, which consumes every long press on the year field, so no text
        // selection or paste menu opens there.
        binding?.etYear?.isLongClickable = false
        binding?.etYear?.setOnLongClickListener { true }
    }

    /**
     * Prefills the three fields from a birthday already stored on signUpInfo, parsed by DateUtils.
     * Each setText fires the watchers above, so focus moves and checkNext runs as if the date had
     * been typed. If parsing throws, the fields keep whatever they held before.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if(activity != null && !isFinish()){
            if (isAdded) {
                val birthday = completeInfoActivity?.signUpInfo?.birthday
                if (!TextUtils.isEmpty(birthday)) {
                    try {
                        val y = DateUtils.getYear(completeInfoActivity!!.signUpInfo!!.birthday!!)?.toInt()
                        val m = DateUtils.getMonth(completeInfoActivity!!.signUpInfo!!.birthday!!)?.toInt()
                        val d = DateUtils.getDay(completeInfoActivity!!.signUpInfo!!.birthday!!)?.toInt()
                        if (y != null && m != null && d != null) {
                            binding?.etYear?.setText(y.toString())
                            binding?.etMonth?.setText(m.toString())
                            binding?.etDay?.setText(d.toString())
                        }

                    } catch (e: Exception) {
                        // nothing
                    }
                }
            }
        }
    }

    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    /**
     * Checks day, then month, then year, and focuses the last one that is filled, or the year when
     * all three are empty. The keyboard is shown at once, while requestFocus is posted 500 ms
     * later on the same field. checkNext then refreshes the error text and the Next state for the
     * current values.
     */
    override fun onFragmentVisible() {
        //修改生日的时候若已存在日期，则自动弹出键盘并焦点自动定位到“日”

        if (!TextUtils.isEmpty(binding?.etDay?.text)) {
            binding!!.etDay.setSelection(binding!!.etDay.text?.length ?: 0)
            showSoftInput(binding!!.etDay, context)
            binding!!.etDay.postDelayed({ binding?.etDay?.requestFocus() }, 500)

        } else if (!TextUtils.isEmpty(binding?.etMonth?.text)) {
            binding!!.etMonth.setSelection(binding!!.etMonth.text?.length ?: 0)
            showSoftInput(binding!!.etMonth, context)
            binding!!.etMonth.postDelayed({ binding?.etMonth?.requestFocus() }, 500)
        } else if (!TextUtils.isEmpty(binding?.etYear?.text)) {
            binding!!.etYear.setSelection(binding!!.etYear.text?.length ?: 0)
            showSoftInput(binding!!.etYear, context)
            binding!!.etYear.postDelayed({ binding?.etYear?.requestFocus() }, 500)
        } else {
            binding?.let { showSoftInput(it.etYear, context) }
            binding?.etYear?.postDelayed({ binding?.etYear?.requestFocus() }, 500)
        }
        checkNext()
    }

    /**
     * Ignores taps while a confirmation dialog is showing. Hides the keyboard and clears focus on
     * all three fields, then posts showConfirmDialog to the root view so that it runs on a later
     * pass of the main thread's message queue.
     */
    override fun onNextClick() {
        if (mConfirmDialog != null && mConfirmDialog!!.isShowing) return
        binding?.let { hideSoftInput(it.etYear, context) }
        binding?.let { hideSoftInput(it.etMonth, context) }
        binding?.let { hideSoftInput(it.etDay, context) }
        binding?.let { it.etYear.clearFocus() }
        binding?.let { it.etMonth.clearFocus() }
        binding?.let { it.etDay.clearFocus() }
        binding?.root?.post { showConfirmDialog() }
    }

    /**
     * Validates the three fields in a fixed order and returns at the first failure. Each failure
     * clears the activity's birthday with updateBirthday("") and disables Next. For example, 2001,
     * 2, 30 passes the year check, then fails whenever DateUtils.getDayOfMonth(2001, 2) returns
     * less than 30.
     */
    private fun checkNext() {
        val yLength = binding?.etYear?.text?.length ?: 0
        // Nothing is checked until the year has exactly four characters and month and day are both
        // non-empty. Until then the error stays hidden and Next stays off.
        if (yLength == 4 && !TextUtils.isEmpty(binding?.etMonth?.text) && !TextUtils.isEmpty(binding?.etDay?.text)) {
            try {
                val year = Integer.valueOf(binding!!.etYear.text.toString())
                val month = Integer.valueOf(binding!!.etMonth.text.toString())
                val day = Integer.valueOf(binding!!.etDay.text.toString())

                // A year later than the current calendar year, or a year of zero, marks the whole
                // date invalid in red.
                if (year > Calendar.getInstance()[Calendar.YEAR] || year <= 0) {
                    dateInvalid(true)
                    completeInfoActivity?.updateBirthday("")
                    completeInfoActivity?.setNextEnabled(false)
                    return
                }
                if (month <= 0 || day <= 0) {
                    // A zero month or day is only flagged once both fields are fully typed
                    if (binding!!.etMonth.text?.length == 2 && binding!!.etDay.text?.length == 2) {
                        dateInvalid(true)
                    } else {
                        dateInvalid(false)
                    }
                    completeInfoActivity?.updateBirthday("")
                    completeInfoActivity?.setNextEnabled(false)
                    return
                }
                // Passing this check also resets the red styling, so the age errors below show in
                // tvError while the field text stays black.
                if (day > DateUtils.getDayOfMonth(year, month)) {
                    dateInvalid(true)
                    completeInfoActivity?.updateBirthday("")
                    completeInfoActivity?.setNextEnabled(false)
                    return
                } else {
                    dateInvalid(false)
                }
                // Ages below 18 or above 60 show their own message in place of the invalid-date
                // one. Ages from 18 through 60 inclusive pass.
                if (TimeFormatter.yearsSince(year, month, day) < 18) {
                    binding!!.tvError.visible()
                    binding!!.tvError.setText(R.string.SignUpComplete_Birthday_UnderAge)
                    completeInfoActivity?.updateBirthday("")
                    completeInfoActivity?.setNextEnabled(false)
                    return
                } else if (TimeFormatter.yearsSince(year, month, day) > 60) {
                    binding!!.tvError.visible()
                    binding!!.tvError.setText(R.string.SignUpComplete_Birthday_OverAge)
                    completeInfoActivity?.updateBirthday("")
                    completeInfoActivity?.setNextEnabled(false)
                    return
                } else {
                    binding!!.tvError.gone()
                }
                // Every check has passed, so the activity receives the formatted date and Next is
                // enabled. This is the only call in this file that enables Next.
                completeInfoActivity?.updateBirthday(getBirthday())
                completeInfoActivity?.setNextEnabled(true)
            } catch (e: Exception) {
                dateInvalid(false)
                completeInfoActivity?.updateBirthday("")
                completeInfoActivity?.setNextEnabled(false)
            }
        } else {
            dateInvalid(false)
            completeInfoActivity?.updateBirthday("")
            completeInfoActivity?.setNextEnabled(false)
        }
    }

    /**
     * Switches between two states. The invalid state shows red text on all three fields along with
     * the invalid-date message; the neutral state shows black text and hides tvError.
     */
    private fun dateInvalid(invalid: Boolean) {
        if (invalid) {
            binding?.tvError.visible()
            binding?.tvError?.setText(R.string.SignUpComplete_Invalid_Date)
            binding?.etYear?.setTextColor(getAppColor(R.color.mainRed))
            binding?.etMonth?.setTextColor(getAppColor(R.color.mainRed))
            binding?.etDay?.setTextColor(getAppColor(R.color.mainRed))
        } else {
            binding?.tvError.gone()
            binding?.etYear?.setTextColor(getAppColor(R.color.mainBlack))
            binding?.etMonth?.setTextColor(getAppColor(R.color.mainBlack))
            binding?.etDay?.setTextColor(getAppColor(R.color.mainBlack))
        }
    }

    /**
     * Formats the fields as year-month-day, zero-padding month and day to two digits, so 1995, 3,
     * 7 becomes 1995-03-07; the year is not padded. Returns an empty string when binding is null,
     * and Integer.valueOf throws if any field is not a number.
     */
    fun getBirthday(): String {
        val birthday = StringBuilder()
        if (binding != null) {
            val year = Integer.valueOf(binding!!.etYear.text.toString())
            val month = Integer.valueOf(binding!!.etMonth.text.toString())
            val day = Integer.valueOf(binding!!.etDay.text.toString())
            birthday.append(year)
            birthday.append("-")
            if (month < 10) birthday.append("0")
            birthday.append(month)
            birthday.append("-")
            if (day < 10) birthday.append("0")
            birthday.append(day)
        }
        return birthday.toString()
    }

    /**
     * Builds a dialog whose title is the age from TimeFormatter.yearsSince, followed by a fixed
     * suffix and the constellation name that StringUtils gives for
     * DateUtils.getConstellation(month, day).
     */
    private fun showConfirmDialog() {
        if (binding == null || mConfirmDialog != null && mConfirmDialog!!.isShowing) return
        val year = Integer.valueOf(binding!!.etYear.text.toString())
        val month = Integer.valueOf(binding!!.etMonth.text.toString())
        val day = Integer.valueOf(binding!!.etDay.text.toString())
        val mConfirmDialog = CommonDialog(requireContext())
        mConfirmDialog
            .setTitle(
                (TimeFormatter.yearsSince(year, month, day).toString() + "岁 "
                        + StringUtils.getConstellation(DateUtils.getConstellation(month, day)))
            ).setMessage(getString(R.string.SignUpComplete_Birthday_Warning))
            .setNegative(getString(R.string.sys_back)).setPositive(getString(R.string.sys_ok))
            .withOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    mConfirmDialog.dismiss()
                    // Confirming writes the birthday to signUpInfo again, as updateBirthday in
                    // checkNext already did with the draft.
                    completeInfoActivity?.signUpInfo?.birthday = getBirthday()
                    completeInfoActivity?.goNext()
                }

                override fun onNegativeClick() {

                }
            })
        // Resetting the field on dismiss lets the guards in onNextClick and at the top of this
        // method allow a new dialog once this one closes.
        mConfirmDialog.setOnDismissListener { dialog: DialogInterface? -> this.mConfirmDialog = null }
        mConfirmDialog.show()
        this.mConfirmDialog = mConfirmDialog
    }
}

/*
 * Collects a birth date through separate year, month and day text fields, checks it as the user
 * types, and tells the host activity whether the Next action may be enabled. initView fills the
 * fields from the presenter's cached birthday. The watchers set up in initEvent move focus between
 * the fields and call checkNext after every edit. checkNext writes either a zero-padded
 * year-month-day string or an empty string into the presenter cache. Moving forward goes through
 * onLeave, which shows a confirmation dialog; only its positive button saves the birthday and
 * advances.
 */
package com.zendator.galnoto.user.complete.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import com.zendator.framework.utils.DateUtils
import com.zendator.framework.utils.StringUtils
import app.format.TimeFormatter
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.views.CommonDialog
import databinding.CompleteProfileBirthdayBinding
import java.util.Calendar

class CompleteProfileBirthdayFragment : AbsCompleteProfileFragment<CompleteProfileBirthdayBinding>() {
    override fun generateViewBinding(container: ViewGroup?): CompleteProfileBirthdayBinding {
        return CompleteProfileBirthdayBinding.inflate(layoutInflater, container, false)
    }

    /**
     * This fragment has no presenter of its own. Its state is kept through
     * completeProfilePresenter instead.
     */
    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The fields are filled only while the fragment is attached and not finishing, so the
        // binding and its views exist.
        if (activity != null && !isFinish() && isAdded) {
            // The cached string is split with DateUtils and each part goes through toInt, so a
            // leading zero is lost: a part of "05" shows as "5". Any parse failure is swallowed
            // and leaves the fields empty.
            completeProfilePresenter?.completeProfileCache?.birthday?.let { birth ->
                if (birth.isNotEmpty()) {
                    try {
                        val year: Int? = DateUtils.getYear(birth)?.toInt()
                        val month: Int? = DateUtils.getMonth(birth)?.toInt()
                        val day: Int? = DateUtils.getDay(birth)?.toInt()
                        if (year != null && month != null && day != null) {
                            getBinding()?.yearInput?.setText(year.toString())
                            getBinding()?.monthInput?.setText(month.toString())
                            getBinding()?.dayInput?.setText(day.toString())
                        }
                    } catch (_: Exception) {
                    }
                }
            }
            // This runs even when nothing was restored, so an empty form starts with Next disabled
            // and the cached birthday cleared.
            checkNext()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        getBinding()?.yearInput?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // After exactly four year digits, focus jumps to the month field with the cursor
                // placed at the end of any existing text.
                override fun afterTextChanged(s: Editable?) {
                    if (s != null && s.length == 4) {
                        getBinding()?.monthInput?.requestFocus()
                        getBinding()?.monthInput?.let { month ->
                            month.setSelection(getBinding()?.monthInput?.text?.length ?: 0)
                        }
                    }
                    checkNext()
                }
            })
        }
        getBinding()?.monthInput?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    var month: Int
                    // A two-digit month above 12 (for example "13") is wiped. Any other two-digit
                    // value, including "00", moves focus on to the day field; "00" is then flagged
                    // by checkNext.
                    if (s != null && s.length == 2) {
                        month = s.toString().toInt()
                        if (month > 12) {
                            getBinding()?.monthInput?.text?.clear()
                        } else {
                            getBinding()?.dayInput?.requestFocus()
                            getBinding()?.dayInput?.let { month ->
                                month.setSelection(getBinding()?.dayInput?.text?.length ?: 0)
                            }
                        }
                    } else if (s != null && s.length == 1) {
                        month = s.toString().toInt()
                        if (month > 1) {
                            getBinding()?.dayInput?.requestFocus()
                            getBinding()?.dayInput?.let { month ->
                                month.setSelection(getBinding()?.dayInput?.text?.length ?: 0)
                            }
                        }
                    }
                    checkNext()
                }
            })
        }
        getBinding()?.dayInput?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // This only rejects days above 31. The per-month limit (for example 30 in a
                    // 30-day month) is enforced in checkNext.
                    if (s != null && s.length == 2) {
                        val day = s.toString().toInt()
                        if (day > 31) {
                            getBinding()?.dayInput?.text?.clear()
                        }
                    }
                    checkNext()
                }
            })
        }

        // Long-press is disabled on the year field, and the long-click listener consumes the
        // event, so no text-selection menu opens there.
        getBinding()?.yearInput?.let {
            it.isLongClickable = false
        }
        getBinding()?.yearInput?.setOnLongClickListener {
            true
        }
    }

    override fun createExecute(savedInstanceState: Bundle?) {
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure. Every failure clears the
     * cached birthday and disables Next. Only a complete, valid date within the age range caches
     * the formatted string.
     */
    private fun checkNext() {
        val year = getBinding()?.yearInput?.text?.length ?: 0
        // An incomplete entry (year not four characters, or month or day empty) is not treated as
        // an error. No red coloring is shown while the user is still typing.
        if (year != 4 || getBinding()?.monthInput?.text.isNullOrEmpty() || getBinding()?.dayInput?.text.isNullOrEmpty()) {
            dateInvalid(false)
            completeProfilePresenter?.setCacheBirthday("")
            onInputProfileActivityListener?.onNextEnable(false)
            return
        }
        // toInt can throw on non-numeric text. The catch at the end resets the form to the
        // neutral, disabled state.
        try {
            val y = getBinding()!!.yearInput.text.toString().toInt()
            val m = getBinding()!!.monthInput.text.toString().toInt()
            val d = getBinding()!!.dayInput.text.toString().toInt()
            // A year later than the current calendar year is shown as invalid.
            if (y > Calendar.getInstance().get(Calendar.YEAR)) {
                dateInvalid(true)
                completeProfilePresenter?.setCacheBirthday("")
                onInputProfileActivityListener?.onNextEnable(false)
                return
            }
            if (y <= 0) {
                dateInvalid(true)
                completeProfilePresenter?.setCacheBirthday("")
                onInputProfileActivityListener?.onNextEnable(false)
                return
            }
            // A zero month or day is flagged as an error only when both fields hold two
            // characters, as with "00". A lone "0" still being typed stays neutral.
            if (m <= 0 || d <= 0) {
                if (getBinding()!!.monthInput.text!!.length == 2 && getBinding()!!.dayInput.text!!.length == 2) {
                    dateInvalid(true)
                } else {
                    dateInvalid(false)
                }
                completeProfilePresenter?.setCacheBirthday("")
                onInputProfileActivityListener?.onNextEnable(false)
                return
            }
            // The day is compared with DateUtils.getDayOfMonth for that year and month. For
            // example, day 31 in a month that function reports as 30 days is rejected.
            if (d > DateUtils.getDayOfMonth(y, m)) {
                dateInvalid(true)
                completeProfilePresenter?.setCacheBirthday("")
                onInputProfileActivityListener?.onNextEnable(false)
                return
            }
            // The red styling is cleared before the age checks. dateInvalid(false) hides
            // errorText, so the age messages below must be set after this call to stay visible.
            dateInvalid(false)
            // For example, a date giving yearsSince of 17 shows the first age message in normal
            // text color and keeps Next disabled.
            if (TimeFormatter.yearsSince(y, m, d) < 18) {
                getBinding()!!.errorText.visible()
                getBinding()!!.errorText.setText(R.string.user_complete_birthday_error_future1)
                completeProfilePresenter?.setCacheBirthday("")
                onInputProfileActivityListener?.onNextEnable(false)
                return
            }
            // Ages above 60 are rejected with the second age message. An age of exactly 18 or 60
            // passes both checks.
            if (TimeFormatter.yearsSince(y, m, d) > 60) {
                getBinding()!!.errorText.visible()
                getBinding()!!.errorText.setText(R.string.user_complete_birthday_error_future2)
                completeProfilePresenter?.setCacheBirthday("")
                onInputProfileActivityListener?.onNextEnable(false)
                return
            }
            getBinding()!!.errorText.gone()

            // Only this path stores a non-empty birthday, built from the current field values.
            completeProfilePresenter?.setCacheBirthday(birthday)
            onInputProfileActivityListener?.onNextEnable(true)
        } catch (e: Exception) {
            dateInvalid(false)
            completeProfilePresenter?.setCacheBirthday("")
            onInputProfileActivityListener?.onNextEnable(false)
        }
    }

    /**
     * true shows the generic birthday error and colors all three fields red. false hides the error
     * text and restores the dark text color.
     */
    private fun dateInvalid(invalid: Boolean) {
        if (invalid) {
            getBinding()?.errorText.visible()
            getBinding()?.errorText?.setText(R.string.user_complete_birthday_error)
            getBinding()?.yearInput?.setTextColor(getAppColor(R.color.color_FF455A))
            getBinding()?.monthInput?.setTextColor(getAppColor(R.color.color_FF455A))
            getBinding()?.dayInput?.setTextColor(getAppColor(R.color.color_FF455A))
        } else {
            getBinding()?.errorText.gone()
            getBinding()?.yearInput?.setTextColor(getAppColor(R.color.color_323232))
            getBinding()?.monthInput?.setTextColor(getAppColor(R.color.color_323232))
            getBinding()?.dayInput?.setTextColor(getAppColor(R.color.color_323232))
        }
    }

    /**
     * Builds the date as year-month-day, zero-padding month and day below 10. For example, 1990, 5
     * and 7 give "1990-05-07". The result is empty when binding is null. All three fields must
     * hold numbers, or toInt throws.
     */
    private val birthday: String
        get() {
            val build = StringBuilder()
            if (binding != null) {
                val year = binding!!.yearInput.text.toString().toInt()
                val month = binding!!.monthInput.text.toString().toInt()
                val day = binding!!.dayInput.text.toString().toInt()
                build.append(year)
                build.append("-")
                if (month < 10) {
                    build.append("0")
                }
                build.append(month)
                build.append("-")
                if (day < 10) {
                    build.append("0")
                }
                build.append(day)
            }
            return build.toString()
        }

    /**
     * The dialog title shows the computed age with a unit suffix, followed by a constellation
     * label derived from the month and day. Confirming sends the formatted birthday to
     * editBirthday and then calls gotoNext. Cancelling only closes the dialog, leaving the user on
     * this step.
     */
    private fun showConfirmDialog() {
        if (binding != null) {
            val year = binding!!.yearInput.text.toString().toInt()
            val month = binding!!.monthInput.text.toString().toInt()
            val day = binding!!.dayInput.text.toString().toInt()

            val date = "${TimeFormatter.yearsSince(year, month, day)}岁 ${StringUtils.getConstellation(
                DateUtils.getConstellation(month, day))}"
            val dialog = CommonDialog(requireContext())
            dialog.setTitle(date)
                .setMessage(getString(R.string.confirm_date))
                .setNegative(getString(R.string.cancel))
                .setPositive(getString(R.string.confirm))
                .withOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                    override fun onPositiveClick() {
                        completeProfilePresenter?.editBirthday(birthday)
                        onInputProfileActivityListener?.gotoNext()
                    }

                    override fun onNegativeClick() {

                    }
                })
            dialog.show()
        }
    }

    /**
     * Focus goes to the last field that has text, checked in the order day, month, year, with the
     * cursor at its end. The focus request runs after a 500 ms post on that view. The method
     * always returns true with no specific EditText.
     */
    override fun softInputEnable(): Pair<Boolean, EditText?> {
        // 延迟请求焦点
        if (getBinding()?.dayInput?.text.isNullOrEmpty()) {
            if (getBinding()?.monthInput?.text.isNullOrEmpty()) {
                if (getBinding()?.yearInput?.text.isNullOrEmpty()) {
                    binding?.yearInput?.postDelayed({
                        binding?.yearInput?.requestFocus()
                    }, 500)
                } else {
                    binding?.yearInput?.setSelection(binding?.yearInput?.text?.length ?: 0)
                    binding?.yearInput?.postDelayed({
                        binding?.yearInput?.requestFocus()
                    }, 500)
                }
            } else {
                binding?.monthInput?.setSelection(binding?.monthInput?.text?.length ?: 0)
                binding?.monthInput?.postDelayed({
                    binding?.monthInput?.requestFocus()
                }, 500)
            }
        } else {
            binding?.dayInput?.setSelection(binding?.dayInput?.text?.length ?: 0)
            binding?.dayInput?.postDelayed({
                binding?.dayInput?.requestFocus()
            }, 500)
        }
        return Pair(true, null)
    }

    /**
     * Returning false for a forward move stops the host from advancing straight away. Advancing
     * then happens only through the dialog's positive button. Backward moves return true.
     */
    override fun onLeave(next: Boolean): Boolean {

        if (next) {
            // 跳转
            showConfirmDialog()
            return false
        }
        return true
    }

    /**
     * Applies the same rules as checkNext and also requires a month from 1 to 12. Unlike
     * checkNext, it only reports the enable state and never touches the cache, the error text or
     * the field colors.
     */
    override fun setNextEnable() {
        val year = getBinding()?.yearInput?.text?.length ?: 0
        var nextEnable = false
        if (year != 4 || getBinding()?.monthInput?.text.isNullOrEmpty() || getBinding()?.dayInput?.text.isNullOrEmpty()) {
            nextEnable = false
        } else {
            val y = getBinding()!!.yearInput.text.toString().toInt()
            val m = getBinding()!!.monthInput.text.toString().toInt()
            val d = getBinding()!!.dayInput.text.toString().toInt()
            if (y > Calendar.getInstance().get(Calendar.YEAR)) {
                nextEnable = false
            } else if (y <= 0) {
                nextEnable = false
            } else if (m > 12 || m <= 0) {
                nextEnable = false
            } else if (d <= 0 || d > DateUtils.getDayOfMonth(y, m)) {
                nextEnable = false
            } else if (TimeFormatter.yearsSince(y, m, d) < 18) {
                nextEnable = false
            } else if (TimeFormatter.yearsSince(y, m, d) > 60) {
                nextEnable = false
            } else {
                nextEnable = true
            }
        }
        onInputProfileActivityListener?.onNextEnable(nextEnable)

    }
}

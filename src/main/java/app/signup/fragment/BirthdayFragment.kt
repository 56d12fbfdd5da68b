/*
 * Collects a birth date through three text fields: input3 holds the year, input2 the month and
 * input1 the day. Focus moves forward as each field fills, and every edit is checked again.
 * validateDate decides whether the date is usable and passes either an empty string or the text
 * from buildDateText to the sign-up activity, enabling or disabling its next button to match.
 * initParams fills the fields from a stored birthday, onReady places the cursor and keyboard, and
 * loadData posts a confirmation dialog whose confirm button stores the date and advances.
 */
package app.signup.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import app.binding.EditFormBinding3
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.hideKeyboard
import com.zendator.galnoto.tools.showKeyboard
import com.zendator.galnoto.views.ConfirmDialog2
import app.format.GenderFormatter
import app.format.TimeFormatter
import signup.info.SignUpStepFragment
import app.view3.gone
import app.view3.visible
import java.util.Calendar

class BirthdayFragment : SignUpStepFragment<EditFormBinding3>() {
    /**
     * The open confirmation dialog, or null. loadData and showDatePicker both check isShowing on
     * it, and the dismiss listener sets it back to null.
     */
    private var dialog: ConfirmDialog2? = null

    /**
     * This step has no presenter.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    /**
     * Picks the first non-empty field in the order day, month, year. It moves the cursor to the
     * end, shows the keyboard and asks for focus on that field after 500 ms. When all three fields
     * are empty, the year field gets focus. validateDate runs last so the next button matches any
     * prefilled text.
     */
    override fun onReady() {
        if (!binding?.input1?.text.isNullOrEmpty()) {
            binding!!.input1.setSelection(binding!!.input1.text?.length ?: 0)
            binding!!.input1.showKeyboard(context)
            binding!!.input1.postDelayed({ focusDayField() }, 500)
        } else if (!binding?.input2?.text.isNullOrEmpty()) {
            binding!!.input2.setSelection(binding!!.input2.text?.length ?: 0)
            binding!!.input2.showKeyboard(context)
            binding!!.input2.postDelayed({ focusMonthField() }, 500)
        } else if (!binding?.input3?.text.isNullOrEmpty()) {
            binding!!.input3.setSelection(binding!!.input3.text?.length ?: 0)
            binding!!.input3.showKeyboard(context)
            binding!!.input3.postDelayed({ focusYearField() }, 500)
        } else {
            binding?.input3?.showKeyboard(context)
            binding?.input3?.postDelayed({ refocusYearField() }, 500)
        }
        validateDate()
    }

    override fun createBinding(parent: ViewGroup?): EditFormBinding3 {
        return EditFormBinding3.inflate(layoutInflater, parent, false)
    }

    /**
     * Returns early while a dialog is showing. Otherwise it hides the keyboard and clears focus on
     * all three fields, then posts the dialog to the root view's queue instead of opening it at
     * once.
     */
    override fun loadData() {
        if (dialog?.isShowing == true) return
        binding?.input3?.hideKeyboard(context)
        binding?.input2?.hideKeyboard(context)
        binding?.input1?.hideKeyboard(context)
        binding?.input3?.clearFocus()
        binding?.input2?.clearFocus()
        binding?.input1?.clearFocus()
        binding?.root?.post { showDatePickerLater() }
    }

    override fun initViews(savedInstanceState: Bundle?) {}

    override fun initData(savedInstanceState: Bundle?) {
        // Year field: the fourth character moves focus to the month field with the cursor at its
        // end. Every change is checked again.
        binding?.input3?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 4) {
                    binding?.input2?.requestFocus()
                    binding?.input2?.setSelection(binding?.input2?.text?.length ?: 0)
                }
                validateDate()
            }
        })
        binding?.input2?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Month field: two digits above 12 are cleared. Otherwise two digits, or one digit
            // above 1, move focus to the day field. For example, "3" jumps at once, while "1"
            // waits for a second digit.
            override fun afterTextChanged(s: Editable?) {
                val length = s?.length
                if (length == 2) {
                    if (Integer.parseInt(s.toString()) > 12) {
                        binding?.input2?.text?.clear()
                    } else {
                        binding?.input1?.requestFocus()
                        binding?.input1?.setSelection(binding?.input1?.text?.length ?: 0)
                    }
                } else if (length == 1 && Integer.parseInt(s.toString()) > 1) {
                    binding?.input1?.requestFocus()
                    binding?.input1?.setSelection(binding?.input1?.text?.length ?: 0)
                }
                validateDate()
            }
        })
        binding?.input1?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Day field: two digits above 31 are cleared here. The limit for each month is
                // checked later in validateDate.
                if (s?.length == 2 && Integer.parseInt(s.toString()) > 31) {
                    binding?.input1?.text?.clear()
                }
                validateDate()
            }
        })
        // Long-press on the year field is turned off, and the listener consumes it by returning
        // true.
        binding?.input3?.isLongClickable = false
        binding?.input3?.setOnLongClickListener { v: View? ->
            this@BirthdayFragment.consumeLongClick(
                v!!
            )
        }
    }

    /**
     * Returns without any change when there is no activity, when onResume2() is true, when the
     * fragment is not added, or when no birthday is stored. Otherwise it splits the stored
     * birthday with TimeFormatter and writes plain numbers, so a month of 03 appears as "3". Any
     * exception is swallowed and the fields keep their text.
     */
    override fun initParams(savedInstanceState: Bundle?) {
        if (activity == null) return
        if (onResume2()) return
        if (!isAdded) return
        if (signUpActivity?.signUpInfo?.birthday.isNullOrEmpty()) return
        else try {
            val year = Integer.valueOf(
                TimeFormatter.extractYear(
                    signUpActivity!!.signUpInfo!!.birthday!!
                )!!
            )
            val month = Integer.valueOf(
                TimeFormatter.extractMonth(
                    signUpActivity!!.signUpInfo!!.birthday!!
                )!!
            )
            val day = Integer.valueOf(
                TimeFormatter.extractDay(
                    signUpActivity!!.signUpInfo!!.birthday!!
                )!!
            )
            if (year != null && month != null && day != null) {
                binding?.input3?.setText(year.toString())
                binding?.input2?.setText(month.toString())
                binding?.input1?.setText(day.toString())
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs only with a four-character year and a non-empty month and day; otherwise everything
     * resets. Checks run in order: year from 1 to the current year, month and day above zero, day
     * within daysInMonth, then age. Each failure clears the stored birthday and disables next.
     * Only a full pass stores buildDateText() and enables next.
     */
    private fun validateDate() {
        if (binding?.input3?.length() == 4 && !binding?.input2?.text.isNullOrEmpty() && !binding?.input1?.text.isNullOrEmpty()) {
            try {
                val year = binding!!.input3.text.toString().toInt()
                val month = binding!!.input2.text.toString().toInt()
                val day = binding!!.input1.text.toString().toInt()
                if (year > Calendar.getInstance()[Calendar.YEAR] || year <= 0) {
                    setErrorState(true)
                    signUpActivity?.updateBirthday("")
                    signUpActivity?.setNextEnabled(false)
                } else if (month <= 0 || day <= 0) {
                    // A zero month or day counts as an error only once both fields have two
                    // characters. This keeps a lone "0" from being flagged while the user is
                    // typing "05".
                    if (binding!!.input2.text!!.length == 2 && binding!!.input1.text!!.length == 2) {
                        setErrorState(true)
                    } else {
                        setErrorState(false)
                    }
                    signUpActivity?.updateBirthday("")
                    signUpActivity?.setNextEnabled(false)
                } else if (day > TimeFormatter.daysInMonth(year, month)) {
                    setErrorState(true)
                    signUpActivity?.updateBirthday("")
                    signUpActivity?.setNextEnabled(false)
                } else {
                    setErrorState(false)
                    // Only ages from 18 to 60 inclusive pass, as measured by yearsSince. For
                    // example, 17 or 61 shows a hint message and keeps next disabled.
                    // setErrorState(false) just hid hint1, so it is shown again here with
                    // different text.
                    if (TimeFormatter.yearsSince(year, month, day) < 18) {
                        binding!!.hint1.visible()
                        binding!!.hint1.setText(2131823796)
                        signUpActivity?.updateBirthday("")
                        signUpActivity?.setNextEnabled(false)
                    } else if (TimeFormatter.yearsSince(year, month, day) > 60) {
                        binding!!.hint1.visible()
                        binding!!.hint1.setText(2131823795)
                        signUpActivity?.updateBirthday("")
                        signUpActivity?.setNextEnabled(false)
                    } else {
                        binding!!.hint1.gone()
                        signUpActivity?.updateBirthday(buildDateText())
                        signUpActivity?.setNextEnabled(true)
                    }
                }
            } catch (e: Exception) {
                // Parse failures, such as non-digit text, reset the state without marking an
                // error.
                setErrorState(false)
                signUpActivity?.updateBirthday("")
                signUpActivity?.setNextEnabled(false)
            }
        } else {
            setErrorState(false)
            signUpActivity?.updateBirthday("")
            signUpActivity?.setNextEnabled(false)
        }
    }

    /**
     * Shows or hides the shared hint1 view and switches the text color of all three fields between
     * the error and the normal color resources. validateDate may then reuse hint1 for the age
     * messages.
     */
    private fun setErrorState(hasError: Boolean) {
        if (hasError) {
            binding?.hint1.visible()
            binding?.hint1?.setText(2131823798)
            binding?.input3?.setTextColor(getColorById(2131100603))
            binding?.input2?.setTextColor(getColorById(2131100603))
            binding?.input1?.setTextColor(getColorById(2131100603))
        } else {
            binding?.hint1.gone()
            binding?.input3?.setTextColor(getColorById(2131100637))
            binding?.input2?.setTextColor(getColorById(2131100637))
            binding?.input1?.setTextColor(getColorById(2131100637))
        }
    }

    /**
     * Confirm closes the dialog, writes the field date straight into signUpInfo.birthday and
     * advances to the next step. Cancel does nothing here.
     */
    private inner class DateDialogListener(private val dialogView: ConfirmDialog2) :
        ConfirmDialog2.ButtonClickListener {
        override fun onConfirm() {
            dialogView.dismiss()
            signUpActivity?.signUpInfo?.birthday = buildDateText()
            signUpActivity?.goNext()
        }

        override fun onCancel() {
        }
    }

    /**
     * Produces year-month-day with the month and day padded to two digits and the year unpadded.
     * For example, 1990, 3 and 7 give "1990-03-07". It returns an empty string when binding is
     * null, and the fields must hold digits for toInt to succeed.
     */
    private fun buildDateText(): String {
        val sb = StringBuilder()
        binding?.let {
            val sYear = it.input3.text.toString().toInt()
            val sMonth = it.input2.text.toString().toInt()
            val sDay = it.input1.text.toString().toInt()
            sb.append(sYear).append("-")
            if (sMonth < 10) sb.append("0")
            sb.append(sMonth).append("-")
            if (sDay < 10) sb.append("0")
            sb.append(sDay)
        }
        return sb.toString()
    }

    private fun consumeLongClick(v: View): Boolean {
        return true
    }

    /**
     * This and the next three helpers run from the delayed posts in onReady. refocusYearField
     * covers the case where all fields are empty.
     */
    private fun focusDayField() {
        binding?.input1?.requestFocus()
    }

    private fun focusMonthField() {
        binding?.input2?.requestFocus()
    }

    private fun focusYearField() {
        binding?.input3?.requestFocus()
    }

    private fun refocusYearField() {
        binding?.input3?.requestFocus()
    }

    /**
     * Runs from the Runnable that loadData posts.
     */
    private fun showDatePickerLater() {
        showDatePicker()
    }

    /**
     * Reads all three fields as integers. The title combines the age from yearsSince with the
     * constellation name for the month and day. The dialog passes itself to DateDialogListener so
     * that confirm can dismiss it.
     */
    private fun showDatePicker() {
        if (binding == null) return
        if (dialog?.isShowing == true) return
        val year = binding!!.input3.text.toString().toInt()
        val month = binding!!.input2.text.toString().toInt()
        val day = binding!!.input1.text.toString().toInt()
        dialog = ConfirmDialog2(requireContext()).apply {
            setTitleText(
                TimeFormatter.yearsSince(year, month, day).toString() + "\u5c81 " +
                        GenderFormatter.constellationName(TimeFormatter.zodiacIndex(month, day))
            )
                .setHint(getString(2131823803))
                .setCancelText(getString(2131821610))
                .setConfirmText(getString(2131821229))
                .setButtonListener(DateDialogListener(this))
            // Clearing the field on dismiss lets a later loadData open a new dialog.
            setOnDismissListener { it: DialogInterface? -> dialog = null }
            show()
        }
    }
}

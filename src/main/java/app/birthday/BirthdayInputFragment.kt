/*
 * Runs a three-field birthday entry step (year, month, day) and keeps a shared birthday cache and
 * the Next button in step with what is typed. Text watchers on each field move focus forward as
 * fields fill, clear out-of-range month or day values, and then call validateInput. validateInput
 * either stores a zero-padded "yyyy-MM-dd" string through cacheBirthday with Next enabled, or
 * stores an empty string with Next disabled and shows an error. populateFields refills the fields
 * from the cache. The back-press path and the confirm dialog write the final value with
 * setBirthday.
 */
package app.birthday

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import databinding.CompleteProfileBirthdayBinding
import app.format.GenderFormatter
import app.format.TimeFormatter
import app.view3.gone
import app.view3.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.views.ConfirmDialog2
import java.util.Calendar

class BirthdayInputFragment : BaseMvpFragment<CompleteProfileBirthdayBinding>() {

    override fun onCreateHook(savedInstanceState: Bundle?) {
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    /**
     * When the input is dirty, this shows the confirm dialog and returns false; otherwise it
     * returns true with no dialog.
     */
    override fun handleBackPress(isDirty: Boolean): Boolean {
        if (isDirty) { showConfirmDialog(); return false }
        return true
    }

    override fun createBinding(container: ViewGroup?): CompleteProfileBirthdayBinding =
        CompleteProfileBirthdayBinding.inflate(layoutInflater, container, false)

    override fun onViewCreatedHook(savedInstanceState: Bundle?) {
    }

    override fun setupListeners(savedInstanceState: Bundle?) {
        binding?.yearInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A fourth digit completes the year, so focus moves to the month with the cursor
                // placed after any month text already there.
                if (s != null && s.length == 4) {
                    binding?.monthInput?.requestFocus()
                    binding?.monthInput?.setSelection(binding?.monthInput?.text?.length ?: 0)
                }
                validateInput()
            }
        })
        binding?.monthInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A two-digit month above 12 is wiped. The clear fires this watcher again with
                // empty text, which runs validateInput once more and leaves Next disabled.
                if (s != null && s.length == 2) {
                    val month = s.toString().toInt()
                    if (month > 12) {
                        binding?.monthInput?.text?.clear()
                    } else {
                        binding?.dayInput?.requestFocus()
                        binding?.dayInput?.setSelection(binding?.dayInput?.text?.length ?: 0)
                    }
                } else if (s != null && s.length == 1 && s.toString().toInt() > 1) {
                    // A single first digit above 1 can only be a complete month, so move on to the day
                    binding?.dayInput?.requestFocus()
                    binding?.dayInput?.setSelection(binding?.dayInput?.text?.length ?: 0)
                }
                validateInput()
            }
        })
        binding?.dayInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == 2) {
                    val day = s.toString().toInt()
                    // This only rejects days above 31. The per-month limit, such as 30 for April,
                    // is applied later in validateInput through daysInMonth.
                    if (day > 31) { binding?.dayInput?.text?.clear() }
                }
                validateInput()
            }
        })
        // The year field gives up long-press handling: it is marked not long-clickable, and any
        // long click still delivered is consumed by a listener that returns true.
        binding?.yearInput?.setLongClickable(false)
        binding?.yearInput?.setOnLongClickListener { consumeLongClick(it) }
    }

    override fun populateFields(savedInstanceState: Bundle?) {
        // The fragment must be added and attached to an activity before the cache is read and the
        // fields are set.
        if (activity != null && !isDetached && isAdded) {
            val cache = editPresenter?.completeProfileCache2
            val birthday = cache?.birthday
            if (!birthday.isNullOrEmpty()) {
                try {
                    val year = TimeFormatter.extractYear(birthday)?.toInt()
                    val month = TimeFormatter.extractMonth(birthday)?.toInt()
                    val day = TimeFormatter.extractDay(birthday)?.toInt()
                    if (year != null && month != null && day != null) {
                        // setText fires the watchers above. For example, a cached birthday of year
                        // 1990, month 3, day 7 sets "1990", which moves focus to the month. Month
                        // "3" is then a single digit above 1, so focus moves to the day. Leading
                        // zeros are dropped by toString.
                        binding?.yearInput?.setText(year.toString())
                        binding?.monthInput?.setText(month.toString())
                        binding?.dayInput?.setText(day.toString())
                    }
                } catch (e: Exception) {}
            }
            // This runs even when the cache holds no birthday, so the Next state and the error
            // display always match the current fields.
            validateInput()
        }
    }

    private fun consumeLongClick(v: View?): Boolean = true

    /**
     * Checks run in order, and each failed check clears the cached value and disables Next. The
     * order is: fields incomplete (no error shown), year in the future or not positive (format
     * error), day past the month's length (format error), then age under 18 or over 60 (age
     * message). A birthday aged 18 to 60 inclusive is cached and enables Next.
     */
    private fun validateInput() {
        val yearLen = binding?.yearInput?.text?.length ?: 0
        // The year needs exactly four characters; month and day need only one. So "2000", "1" and
        // "5" already reach the date checks.
        if (yearLen != 4 || binding?.monthInput?.text.isNullOrEmpty() || binding?.dayInput?.text.isNullOrEmpty()) {
            updateErrorState(false); editPresenter?.cacheBirthday(""); callbacks?.onNextEnable(false); return
        }
        try {
            val y = binding!!.yearInput.text.toString().toInt()
            val m = binding!!.monthInput.text.toString().toInt()
            val d = binding!!.dayInput.text.toString().toInt()
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)

            if (y > currentYear) { updateErrorState(true); editPresenter?.cacheBirthday(""); callbacks?.onNextEnable(false); return }
            if (y <= 0) { updateErrorState(true); editPresenter?.cacheBirthday(""); callbacks?.onNextEnable(false); return }
            // A month or day of zero skips the date checks and goes to the zero-value branch
            // further down.
            if (m > 0 && d > 0) {
                if (d > TimeFormatter.daysInMonth(y, m)) {
                    updateErrorState(true); editPresenter?.cacheBirthday(""); callbacks?.onNextEnable(false); return
                }

                // The format error is cleared before the age checks, so an age message shows in
                // errorText while the text stays in the normal colour.
                updateErrorState(false)
                val age = TimeFormatter.yearsSince(y, m, d)
                if (age < 18) {
                    binding!!.errorText.visible()
                    binding!!.errorText.setText(R.string.default_user_age)
                    editPresenter?.cacheBirthday(""); callbacks?.onNextEnable(false); return
                }
                if (age > 60) {
                    binding!!.errorText.visible()
                    binding!!.errorText.setText(R.string.tips_user_age)
                    editPresenter?.cacheBirthday(""); callbacks?.onNextEnable(false); return
                }

                binding!!.errorText.gone()
                editPresenter?.cacheBirthday(formatDate())
                callbacks?.onNextEnable(true)
                return
            }

            // A zero month or day only counts as an error once both fields are complete
            val monthText = binding!!.monthInput.text!!
            // The error appears only when both month and day have two characters. For example,
            // month "00" with day "05" shows it, but month "0" does not.
            if (monthText.length == 2) {
                val dayText = binding!!.dayInput.text!!
                updateErrorState(dayText.length == 2)
            } else {
                updateErrorState(false)
            }
            editPresenter?.cacheBirthday("")
            callbacks?.onNextEnable(false)
        } catch (e: Exception) {
            updateErrorState(false); editPresenter?.cacheBirthday(""); callbacks?.onNextEnable(false)
        }
    }

    /**
     * true shows the format message and turns all three fields red. false hides errorText and
     * restores the normal colour, so it also hides any age message shown earlier.
     */
    private fun updateErrorState(isError: Boolean) {
        if (isError) {
            binding?.errorText.visible(); binding?.errorText?.setText(R.string.invalid_birthday_format)
            binding?.yearInput?.setTextColor(getColorById(R.color.redTips)); binding?.monthInput?.setTextColor(getColorById(R.color.redTips))
            binding?.dayInput?.setTextColor(getColorById(R.color.redTips))
        } else {
            binding?.errorText.gone(); binding?.yearInput?.setTextColor(getColorById(R.color.keyboardTextColor))
            binding?.monthInput?.setTextColor(getColorById(R.color.keyboardTextColor)); binding?.dayInput?.setTextColor(getColorById(R.color.keyboardTextColor))
        }
    }

    /**
     * The month and day are padded to two digits and the year is written as typed. For example,
     * 2001, 3, 7 becomes "2001-03-07". If binding is null the result is an empty string.
     */
    private fun formatDate(): String {
        val sb = StringBuilder()
        if (binding != null) {
            val year = binding!!.yearInput.text.toString().toInt()
            val month = binding!!.monthInput.text.toString().toInt()
            val day = binding!!.dayInput.text.toString().toInt()
            sb.append(year); sb.append("-")
            if (month < 10) sb.append("0"); sb.append(month); sb.append("-")
            if (day < 10) sb.append("0"); sb.append(day)
        }
        return sb.toString()
    }

    private fun showConfirmDialog() {
        if (binding != null) {
            // If any field does not parse as an integer, the method returns and no dialog is
            // shown.
            val year = binding!!.yearInput.text.toString().toIntOrNull() ?: return
            val month = binding!!.monthInput.text.toString().toIntOrNull() ?: return
            val day = binding!!.dayInput.text.toString().toIntOrNull() ?: return
            val dialog = ConfirmDialog2(requireContext())
            // The title shows the computed age, followed by GenderFormatter.format applied to the
            // zodiacIndex of the month and day.
            dialog.setTitleText("${TimeFormatter.yearsSince(year, month, day)}岁 ${GenderFormatter.format(TimeFormatter.zodiacIndex(month, day))}")
                .setHint(getString(R.string.birthday_year_tips)).setCancelText(getString(R.string.cancel)).setConfirmText(getString(R.string.ok))
                .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                    override fun onCancel() {}
                    // Only a confirm writes the birthday with setBirthday and moves to the next
                    // step; cancel leaves everything unchanged.
                    override fun onConfirm() { editPresenter?.setBirthday(formatDate()); callbacks?.gotoNext() }
                })
            dialog.show()
        }
    }

    /**
     * Uses the same accept rule as validateInput (year between 1 and the current year, month 1 to
     * 12, a day valid for that month, age 18 to 60). It changes only the Next state and touches
     * neither the cache nor the error display.
     */
    override fun updateNextEnabled() {
        val yearLen = binding?.yearInput?.text?.length ?: 0
        if (yearLen != 4 || binding?.monthInput?.text.isNullOrEmpty() || binding?.dayInput?.text.isNullOrEmpty()) {
            callbacks?.onNextEnable(false); return
        }
        val y = binding!!.yearInput.text.toString().toInt()
        val m = binding!!.monthInput.text.toString().toInt()
        val d = binding!!.dayInput.text.toString().toInt()
        val valid = y > 0 && y <= Calendar.getInstance().get(Calendar.YEAR) && m > 0 && m <= 12
                && d > 0 && d <= TimeFormatter.daysInMonth(y, m)
                && TimeFormatter.yearsSince(y, m, d) in 18..60
        callbacks?.onNextEnable(valid)
    }

    /**
     * Picks the last filled field, checking day, then month, then year. It puts the cursor at the
     * end of that field at once and requests focus after 500 ms. If all fields are empty, the year
     * field gets focus. The result is always Pair(true, null).
     */
    override fun focusFirstEmpty(): Pair<Boolean, (() -> Unit)?> {
        if (!binding?.dayInput?.text.isNullOrEmpty()) {
            binding!!.dayInput.setSelection(binding!!.dayInput.text?.length ?: 0)
            binding!!.dayInput.postDelayed({ focusDayField() }, 500)
        } else if (!binding?.monthInput?.text.isNullOrEmpty()) {
            binding!!.monthInput.setSelection(binding!!.monthInput.text?.length ?: 0)
            binding!!.monthInput.postDelayed({ focusMonthField() }, 500)
        } else if (!binding?.yearInput?.text.isNullOrEmpty()) {
            binding!!.yearInput.setSelection(binding!!.yearInput.text?.length ?: 0)
            binding!!.yearInput.postDelayed({ focusYearField() }, 500)
        } else {
            binding?.yearInput?.postDelayed({ refocusYearField() }, 500)
        }
        return Pair(true, null)
    }

    private fun focusYearField() { binding?.yearInput?.requestFocus() }
    private fun focusMonthField() { binding?.monthInput?.requestFocus() }
    private fun focusDayField() { binding?.dayInput?.requestFocus() }
    private fun refocusYearField() { binding?.yearInput?.requestFocus() }
}

/*
 * A sign-up step with two length-limited text inputs. The first input holds occupation and the
 * second holds employer. Each edit in either input pushes both trimmed values to signUpActivity
 * and switches between Next and Skip. initParams sets the filters, restores saved values and
 * changes the hint for ages 25 and up. onReady syncs the state and focuses an input. Leaving the
 * step calls refreshNextStep, which jumps to fragment index 2 while height, region or education is
 * still missing, and otherwise to index 0.
 */
package app.signup.fragment

import android.os.Bundle
import android.text.Editable
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.binding.DualInputFormBinding
import app.format.TimeFormatter
import app.util2.ResourceUtils
import app.view3.afterTextChanged2
import app.view3.isVisible
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.LengthLimitInputFilter
import com.zendator.galnoto.tools.hideKeyboard
import com.zendator.galnoto.tools.showKeyboard
import signup.info.SignUpStepFragment

class WorkInfoFragment : SignUpStepFragment<DualInputFormBinding>() {
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initViews(params: Bundle?) {
    }

    override fun initData(params: Bundle?) {
        binding?.secondInput?.let {
            // Both handlers only call syncInputs, so it does not matter which input triggers which
            // one.
            it.afterTextChanged2 { s ->
                onFirstTextChanged(s)
            }
        }

        binding?.firstInput?.let {
            it.afterTextChanged2 { s ->
                onSecondTextChanged(s)
            }
        }

        // Once laid out, report the bottom edge of the second input to the activity.
        binding?.secondInput?.let {
            // The listener removes itself on the first layout pass, so the anchor is sent only
            // once. getLocationInWindow gives the top y in location[1]. For example, y 400 plus
            // height 120 reports 520.
            it.viewTreeObserver?.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val input = binding?.secondInput ?: return
                        input.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val location = IntArray(2)
                        input.getLocationInWindow(location)
                        signUpActivity?.setAnchorBottom(location[1] + input.height)
                    }
                },
            )
        }
    }

    private fun focusFirstInput() {
        binding?.firstInput?.requestFocus()
    }

    private fun focusSecondInput() {
        binding?.secondInput?.requestFocus()
    }

    private fun refreshNextStep() {
        val signUpInfo = signUpActivity?.signUpInfo
        // A null signUpInfo counts as nothing missing, so the step goes to index 0.
        val hasMissingInfo =
            signUpInfo != null &&
            (signUpInfo.height == null ||
                signUpInfo.region == null ||
                signUpInfo.education == null)
        signUpActivity?.let {
            it.goNext(fragmentIndex = if (hasMissingInfo) 2 else 0)
        }
    }

    private fun syncInputs() {
        // Both values are trimmed and sent on every change. Whitespace-only input therefore counts
        // as empty.
        val input1 = binding?.firstInput?.text?.toString()?.trim() ?: ""
        signUpActivity?.updateOccupation(input1)
        val input2 = binding?.secondInput?.text?.toString()?.trim() ?: ""
        signUpActivity?.updateEmployer(input2)
        // For example, "  " and "" are both empty after trimming. Next is then disabled and Skip
        // is shown. One non-blank input flips both.
        val isEmpty = input1.isEmpty() && input2.isEmpty()
        signUpActivity?.let { it.setNextEnabled(!isEmpty) }
        signUpActivity?.let { it.setSkipVisible(isEmpty) }
    }

    private fun onFirstTextChanged(editable: Editable?) {
        syncInputs()
    }

    private fun onSecondTextChanged(editable: Editable?) {
        syncInputs()
    }

    override fun initParams(params: Bundle?) {
        // The 20-character filters are installed before the saved text is written back. This way
        // setText passes through the same filter.
        binding?.firstInput?.filters = arrayOf(LengthLimitInputFilter(20))
        binding?.secondInput?.filters = arrayOf(LengthLimitInputFilter(20))
        signUpActivity?.signUpInfo?.occupation?.let {
            binding?.firstInput?.let { edit ->
                edit.setText(it)
                // This puts the cursor after the restored text.
                edit.setSelection(edit.text?.length ?: 0)
            }
        }

        signUpActivity?.signUpInfo?.employer?.let {
            binding?.secondInput?.let { edit ->
                edit.setText(it)
                edit.setSelection(edit.text?.length ?: 0)
            }
        }

        // Birthday is stored as year-month-day.
        signUpActivity?.signUpInfo?.birthday?.let {
            // The split expects three numeric parts. A non-numeric part makes toInt throw
            // NumberFormatException.
            val parts = it.split("-")
            val age =
                TimeFormatter.instance.yearsSince(
                    parts[0].toInt(),
                    parts[1].toInt(),
                    parts[2].toInt(),
                )
            // Under 25, the layout's default error text and hint stay as they are.
            if (age >= 25) {
                binding?.secondError?.text = ResourceUtils.getString(R.string.not_full_email_entered_email_error_tips)
                binding?.firstInput?.setHint(R.string.work_info_content_hint)
            }
        }
    }

    override fun isLoadRequired(): Boolean {
        // Called for its side effect: this step always reports that a load is required and
        // navigates at the same time.
        refreshNextStep()
        return true
    }

    override fun loadData() {
        refreshNextStep()
    }

    override fun onReady() {
        // The sync runs first so that Next and Skip match any restored text. Focus is posted so it
        // is requested after the keyboard call returns. The second input is used only when the
        // first is not visible.
        syncInputs()
        if (binding?.firstInput?.isVisible() == true) {
            binding?.firstInput?.showKeyboard(context)
            binding?.firstInput?.post {
                focusFirstInput()
            }
        } else {
            binding?.secondInput?.showKeyboard(context)
            binding?.secondInput?.post {
                focusSecondInput()
            }
        }
    }

    override fun onFragmentHidden() {
        // Only the first input is used to hide the keyboard, whichever input has focus.
        binding?.firstInput?.hideKeyboard(context)
    }

    override fun createBinding(parent: ViewGroup?): DualInputFormBinding {
        return DualInputFormBinding.inflate(layoutInflater)
    }
}

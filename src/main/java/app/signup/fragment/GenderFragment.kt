/*
 * A sign-up step that records gender from two radio buttons: the second button stands for code 0
 * and the first for code 1. initParams restores a saved code by checking the matching button.
 * initData listens for user checks, which send the code to signUpActivity through updateGender.
 * Both paths end in onGenderSelected, which enables Next and highlights the chosen button.
 * loadData simply advances to the next step.
 */
package app.signup.fragment

import android.os.Bundle
import android.view.ViewGroup
import android.widget.RadioGroup
import app.binding.RadioChoiceBinding2
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import signup.info.SignUpStepFragment

class GenderFragment : SignUpStepFragment<RadioChoiceBinding2>() {

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initViews(params: Bundle?) {
    }

    override fun initData(params: Bundle?) {
        // Every change of the checked button stores the new code and refreshes the highlight.
        // Unchecking is not handled separately.
        binding?.choiceGroup?.setOnCheckedChangeListener(
            RadioGroup.OnCheckedChangeListener { _, checkedId ->
                onGenderChecked(checkedId)
            },
        )
    }

    override fun initParams(params: Bundle?) {
        // Restoring runs only while the fragment is added to an activity and onResume2() returns
        // false.
        if (activity != null &&
            !onResume2() &&
            isAdded
        ) {
            binding?.firstChoiceText?.text = AnnotationSpanBuilder.getText(requireActivity(), R.string.gender_hint)
            // A saved 0 checks the second button and a saved 1 checks the first. Any other value,
            // or null, leaves both unchecked and Next untouched.
            signUpActivity?.signUpInfo?.gender?.let {
                if (it == 0) {
                    binding?.secondRadioButton?.isChecked = true
                    onGenderSelected(R.id.secondRadioButton)
                } else if (it == 1) {
                    binding?.firstRadioButton?.isChecked = true
                    onGenderSelected(R.id.firstRadioButton)
                }
            }
        }
    }

    private fun onGenderSelected(checkedId: Int) {
        // Any selection, restored or clicked, is enough to allow moving on.
        signUpActivity?.let { it.setNextEnabled(true) }
        highlightGenderButton(checkedId)
    }

    override fun loadData() {
        signUpActivity?.let { it.goNext() }
    }

    // The checked button is fully opaque, the other one dimmed.
    private fun highlightGenderButton(checkedId: Int) {
        listOf(
            binding?.secondRadioButton,
            binding?.firstRadioButton,
        ).forEach { button ->
            button?.let { it.alpha = if (it.id == checkedId) 1.0f else 0.7f }
        }
    }

    private fun onGenderChecked(checkedId: Int) {
        // Any id other than the second button maps to 1. This is the inverse of the restore in
        // initParams, so reopening the step checks the same button.
        signUpActivity?.updateGender(
            if (checkedId == R.id.secondRadioButton) 0 else 1,
        )
        onGenderSelected(checkedId)
    }

    override fun createBinding(parent: ViewGroup?): RadioChoiceBinding2 {
        return RadioChoiceBinding2.inflate(layoutInflater)
    }
}

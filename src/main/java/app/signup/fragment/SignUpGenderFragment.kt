/*
 * Lets the user pick one of three radio options and stores the choice as preferGender on the
 * sign-up activity. A check, whether tapped or restored in initParams from saved sign-up info,
 * enables Next and dims the unchecked options. loadData only advances to the next step.
 */
package app.signup.fragment

import android.os.Bundle
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import app.binding.RadioChoiceBinding
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import signup.info.SignUpStepFragment

class SignUpGenderFragment : SignUpStepFragment<RadioChoiceBinding>() {

    /**
     * Maps the checked id to a preference value: second_radio gives 1, third_radio gives 0, and
     * any other id, first_radio included, gives 2. initParams reverses the same mapping when it
     * restores a saved value.
     */
    private fun onGenderChecked(fragment: SignUpGenderFragment, group: RadioGroup, checkedId: Int) {
        val gender = when (checkedId) {
            R.id.second_radio -> 1
            R.id.third_radio -> 0
            else -> 2
        }
        fragment.signUpActivity?.updatePreferGender(gender)
        fragment.saveGender(checkedId)
    }

    private fun saveGender(checkedId: Int) {
        signUpActivity?.setNextEnabled(true)
        updateGenderAlpha(checkedId)
    }

    /**
     * The checked button gets full opacity and the other two get 0.7. For example, checking
     * second_radio leaves it at 1.0 and sets first and third to 0.7.
     */
    private fun updateGenderAlpha(checkedId: Int) {
        val buttons =
            listOf<AppCompatRadioButton?>(binding?.thirdRadio, binding?.secondRadio, binding?.firstRadio)
        for (button in buttons) {
            if (button != null) {
                button.alpha = if (button.id == checkedId) 1.0f else 0.7f
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {}

    override fun initData(savedInstanceState: Bundle?) {
        binding?.choiceGroup?.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            this.onGenderChecked(
                this,
                group,
                checkedId
            )
        })
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // Nothing is restored when there is no activity, the fragment is not added, or onResume2()
        // returns true. A preferGender outside 0 to 2 checks no option.
        if (activity == null || onResume2() || !isAdded) return
        val gender = signUpActivity?.signUpInfo?.preferGender
        if (gender != null) {
            when (gender) {
                0 -> {
                    binding?.thirdRadio?.isChecked = true
                    saveGender(R.id.third_radio)
                }

                1 -> {
                    binding?.secondRadio?.isChecked = true
                    saveGender(R.id.second_radio)
                }

                2 -> {
                    binding?.firstRadio?.isChecked = true
                    saveGender(R.id.first_radio)
                }
            }
        }
    }

    override fun loadData() {
        signUpActivity?.goNext()
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun createBinding(container: ViewGroup?): RadioChoiceBinding {
        return RadioChoiceBinding.inflate(layoutInflater)
    }
}

/*
 * Lets the user pick a gender from a radio group during sign-up and passes the choice to the
 * hosting completeInfoActivity. Each selection change maps the checked id to a gender value,
 * stores it with updateGender, enables the next button and dims the other button. When the view is
 * set up, a gender already stored on signUpInfo re-checks its button and runs the same
 * enable-and-dim step, so returning to this page shows the earlier choice. No presenter is used.
 */
package com.zendator.galnoto.user.signupinfo.fragment

import android.os.Bundle
import android.view.ViewGroup
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.SpannableStringUtils
import com.zendator.galnoto.user.signupinfo.view.SignUpCompleteInfoFragment
import databinding.SignUpGenderBinding

class SignUpCompleteInfoGenderFragment : SignUpCompleteInfoFragment<SignUpGenderBinding>() {

    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun generateViewBinding(container: ViewGroup?): SignUpGenderBinding {
        return SignUpGenderBinding.inflate(layoutInflater)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initEvent(savedInstanceState: Bundle?) {

        // Only the gender-0 button maps to 0; any other checked id maps to 1.
        binding?.genderRadioGroup?.setOnCheckedChangeListener { _, checkedId ->
            // 2131362688 is the id of the button for gender 0
            val genderType = if (checkedId == 2131362688) 0 else 1
            completeInfoActivity?.updateGender(genderType)
            input(checkedId)
        }

    }

    /**
     * Shared by the selection listener and initView, so a gender picked now or stored earlier both
     * enable next and update opacity in the same way.
     */
    private fun input(checkedId: Int) {
        completeInfoActivity?.setNextEnabled(true)
        updateOpacityForRadioButton(checkedId)
    }

    /**
     * The checked button gets full opacity and the other gets 0.7, and a null button is skipped.
     * For example, checking the female button leaves female at 1 and male at 0.7.
     */
    private fun updateOpacityForRadioButton(checkedId: Int) {
        val maleButton = binding?.maleRadioButton
        val femaleButton = binding?.femaleRadioButton
        val radioButtons = listOf(maleButton, femaleButton)
        radioButtons.forEach {
            if(it == null) return@forEach
            if (it.id == checkedId) {
                it.alpha = 1f
            } else {
                it.alpha = 0.7f
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Stops early when the fragment has no activity, is finishing or is not added, because
        // requireActivity below would throw without an activity.
        if (activity == null || isFinish() || !isAdded) {
            return
        }
        binding?.genderTipText?.text = SpannableStringUtils.parseAnnotationStr(
            requireActivity(), R.string.dynamic_register_basic_text_support_text_gender
        )
        // A stored gender other than 0 or 1 checks neither button and does not enable next here.
        completeInfoActivity?.signUpInfo?.gender?.let {
            when (it) {
                0 -> {
                    binding?.maleRadioButton?.isChecked = true
                    input(2131362688)
                }

                1 -> {
                    binding?.femaleRadioButton?.isChecked = true
                    input(2131362687)
                }
            }
        }

    }

    override fun onNextClick() {
        completeInfoActivity?.goNext()
    }
}

/*
 * Lets the user pick one of three preferred-gender codes (0, 1, 2) from a radio group in the
 * sign-up flow. initView restores a saved preferGender by checking the matching button. The group
 * listener maps each checked id to a code and stores it with updatePreferGender. Both paths then
 * call input, which turns Next on and dims the buttons that are not selected.
 */
package com.zendator.galnoto.user.signupinfo.fragment

import android.os.Bundle
import android.view.ViewGroup
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.signupinfo.view.SignUpCompleteInfoFragment
import databinding.SignUpCompleteInfoPeerGenderBinding

class SignUpCompleteInfoPeerGenderFragment : SignUpCompleteInfoFragment<SignUpCompleteInfoPeerGenderBinding>() {

    override fun generateViewBinding(container: ViewGroup?): SignUpCompleteInfoPeerGenderBinding {
        return SignUpCompleteInfoPeerGenderBinding.inflate(layoutInflater)
    }

    override fun onNextClick() {
        completeInfoActivity?.goNext()
    }

    /**
     * Any selection turns Next on, because every checked id maps to a stored code.
     */
    private fun input(checkedId: Int) {
        completeInfoActivity?.setNextEnabled(true)

        updateOpacityForRadioButton(checkedId)
    }

    private fun updateOpacityForRadioButton(selectedId: Int) {
        // Null bindings are skipped; the chosen button gets full opacity and the other buttons get
        // 0.7.
        val buttonIds = listOf(binding?.zeroButton, binding?.oneButton, binding?.twoButton)

        for (button in buttonIds) {
            if (button != null) {
                button.alpha = if (button.id == selectedId) 1.0f else 0.7f
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (activity == null || isFinish() || !isAdded) return

        // A value outside 0–2 leaves every button unchecked and does not change Next.
        completeInfoActivity?.signUpInfo?.preferGender?.let {
            when (it) {
                0 -> {
                    binding?.zeroButton?.isChecked = true
                    input(R.id.zero_button)
                }

                1 -> {
                    binding?.oneButton?.isChecked = true
                    input(R.id.one_button)
                }

                2 -> {
                    binding?.twoButton?.isChecked = true
                    input(R.id.two_button)
                }

                else -> {
                }
            }
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        binding?.group?.setOnCheckedChangeListener { _, checkId ->
            val preferGender = when (checkId) {
                R.id.one_button -> {
                    1
                }

                R.id.zero_button -> {
                    0
                }

                else -> {
                    2
                }
            }
            completeInfoActivity?.updatePreferGender(preferGender)

            input(checkId)
        }
    }
}

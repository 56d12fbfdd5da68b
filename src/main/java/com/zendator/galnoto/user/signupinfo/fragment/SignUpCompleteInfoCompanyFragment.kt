/*
 * Sign-up step that collects occupation and employer. initView fills both fields from the host
 * activity's signUpInfo and swaps the title and hint when the birthday gives an age of 25 or more.
 * initEvent adds text watchers that push the trimmed values to the activity and switch between
 * Next and skip, and it reports the employer field's bottom edge once layout is done.
 * onFragmentVisible focuses whichever field is visible. Next and skip both call jumpNext, which
 * picks the following step from the profile data that is still missing.
 */
package com.zendator.galnoto.user.signupinfo.fragment

import app.format.TimeFormatter
import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.afterTextChange
import com.zendator.library.tools.extension.isVisible
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.hideSoftInput
import com.zendator.galnoto.tools.showSoftInput
import com.zendator.galnoto.user.signupinfo.view.SignUpCompleteInfoFragment
import databinding.SignUpCompleteInfoCompanyBinding

class SignUpCompleteInfoCompanyFragment :
    SignUpCompleteInfoFragment<SignUpCompleteInfoCompanyBinding>() {

    override fun generateViewBinding(container: ViewGroup?): SignUpCompleteInfoCompanyBinding {
        return SignUpCompleteInfoCompanyBinding.inflate(layoutInflater)
    }

    override fun generatePresenter(): BaseMvpPresenter<*, *>? = null

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        binding?.etEmployer?.afterTextChange { updateNextButton() }
        binding?.etOccupation?.afterTextChange { updateNextButton() }
        // One-shot listener, removed on its first call, so the anchor is set once after layout has
        // given real coordinates.
        binding?.etEmployer?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The binding may already be gone when the layout pass runs.
                if (binding?.etEmployer == null) return
                binding!!.etEmployer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val point = IntArray(2)
                binding!!.etEmployer.getLocationInWindow(point)
                // point[1] is the field's top in window coordinates; adding the height gives its
                // bottom, for example 400 + 120 = 520.
                completeInfoActivity?.setAnchorBottom(point[1] + binding!!.etEmployer.height)
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        completeInfoActivity?.signUpInfo?.occupation?.let {
            binding?.etOccupation?.setText(it)
            // Puts the cursor at the end of the prefilled text.
            binding?.etOccupation?.setSelection(binding?.etOccupation?.text?.length ?: 0)
        }
        completeInfoActivity?.signUpInfo?.employer?.let {
            binding?.etEmployer?.setText(it)
            binding?.etEmployer?.setSelection(binding?.etEmployer?.text?.length ?: 0)
        }

        completeInfoActivity?.signUpInfo?.birthday?.let {
            // Expects three dash-separated numeric parts, for example "1995-06-10" becomes 1995, 6
            // and 10.
            val date = it.split("-")
            val age = TimeFormatter.yearsSince(date[0].toInt(), date[1].toInt(), date[2].toInt())
            // At 25 or older the alternate title and occupation hint are shown.
            if (age >= 25) {
                binding?.tvTitle?.text =
                    com.zendator.galnoto.tools.ext.getString(R.string.sign_up_complete_info_company_title_2)
                binding?.etOccupation?.setHint(R.string.sign_up_complete_info_company_hint_2)
            }
        }
    }

    override fun onFragmentVisible() {
        updateNextButton()
        if (binding?.etOccupation.isVisible()) {
            binding?.etOccupation?.showSoftInput(context)
            // post delays the focus request until queued work on the view has run.
            binding?.etOccupation?.post {
                binding?.etOccupation?.requestFocus()
            }
        } else {
            binding?.etEmployer?.showSoftInput(context)
            binding?.etEmployer?.post {
                binding?.etEmployer?.requestFocus()
            }
        }
    }

    override fun onNextClick() {
        jumpNext()
    }

    override fun onJumpClick(): Boolean {
        jumpNext()
        return true
    }

    private fun updateNextButton() {
        // Trimming makes whitespace-only input count as empty; both values are written to the
        // activity on every change, even when empty.
        val occupation = binding?.etOccupation?.text?.trim()?.toString() ?: ""
        val occupationIsEmpty = occupation.isEmpty()

        completeInfoActivity?.updateOccupation(occupation)

        val employer = binding?.etEmployer?.text?.trim()?.toString() ?: ""

        completeInfoActivity?.updateEmployer(employer)
        val employerIsEmpty = employer.isEmpty()

        // Next is enabled when at least one field has text; skip shows only when both are empty,
        // so the two never appear together.
        val isEnable = !(occupationIsEmpty && employerIsEmpty)
        completeInfoActivity?.setNextEnabled(isEnable)
        completeInfoActivity?.setSkipVisible(!isEnable)
    }

    private fun jumpNext() {
        val info = completeInfoActivity?.signUpInfo
        // A null info counts as nothing missing and goes to index 0; any null height, region or
        // education sends the flow to index 2.
        val missingInfo = info != null &&
            (info.height == null || info.region == null || info.education == null)

        completeInfoActivity?.goNext(fragmentIndex = if (missingInfo) 2 else 0)
    }

    override fun onLeave() {
        // The keyboard is hidden through the occupation field only.
        binding?.etOccupation?.hideSoftInput(context)
    }


}

/*
 * Shows a scrolling list of heights in cm and records the picked value on the hosting
 * completeInfoActivity. The list runs from getMinHeight up to 220. The starting position and the
 * shown text come from a stored height, or from a gender-based default when none is stored. Each
 * scroll goes through updateCompleteHeight, which both stores and displays the value. Skipping the
 * page sets the stored height to null before the base class handles the jump.
 */
package com.zendator.galnoto.user.signupinfo.fragment

import android.os.Bundle
import android.view.ViewGroup
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.signupinfo.view.SignUpCompleteInfoFragment
import databinding.SignUpHeightBinding

class SignUpCompleteInfoHeightFragment : SignUpCompleteInfoFragment<SignUpHeightBinding>() {

    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun generateViewBinding(container: ViewGroup?): SignUpHeightBinding {
        return SignUpHeightBinding.inflate(layoutInflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initEvent(savedInstanceState: Bundle?) {

    }


    /**
     * Example: with no stored height and gender 0, the default is 170, so "170cm" is shown and 170
     * is stored.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initHeightSelectView()

        val default = completeInfoActivity?.signUpInfo?.height
            ?: getDefaultHeight()

        updateCompleteHeight(default)
    }

    private fun getDefaultHeight() = when (completeInfoActivity?.signUpInfo?.gender) {
        1 -> 160
        0 -> 170
        else -> 160
    }

    private fun initHeightSelectView() {
        // The range includes both ends, so with a minimum of 140 the list holds 81 values and
        // index 0 is 140.
        val list = ((getMinHeight()..220).toList())

        binding?.heightLoopView?.setItems(list.map { "${it}cm" })
        val height = completeInfoActivity?.signUpInfo?.height
        if (height != null) {
            binding?.heightLoopView?.setCurrentPosition(list.indexOf(height))
        } else {
            binding?.heightLoopView?.setCurrentPosition(list.indexOf(getDefaultHeight()))
        }

        // The scrolled index is mapped back into the list, and getOrNull ignores any index outside
        // it.
        binding?.heightLoopView?.setListener { i, s ->
            list.getOrNull(i)?.let {
                updateCompleteHeight(it)
            }
        }
    }

    private fun getMinHeight(): Int {
            val signUp = completeInfoActivity?.signUpInfo
            when (signUp?.gender) {
                0 -> 140
            }
            return 140
    }

    private fun updateCompleteHeight(height: Int) {
        completeInfoActivity?.updateHeight(height)
        binding?.heightText?.text = "${height}cm"
    }

    /**
     * Height is optional, so each time this page becomes visible, next is enabled at once and skip
     * is shown.
     */
    override fun onFragmentVisible() {
        completeInfoActivity?.setNextEnabled(true)
        completeInfoActivity?.setSkipVisible(true)
    }

    override fun onNextClick() {
        completeInfoActivity?.goNext()
    }

    /**
     * Clears the stored height so that skipping leaves no height recorded.
     */
    override fun onJumpClick(): Boolean {
        completeInfoActivity?.updateHeight(null)
        return super.onJumpClick()
    }
}

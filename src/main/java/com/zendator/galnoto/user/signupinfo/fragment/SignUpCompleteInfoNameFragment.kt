/*
 * Collects the user's name for one step of the sign-up flow run by completeInfoActivity. initView
 * fills the input from the saved sign-up name, or from the incoming WeChat name when no name is
 * saved. Each text change is sent trimmed to the activity through updateName and turns Next on
 * only for non-blank text. Tapping the hint puts a generated name in the input. A one-shot layout
 * listener sends the activity the input's bottom edge in window coordinates.
 */
package com.zendator.galnoto.user.signupinfo.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.showSoftInput
import naming.RandomNameGenerator
import com.zendator.galnoto.user.signupinfo.view.SignUpCompleteInfoFragment
import databinding.SignUpCompleteInfoNameBinding
import listener.SlowClickListener

class SignUpCompleteInfoNameFragment : SignUpCompleteInfoFragment<SignUpCompleteInfoNameBinding>() {

    /**
     * 是否随机过姓名
     */
    private var hasRandomName = false

    override fun generateViewBinding(container: ViewGroup?): SignUpCompleteInfoNameBinding {
        return SignUpCompleteInfoNameBinding.inflate(layoutInflater)
    }

    override fun onFragmentVisible() {

        // This runs each time the fragment becomes visible, so Next, the hint and clearing match
        // any text kept from an earlier visit; for example "  " trims to blank, giving false.
        val result = !binding?.input?.text.toString().trim().isNullOrBlank()

        completeInfoActivity?.setNextEnabled(result)

        binding?.hint.visibleOrGone(!result)

        binding?.input?.setClearable(result)

        // 激活输入框
        binding?.input?.showSoftInput(context)

        // Focus is requested 500 ms later, after showSoftInput has already been called.
        binding?.input?.postDelayed({
            binding?.input?.requestFocus()
        }, 500)
    }

    private fun randomName() {
        hasRandomName = true

        val geneRandomName = RandomNameGenerator.randomName()
        binding?.input?.setText(geneRandomName)
        // Puts the cursor after the last character of the generated name.
        binding?.input?.setSelection(geneRandomName.length)

        // A generated name is made non-clearable here, while typed text is made clearable in
        // onTextChanged.
        binding?.input?.setClearable(false)
    }

    override fun onNextClick() {
        completeInfoActivity?.goNext()
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Skips setup when the fragment is detached or finishing, because every step below reads
        // from completeInfoActivity.
        if (activity == null || isFinish() || !isAdded) return

        // A saved name takes priority; the WeChat name is used only when the saved name is null or
        // empty and fromWechat is true.
        if (completeInfoActivity?.signUpInfo?.name.isNullOrEmpty()) {
            completeInfoActivity?.incomingParams?.let {
                if (it.fromWechat) {
                    binding?.input?.setText(it.wechatName)
                    binding?.input?.setSelection(binding?.input?.length() ?: 0)
                }
            }
        } else {
            binding?.input?.setText(completeInfoActivity!!.signUpInfo.name)
            binding?.input?.setSelection(binding?.input?.length() ?: 0)
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        // Tapping the hint replaces the input with a generated name.
        binding?.hint?.setOnClickListener(SlowClickListener {
            randomName()
        })

        binding?.input?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                changeCount: Int,
            ) {
                // Until a name has been generated, the first edit that really changes text hides
                // the hint and makes the input clearable; the visibility check means this happens
                // only once.
                if (!hasRandomName) {
                    // 没有变化不需要处理
                    if (changeCount <= 0 && before <= 0) return

                    if (binding?.hint?.visibility == View.VISIBLE) {
                        binding?.hint?.visibility = View.GONE
                        binding?.input?.setClearable(true)
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                // The name sent to updateName is trimmed, and an empty string is used when
                // editable is null.
                val string = editable?.toString()?.trim()
                completeInfoActivity?.updateName(string ?: "")

                val value = editable?.trim()?.isNotBlank() ?: false
                completeInfoActivity?.setNextEnabled(value)
            }
        })

        // The listener removes itself on its first callback so the anchor is reported once; for
        // example a top at 300 px with a height of 120 px gives an anchor of 420.
        binding?.input?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding?.input?.let {
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    //获取view的坐标
                    val pos = IntArray(2)
                    it.getLocationInWindow(pos)

                    //pos[1] 整个窗口顶部到该控件的高度, it.height控件自身高度,相加就是控件底部到窗口顶部的距离
                    completeInfoActivity?.setAnchorBottom(pos[1] + it.height)
                }
            }
        })
    }
}

/*
 * Collects the employer and occupation answers for one step of a profile-filling flow, mirroring
 * the typed text into fillInfoPresenter as the user goes. initView hides any field the stored
 * profile already has, then showShow refills the edits from the presenter and sets the clear
 * buttons. The shared TextWatcher and the two clear buttons update the presenter, toggle the clear
 * icons, and tell onFillActivityListener whether Next is enabled and whether Ignore shows. onLeave
 * saves the text to the presenter and the app draft cache only on a forward move, and marks the
 * step done so onResume stops reopening the keyboard.
 */
package com.zendator.galnoto.user.fill.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.isVisible
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.hideSoftInput
import com.zendator.galnoto.tools.showSoftInput
import ra.FillInfoWorkBinding

class FillInfoWorkFragment : AbsFillFragment<FillInfoWorkBinding>() {
    /**
     * Set once the user moves forward from this step; after that onResume no longer focuses a
     * field or shows the keyboard.
     */
    private var isDone = false

    override fun initView(savedInstanceState: Bundle?) {

        // Fields already present in the profile are not asked again
        if(!AccountRuntimeServices.myProfileStore.get().user.employer.isNullOrEmpty()){
            binding?.employerLayout?.gone()
        }

        if(!AccountRuntimeServices.myProfileStore.get().user.occupation.isNullOrEmpty()){
            binding?.occupationLayout?.gone()
        }

        showShow()
    }

    /**
     * True only when both trimmed fields are blank. A hidden field still counts, since showShow
     * may put presenter text into it.
     */
    private fun isInputEmpty(): Boolean {
        val occupation: String = binding?.occupationEdit?.text?.toString()?.trim() ?: ""
        val company: String = binding?.employerEdit?.text?.toString()?.trim() ?: ""
        return occupation.isEmpty() && company.isEmpty()
    }

    /**
     * Forward moves store the untrimmed text, while the watcher stores it trimmed. Backward moves
     * save nothing new but still close the keyboard. Always returns true, so leaving is never
     * blocked.
     */
    override fun onLeave(next: Boolean): Boolean {
        if(next) {
            isDone = true
            fillInfoPresenter?.employer = binding?.employerEdit?.text?.toString()?:""
            fillInfoPresenter?.occupation = binding?.occupationEdit?.text?.toString()?:""

            GalnoToApplication.getAppRunCache().fillInfoDraftCache.employer = binding?.employerEdit?.text?.toString()?:""
            GalnoToApplication.getAppRunCache().fillInfoDraftCache.occupation = binding?.occupationEdit?.text?.toString()?:""

        }
        binding?.employerEdit?.hideSoftInput(activity)
        return true
    }

    override fun onClick(v: View?) {
        if (v != null) {
            if (v == binding?.occupationClear) {
                binding?.occupationEdit?.text?.clear()
                // This runs after clear() has fired the watcher, which sets an empty string, so
                // the presenter ends up holding null rather than "".
                fillInfoPresenter?.occupation = null
                showShow()
            } else if (v == binding?.employerClear) {
                binding?.employerEdit?.text?.clear()
                fillInfoPresenter?.employer = null
                showShow()
            } else {
                super.onClick(v)
            }
        }
    }

    /**
     * Puts the trimmed presenter values into the edits; each setText fires the watcher, which
     * writes them back. A clear button shows only when its field has text and its layout is
     * visible, so hidden fields never get one.
     */
    private fun showShow() {
        if (!fillInfoPresenter?.occupation?.trim().isNullOrEmpty()) {
            binding?.occupationEdit?.setText(fillInfoPresenter!!.occupation!!.trim())
            if (binding?.occupationLayout?.isVisible() == true) {
                binding?.occupationClear?.visible()
            } else {
                binding?.occupationClear?.gone()
            }
        } else {
            binding?.occupationClear?.gone()
        }

        if (!fillInfoPresenter?.employer?.trim().isNullOrEmpty()) {
            binding?.employerEdit?.setText(fillInfoPresenter!!.employer!!.trim())
            if (binding?.employerLayout?.isVisible() == true) {
                binding?.employerClear?.visible()
            } else {
                binding?.employerClear?.gone()
            }
        } else {
            binding?.employerClear?.gone()
        }
        setNextEnable()
        setIgnoreVisibility()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        registerViewClickNoQuickDoubleClick(binding?.occupationClear, binding?.employerClear)

        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // A change in either edit refreshes both fields and both clear buttons, so one watcher
            // instance can serve the two edits.
            override fun afterTextChanged(s: Editable) {
                fillInfoPresenter?.employer = binding?.employerEdit?.text?.toString()?.trim()?:""
                fillInfoPresenter?.occupation = binding?.occupationEdit?.text?.toString()?.trim()?:""

                if (!binding?.occupationEdit?.text?.toString()?.trim().isNullOrEmpty()) {
                    if (binding?.occupationLayout?.isVisible() == true) {
                        binding?.occupationClear?.visible()
                    } else {
                        binding?.occupationClear?.gone()
                    }
                } else {
                    binding?.occupationClear?.gone()
                }

                if (!binding?.employerEdit?.text?.toString()?.trim().isNullOrEmpty()) {
                    if (binding?.employerLayout?.isVisible() == true) {
                        binding?.employerClear?.visible()
                    } else {
                        binding?.employerClear?.gone()
                    }
                } else {
                    binding?.employerClear?.gone()
                }
                setNextEnable()
                setIgnoreVisibility()
            }
        }
        binding?.occupationEdit?.addTextChangedListener(textWatcher)
        binding?.employerEdit?.addTextChangedListener(textWatcher)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun createExecute(savedInstanceState: Bundle?) {}
    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun generateViewBinding(container: ViewGroup?): FillInfoWorkBinding {
        return FillInfoWorkBinding.inflate(LayoutInflater.from(activity), container, false)
    }

    /**
     * This and setNextEnable both read isInputEmpty, so Ignore shows exactly when Next is
     * disabled.
     */
    override fun setIgnoreVisibility() {
        onFillActivityListener?.onIgnoreVisibility(isInputEmpty())
    }

    override fun setNextEnable() {
        onFillActivityListener?.onNextEnable(!isInputEmpty())
    }

    override fun setNextText() {
        onFillActivityListener?.onNextText(getAppString(R.string.common_btn_next))
    }

    override fun softInputEnable(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Returning after the step is done stops focus and the keyboard from coming back when the
        // user later resumes on this step.
        if (isDone) return
        // Focus the occupation field when shown, otherwise the employer field
        if (binding?.occupationLayout?.isVisible() == true) {
            binding?.occupationEdit?.showSoftInput(context)
            // Focus is requested in a posted runnable, so it runs after the current main-thread
            // work rather than during onResume.
            binding?.occupationEdit?.post {
                binding?.occupationEdit?.requestFocus()
            }
            return
        }
        // Reached only when the occupation layout is hidden, so the employer field takes focus
        // instead.
        binding?.employerEdit?.showSoftInput(context)
        binding?.employerEdit?.post {
            binding?.employerEdit?.requestFocus()
        }
    }

    companion object {
        fun getInstance(): FillInfoWorkFragment {
            val fillInfoWorkFragment = FillInfoWorkFragment()
            return fillInfoWorkFragment
        }
    }
}

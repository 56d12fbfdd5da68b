/*
 * Collects the user's occupation and employer as one step of a profile-completion flow. Each edit
 * in either field copies both trimmed values into the presenter's cache and updates the matching
 * clear buttons. It also tells the hosting listener whether Next is enabled and whether Ignore is
 * shown. On setup, fields already stored in the account profile are hidden, and cached values are
 * written back into the edit fields. Values are committed through editEmployer and editOccupation
 * only when leaving forward.
 */
package com.zendator.galnoto.user.complete.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.isVisible
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.showSoftInput
import com.zendator.galnoto.tools.ext.getString as getResourceString
import kotlin.Pair
import databinding.FragmentCompleteProfileWorkBinding

class CompleteProfileWorkFragment :
    AbsCompleteProfileFragment<FragmentCompleteProfileWorkBinding>() {
    override fun generateViewBinding(container: ViewGroup?): FragmentCompleteProfileWorkBinding {
        return FragmentCompleteProfileWorkBinding.inflate(LayoutInflater.from(activity), container, false)
    }

    override fun createExecute(savedInstanceState: Bundle?) {}

    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {}

    /**
     * One watcher serves both fields, so any edit re-syncs both cache entries and both clear
     * buttons, not only the field that changed.
     */
    override fun initEvent(savedInstanceState: Bundle?) {
        registerViewClickNoQuickDoubleClick(
            binding?.occupationClear,
            binding?.employerClear
        )
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                completeProfilePresenter?.setCacheEmployer(
                    binding?.employerEdit?.text?.toString()?.trim() ?: ""
                )
                completeProfilePresenter?.setCacheOccupation(
                    binding?.occupationEdit?.text?.toString()?.trim() ?: ""
                )
                // A clear button shows only when its field has non-blank text and its layout is
                // visible. For example, occupation "  nurse " with occupationLayout gone still
                // leaves occupationClear gone.
                if (binding?.occupationEdit?.text?.toString()?.trim().isNullOrEmpty()) {
                    binding?.occupationClear?.gone()
                } else if (binding?.occupationLayout?.isVisible() == true) {
                    binding?.occupationClear?.visible()
                } else {
                    binding?.occupationClear?.gone()
                }
                if (binding?.employerEdit?.text?.toString()?.trim().isNullOrEmpty()) {
                    binding?.employerClear?.gone()
                } else if (binding?.employerLayout?.isVisible() == true) {
                    binding?.employerClear?.visible()
                } else {
                    binding?.employerClear?.gone()
                }
                // These run after the cache writes, so Next and Ignore reflect the text just
                // entered.
                setNextEnable()
                setIgnoreVisibility()
            }
        }
        binding?.occupationEdit?.addTextChangedListener(textWatcher)
        binding?.employerEdit?.addTextChangedListener(textWatcher)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.occupationEdit?.setSelection(
            binding?.occupationEdit?.text?.length ?: 0
        )
        // A field already filled in the stored profile is hidden, so this step asks only for what
        // is missing; if both are stored, both layouts are gone.
        if (!AccountRuntimeServices.myProfileStore.get().user.employer.isNullOrEmpty()) {
            binding?.employerLayout.gone()
        }
        if (!AccountRuntimeServices.myProfileStore.get().user.occupation.isNullOrEmpty()) {
            binding?.occupationLayout.gone()
        }
        binding?.titleView?.text = getResourceString(R.string.complete_enter_occupation_title)
        binding?.subtitleView?.text = getResourceString(R.string.complete_enter_occupation_subtitle)
        visibleViews(binding?.hintOne, binding?.hintTwo, binding?.dividerOne, binding?.dividerTwo)
        binding?.employerEdit?.setHint(R.string.complete_enter_occupation_employer_hint)
        binding?.occupationEdit?.setHint(R.string.complete_enter_occupation_occupation_hint)
        // The setText calls below fire the watcher if it is already attached, which re-caches the
        // same trimmed values.
        if (completeProfilePresenter?.completeProfileCache?.occupation?.trim().isNullOrEmpty()) {
            binding?.occupationClear?.gone()
        } else {
            binding?.occupationEdit?.setText(
                completeProfilePresenter!!.completeProfileCache.occupation!!.trim())
            if (binding?.occupationLayout?.isVisible() == true) {
                binding?.occupationClear?.visible()
            } else {
                binding?.occupationClear?.gone()
            }
        }
        if (completeProfilePresenter?.completeProfileCache?.employer?.trim().isNullOrEmpty()) {
            binding?.employerClear?.gone()
        } else {
            binding?.employerEdit?.setText(
                completeProfilePresenter!!.completeProfileCache.employer!!.trim())
            if (binding?.employerLayout?.isVisible() == true) {
                binding?.employerClear?.visible()
            } else {
                binding?.employerClear?.gone()
            }
        }
        // These are called explicitly because, with an empty cache, no setText runs and the
        // watcher never reports the initial state.
        setNextEnable()
        setIgnoreVisibility()
    }

    private fun showShow() {
    }

    override fun onResume() {
        super.onResume()
        // The keyboard and focus go to occupation while its layout is visible. requestFocus is
        // posted, so it runs after work already queued on the view.
        if (binding?.occupationLayout?.isVisible() == true) {
            binding?.occupationEdit?.let { showSoftInput(it, context) }
            binding?.occupationEdit?.post { binding?.occupationEdit?.requestFocus() }
        } else {
            // If the occupation view is not visible, focus on the employer view instead
            binding?.employerEdit?.let { showSoftInput(it, context) }
            binding?.employerEdit?.post { binding?.employerEdit?.requestFocus() }
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            if (v == binding?.occupationClear) {
                // Clearing the text fires the watcher synchronously, which caches an empty string.
                // The null set that follows leaves this cache entry null instead.
                binding?.occupationEdit?.text?.clear()
                completeProfilePresenter?.setCacheOccupation(null)
                binding?.occupationClear?.gone()
            } else if (v == binding?.employerClear) {
                binding?.employerEdit?.text?.clear()
                completeProfilePresenter?.setCacheEmployer(null)
                binding?.employerClear?.gone()
            } else {
                super.onClick(v)
            }
        }
    }

    override fun softInputEnable(): Pair<Boolean, EditText?> {
        return Pair(true, binding?.occupationEdit)
    }

    /**
     * The values are saved only when moving forward, and the untrimmed text is passed, unlike the
     * trimmed values the watcher caches. The method returns true in both directions.
     */
    override fun onLeave(next: Boolean): Boolean {
        if (next) {
            completeProfilePresenter?.editEmployer(binding?.employerEdit?.text?.toString() ?: "")
            completeProfilePresenter?.editOccupation(binding?.occupationEdit?.text?.toString() ?: "")
        }
        return true
    }

    /**
     * Next is enabled when at least one field has non-blank text. For example, a blank occupation
     * and an employer of "x" give onNextEnable(true).
     */
    override fun setNextEnable() {
        if (onInputProfileActivityListener != null) {
            onInputProfileActivityListener!!.onNextEnable(!isInputEmpty)
        }
    }

    /**
     * Ignore is shown exactly when Next is disabled, since both come from isInputEmpty.
     */
    override fun setIgnoreVisibility() {
        if (onInputProfileActivityListener != null) {
            onInputProfileActivityListener!!.onIgnoreVisibility(isInputEmpty)
        }
    }

    /**
     * This is true only when both fields are blank after trimming. Text in a hidden layout still
     * counts, because visibility is not checked here.
     */
    private val isInputEmpty: Boolean
        get() {
            return ((binding?.occupationEdit?.text?.toString()?.trim() ?: "").isEmpty()
                    && (binding?.employerEdit?.text?.toString()?.trim() ?: "").isEmpty())
        }
}

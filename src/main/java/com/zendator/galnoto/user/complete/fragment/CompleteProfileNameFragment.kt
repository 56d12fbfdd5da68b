/*
 * Handles the name-entry step of the profile-completion flow. It prefills the field from the
 * presenter's cache, and a random-name button stays visible while the field is empty. A text
 * watcher hides that button and turns on the clear control once the user edits. It also caches
 * each non-blank trimmed name and refreshes the next button. On moving forward, onLeave commits
 * the trimmed name and blocks leaving while it is blank.
 */
package com.zendator.galnoto.user.complete.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import naming.RandomNameGenerator
import listener.SlowClickListener
import databinding.CompleteProfileNameBinding

class CompleteProfileNameFragment : AbsCompleteProfileFragment<CompleteProfileNameBinding>() {

    /**
     * Set by randomName before it writes the field, so the watcher's onTextChanged leaves the
     * button and clear state alone; once set it stays set, so later typing is ignored there too.
     */
    private var hasRandomName = false

    override fun createExecute(savedInstanceState: Bundle?) {}

    override fun generateViewBinding(container: ViewGroup?): CompleteProfileNameBinding =
        CompleteProfileNameBinding.inflate(layoutInflater)

    override fun softInputEnable(): Pair<Boolean, EditText?> {
        return true to binding?.nameEdit
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Skips setup when the fragment is detached or its host is finishing.
        if (activity == null || isFinish() || !isAdded)
            return

        completeProfilePresenter?.completeProfileCache?.name?.run {
            if (isNotEmpty()) {
                binding?.nameEdit?.setText(this)
                // Puts the cursor after the prefilled name.
                binding?.nameEdit?.setSelection(binding?.nameEdit?.length() ?: 0)
            }
        }

        // The random button is offered only for an empty field, and the clear control only for a
        // non-empty one.
        val isNameEmpty = binding?.nameEdit?.text.toString().trim().isBlank()
        binding?.randomNameButton.visibleOrGone(isNameEmpty)
        binding?.nameEdit?.setClearable(!isNameEmpty)
    }

    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        this.binding?.randomNameButton?.setOnClickListener(SlowClickListener { view ->
            randomName()
        })

        this.binding?.nameEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!hasRandomName) {

                    // count or before being above zero covers both insertion and deletion; the
                    // visibility check makes this run at most once.
                    if ((count > 0 || before > 0) && this@CompleteProfileNameFragment.binding?.randomNameButton?.visibility == View.VISIBLE) {
                        // 可编辑且有输入任意字符时将随机按钮隐藏
                        this@CompleteProfileNameFragment.binding?.randomNameButton?.gone()
                        // 同时编辑框的清除按钮显示
                        this@CompleteProfileNameFragment.binding?.nameEdit?.setClearable(true)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Blank text is not cached, so clearing the field keeps the last non-blank name in
                // the cache.
                if (!s?.trim().isNullOrEmpty()) {
                    completeProfilePresenter?.setCacheName(
                        this@CompleteProfileNameFragment.binding?.nameEdit?.text?.trim()?.toString()
                            ?: ""
                    )
                }
                setNextEnable()
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onLeave(next: Boolean): Boolean {
        if (next) {
            completeProfilePresenter?.editName(
                binding?.nameEdit?.text?.trim()?.toString() ?: ""
            )
            // Returning false while the trimmed name is empty keeps the user on this step; the
            // empty name is still passed to editName first.
            return !binding?.nameEdit?.text?.trim().isNullOrEmpty()
        }
        return true
    }


    override fun setNextEnable() {
        onInputProfileActivityListener?.onNextEnable(
            !binding?.nameEdit?.text?.trim()?.toString().isNullOrEmpty()
        )
    }

    private fun randomName() {
        hasRandomName = true
        // setText fires the watcher, whose afterTextChanged also caches this name and updates the
        // next button; the button stays visible so the user can pick again.
        val randomName = RandomNameGenerator.randomName()
        binding?.nameEdit?.setText(randomName)
        binding?.nameEdit?.setSelection(randomName.length)

        // 同时编辑框的清除按钮隐藏
        binding?.nameEdit?.setClearable(false)
        completeProfilePresenter?.setCacheName(randomName)
    }
}

/*
 * Lets the user enter or edit a WeChat ID and hands the result back to the calling screen, keeping
 * the bottom view above the soft keyboard. Launch extras supply the title, hint, starting text,
 * length cap and an optional tip resource, and initState then fetches the party profile. The
 * profile's stored ID and monthly change count decide whether a confirm finishes at once or asks
 * first. A text watcher enforces the cap and keeps the counter, placeholder and revert views in
 * step, while onClick handles clear, restore, confirm and close.
 */
package com.zendator.galnoto.user.edit.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.party.bean.PartyProfile
import com.zendator.galnoto.tools.StringResolver
import com.zendator.galnoto.user.verify.utils.RegexUtils
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.ConfirmDialog
import com.zendator.library.tools.ViewUtils
import api.PartyApi
import app.util2.ResourceUtils
import databinding.InputPartyWechatBinding

/**
 * Passes no presenter (createPresenter returns null); the view binding and soft-input handling
 * come from the base class.
 */
class InputPartyWechatActivity :
    SoftInputActivityViewBinding<BaseMvpPresenter<*, *>, InputPartyWechatBinding>() {
    private var title: String? = null
    private var hint: String? = null
    private var originalContent: String? = null
    /**
     * Holds the text captured just before a clear, so the revert click can restore it.
     */
    private var previousContent: String? = null
    // 是否允许空内容
    private val allowEmpty = false
    /**
     * Upper bound on input length, enforced by the text watcher; it is 60 when the launcher sends
     * no value.
     */
    private var maxLength = 0
    private var tipText: SpannableString? = null

    private var partyProfile: PartyProfile? = null

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun createBinding(): InputPartyWechatBinding {
        return InputPartyWechatBinding.inflate(layoutInflater)
    }

    override fun initData() {
        title = intent.getStringExtra("input_content_title")
        originalContent = intent.getStringExtra("input_content_content")
        hint = intent.getStringExtra("input_content_hint")
        maxLength = intent.getIntExtra("input_content_max_length", 60)
        // A tip resource id of 0 or below means no tip, so tipText stays null and initView leaves
        // the tip view alone.
        val tipResId: Int = intent.getIntExtra("input_content_tip", 0)
        if (tipResId > 0) {
            tipText = StringResolver.resolve(this, tipResId)
        }
        // Starting profile built from the passed-in content, used until the network request
        // replaces it.
        partyProfile = PartyProfile(originalContent, 2)
    }

    /**
     * Only a non-null success replaces the profile; errors are ignored, leaving partyProfile
     * unchanged.
     */
    override fun initState(savedInstanceState: Bundle?) {
        PartyApi(pageTag).request(object : HttpCallback<PartyProfile?> {
            override fun onSuccess(data: PartyProfile?) {
                data?.let { partyProfile = it }
            }

            override fun onError(code: Int, message: String) {
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initEvent() {
        // These four views route their clicks to onClick below.
        setClickListeners(binding?.placeholderView, binding?.revertView, binding?.bottomView, binding?.closeView)
        binding?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Trimming here re-enters this callback with the text at exactly maxLength, so that
            // second pass updates the counter. With maxLength 60 and a paste that makes 65 chars,
            // chars 60–65 are deleted and the counter then reads "60/60".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding != null) {
                    if ((binding?.editText?.text?.length ?: 0) > maxLength) {
                        binding?.editText?.text?.delete(maxLength, binding?.editText?.text?.length ?: 0)
                    } else {
                        // The counter shows the trimmed length, so leading or trailing spaces
                        // count against the cap but not in the display.
                        binding?.countView?.text = String.format(
                            "%d/%d",
                            binding?.editText?.text?.toString()?.trim { it <= ' ' }?.length ?: 0,
                            maxLength
                        )
                        // Any typed text hides the revert option, since there is no longer a
                        // cleared state to restore.
                        if (!binding?.editText?.text.isNullOrEmpty()) {
                            binding?.placeholderView?.visibility = View.VISIBLE
                            binding?.revertView?.visibility = View.GONE
                        } else {
                            binding?.placeholderView?.visibility = View.GONE
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding?.let { bindRootLayout(it.container) }
        // Sets the bottom view's bottom margin to the keyboard height so it rides above the
        // keyboard; a height of 0 puts it back at the edge.
        setHeightListener(object : SoftInputActivityViewBinding.KeyboardHeightListener {
            override fun onKeyboardHeightChanged(softInputHeight: Int) {
                val layoutParams = binding?.bottomView?.layoutParams
                if (layoutParams is ConstraintLayout.LayoutParams) {
                    layoutParams.setMargins(0, 0, 0, softInputHeight)
                }
                binding?.bottomView?.requestLayout()
            }
        })
    }

    override fun initView() {
        setupWindow()
        binding?.titleView?.text = title
        if (!hint.isNullOrEmpty()) {
            binding?.editText?.hint = hint
        }
        // Caret goes to the end of the prefilled text.
        if (!originalContent.isNullOrEmpty()) {
            binding?.editText?.setText(originalContent)
            binding?.editText?.setSelection(originalContent!!.length)
            binding?.placeholderView?.visibility = View.VISIBLE
        }
        if (tipText != null) {
            binding?.tipView?.run { ViewUtils.enableLinks(this) }
            binding?.tipView?.text = tipText
        }
        showSoftInput2(binding?.editText)
        binding?.countView?.text = String.format(
            "%d/%d",
            binding?.editText?.text?.toString()?.trim()?.length ?: 0,
            maxLength
        )
    }

    override fun onClick(clickView: View?) {
        when (clickView?.id) {
            R.id.view_input_content_btn_emptify -> {
                // Saved before clearing so the revert branch always finds a value once the revert
                // view has been shown.
                previousContent = binding?.editText?.text.toString()
                binding?.editText?.text?.clear()
                binding?.revertView?.visibility = View.VISIBLE
            }

            R.id.view_input_content_btn_revert -> {
                binding?.editText?.setText(previousContent)
                binding?.editText?.setSelection(previousContent!!.length)
                binding?.revertView?.visibility = View.GONE
            }

            R.id.view_input_content_btn_confirm -> {
                // Checks run in order: empty input, then WeChat format, then whether anything
                // changed.
                val content = binding?.editText?.text.toString().trim()
                if (!allowEmpty && content.isEmpty()) {
                    showToast("输入不能为空")
                    return
                }

                if (!RegexUtils.isWechat(content)) {
                    showToast("微信号格式有误")
                    return
                }

                // Re-submitting the original ID ends with RESULT_CANCELED, so the caller receives
                // no content.
                if (!originalContent.isNullOrEmpty() && originalContent == content) {
                    setResult(RESULT_CANCELED)
                    finish()
                } else {
                    // With no stored ID on the profile, the first setting needs no quota check or
                    // confirmation.
                    if (partyProfile?.wechat.isNullOrEmpty()) {
                        finishWithResult(content)
                    } else {
                        // A missing count is treated as 2, so the confirmation dialog still
                        // appears; 0 or less blocks the change.
                        val times = partyProfile?.wechatMonthUpdate ?: 2
                        if (times <= 0) {
                            showToast("本月微信修改次数已用尽，不可进行修改")
                            return
                        }

                        // The result is returned only from onConfirm; cancelling leaves the screen
                        // open with the input intact.
                        ConfirmDialog(this)
                            .setDesc("微信每月只可修改 2 次，确认要修改吗？")
                            .setPositive(ResourceUtils.getString(R.string.confirm))
                            .setNegative(ResourceUtils.getString(R.string.cancel))
                            .setListener(object : ConfirmDialog2.ButtonClickListener {
                                override fun onConfirm() {
                                    finishWithResult(content)
                                }

                                override fun onCancel() {
                                }
                            }).show()
                    }
                }
                // Runs after every confirm branch except the early returns, including while the
                // dialog is showing.
                hideSoftInput(binding?.editText)
            }

            R.id.close_view -> {
                hideSoftInput(binding?.editText)
                finish()
            }

            else -> super.onClick(clickView)
        }
    }

    /**
     * Returns the content with RESULT_OK and echoes the caller's edit index back only when one
     * other than -1 was passed in.
     */
    private fun finishWithResult(content: String) {
        val intent = Intent()
        intent.putExtra("input_content_content", content)
        if (getIntent().hasExtra("input_content_edit_index") &&
            getIntent().getIntExtra("input_content_edit_index", -1) != -1
        ) {
            intent.putExtra(
                "input_content_edit_index",
                getIntent().getIntExtra("input_content_edit_index", -1)
            )
        }
        setResult(RESULT_OK, intent)
        finish()
    }
}

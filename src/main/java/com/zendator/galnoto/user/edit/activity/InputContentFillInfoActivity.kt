/*
 * Edits a single text value passed in by intent extras and hands it back as an activity result.
 * initData reads the title, starting content, hint, length limit, emoji mode, empty rule and
 * optional tip into fields, and initView and initEvent then read those fields, so initData has to
 * run first. initView fills the form and the first counter. initEvent adds the length limit, a
 * watcher that keeps the counter and labels current, and keyboard-height tracking. onClick handles
 * clearing and restoring the text, cancelling, and validating and returning the result.
 */
package com.zendator.galnoto.user.edit.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import com.zendator.galnoto.tools.LengthLimitInputFilter
import databinding.EditTextFormBinding
import app.view3.countGraphemes
import app.view3.visible

class InputContentFillInfoActivity :
    SoftInputActivityViewBinding<BaseMvpPresenter<*, *>, EditTextFormBinding>() {
    private var title: String? = null
    private var content: String? = null
    private var hint: String? = null
    private var tipSpan: SpannableString? = null
    /**
     * Holds the text that tv_back clears, so that tv_save can put it back.
     */
    private var savedContent: String? = null
    /**
     * The limit is enforced in one of two ways: by LengthLimitInputFilter when emojiAsOne is set,
     * otherwise by truncating the text in onTextChanged.
     */
    private var maxLength: Int = 0
    private var emojiAsOne: Boolean = false
    private var canBeEmpty: Boolean = true

    override fun initState(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        title = intent.getStringExtra("input_content_title")
        content = intent.getStringExtra("input_content_content")
        hint = intent.getStringExtra("input_content_hint")
        // When the caller gives no limit, it defaults to 60.
        maxLength = intent.getIntExtra("input_content_max_length", 60)
        emojiAsOne = intent.getBooleanExtra("input_content_emoji_as_one", false)
        canBeEmpty = intent.getBooleanExtra("input_text_can_empty", true)
        // A value of 0 means no tip; only positive resource ids are turned into a span.
        val tipRes = intent.getIntExtra("input_content_tip", 0)
        if (tipRes > 0) {
            tipSpan = AnnotationSpanBuilder.getText(this, tipRes)
        }
    }

    override fun initEvent() {
        mBinding.also {
            setWrappedClickListeners(it?.labelOne, it?.labelTwo, it?.subtitleText, it?.titleText)
            // In emoji mode the filter is the only cap. Without it, the watcher trims by UTF-16
            // char count.
            if (emojiAsOne) {
                it?.editText?.filters = arrayOf<InputFilter>(LengthLimitInputFilter(maxLength))
            }
            it?.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    val binding = mBinding ?: return
                    val editable = binding.editText.text ?: return
                    // Deleting the tail changes the text again and re-enters onTextChanged, which
                    // then updates the counter. Returning here keeps the counter from being set
                    // twice. For example, pasting 70 chars with a limit of 60 deletes 60..70, and
                    // the nested call shows 60/60.
                    if (!emojiAsOne && editable.length > maxLength) {
                        editable.delete(maxLength, editable.length)
                        return
                    }
                    val text = editable.toString()
                    val length = if (!emojiAsOne) {
                        // Only spaces and control chars at the ends are left out of the count. A
                        // field holding "  ab " shows 2, not 5.
                        text.trim { c -> c <= ' ' }.length
                    } else {
                        text.trim().countGraphemes()
                    }

                    binding.labelThree.text = String.format("%d/%d", length, maxLength)

                    // labelTwo is hidden as soon as text comes back after a tv_back clear. This
                    // takes away the restore option once the user types.
                    if (editable.isNotEmpty()) {
                        binding.labelOne.visibility = View.VISIBLE
                        binding.labelTwo.visibility = View.GONE
                    } else {
                        binding.labelOne.visibility = View.GONE
                    }
                }

                override fun afterTextChanged(s: Editable) {
                }

            })
            it?.let { binding ->
                bindRootLayout(binding.contentLayout)
            }
            setHeightListener(object : SoftInputActivityViewBinding.KeyboardHeightListener {
                override fun onKeyboardHeightChanged(height: Int) {
                    // The bottom margin follows the keyboard height so subtitleText stays above
                    // the keyboard. If the layout params are not ConstraintLayout ones, the safe
                    // cast gives null and the margin step is skipped.
                    val lp = mBinding?.subtitleText?.layoutParams as? ConstraintLayout.LayoutParams
                    lp?.setMargins(0, 0, 0, height)
                    mBinding?.subtitleText?.requestLayout()
                }
            })
        }
    }

    override fun initView() {
        initBaseView()
        mBinding.also {
            it?.labelFive?.text = title

            if (!hint.isNullOrEmpty()) {
                it?.editText?.hint = hint
            }

            if (!content.isNullOrEmpty()) {
                it?.editText?.setText(content)
                // Puts the caret after the starting text so typing continues at the end.
                it?.editText?.setSelection(content!!.length)
                it?.labelOne?.visibility = View.VISIBLE
            }

            if (tipSpan != null) {
                it?.labelFour?.visible()
                it?.labelFour?.text = tipSpan!!
            }

            //设置焦点，并展示键盘
            showSoftInput2(it?.editText)

            // Sets the counter before any edit. It uses Kotlin's whitespace trim, while the
            // watcher trims chars up to ' '.
            val trimmedText = it?.editText?.text?.toString()?.trim()
            var length = 0
            if (trimmedText != null) {
                length = if (!emojiAsOne) {
                    trimmedText.length
                } else {
                    //对emoji表情进行加权处理
                    trimmedText.countGraphemes()
                }
            }
            it?.labelThree?.text = String.format("%d/%d", length, maxLength)

        }
    }

    override fun createBinding() = EditTextFormBinding.inflate(layoutInflater)

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun onClick(v: View?) {
        val binding = mBinding
        when (v?.id) {
            R.id.tv_back -> {
                // Keeps a copy before clearing. labelTwo is shown so the user can restore the text
                // through tv_save.
                savedContent = binding?.editText?.text.toString()
                binding?.editText?.text?.clear()
                binding?.labelTwo?.visibility = View.VISIBLE
            }
            R.id.tv_save -> {
                binding?.editText?.setText(savedContent)
                binding?.editText?.setSelection(savedContent!!.length)
                binding?.labelTwo?.visibility = View.GONE
            }
            R.id.tv_cancel -> {
                hideSoftInput(binding?.editText)
                finish()
            }
            R.id.tv_complete -> {
                val value = binding?.editText?.text.toString().trim()
                // A non-empty original that comes back unchanged after trimming returns
                // RESULT_CANCELED. Because the comparison uses the trimmed value, an original of "
                // a" against a value of "a" still counts as changed and returns RESULT_OK.
                if (!TextUtils.isEmpty(content) && content == value) {
                    //没有改变原来的值
                    setResult(RESULT_CANCELED)
                } else {
                    // The empty check runs only on the changed path and stops before finishing, so
                    // the screen stays open.
                    if (!canBeEmpty && value.isEmpty()) {
                        showToast("输入不能为空")
                        return
                    }
                    val intent = Intent()
                    intent.putExtra("input_content_content", value)
                    // The edit index is echoed back only when the caller gave one other than -1,
                    // so the caller can tell which item was edited.
                    if (this.intent.hasExtra("input_content_edit_index") && this.intent.getIntExtra("input_content_edit_index", -1) != -1) {
                        intent.putExtra("input_content_edit_index", this.intent.getIntExtra("input_content_edit_index", -1))
                    }
                    setResult(RESULT_OK, intent)
                }
                hideSoftInput(binding?.editText)
                finish()
            }
            else -> {
                super.onClick(v)
            }
        }
    }
}

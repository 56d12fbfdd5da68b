/*
 * Lets the user edit one line of text passed in through the intent and hands the edited text back
 * as the activity result. initData reads the title, starting text, length limit and empty-allowed
 * flag, and initView uses those values to fill the views, so initData must run first. initEvent
 * wires up the length filter, the live counter, keyboard hiding and the confirm action. Confirming
 * trims the text, then rejects it, cancels when it is unchanged, asks for confirmation on an
 * employer change, or returns it under the same extra key it was read from.
 */
package com.zendator.galnoto.user.edit.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.views.layout.TouchHideImmConstraintLayout
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.LengthLimitInputFilter
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.TitleBarLayout
import app.view3.countGraphemes

/**
 * 文本输入
 */
class InputTextActivity : BaseActivityWrapper<BaseMvpPresenter<*, *>>() {

    private lateinit var container: TouchHideImmConstraintLayout
    private lateinit var vTitleBar: TitleBarLayout
    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var etText: EditText
    private lateinit var tvInputSize: TextView
    private lateinit var tvInputClear: ImageButton

    private var title: String? = null
    private var content: String? = null
    /**
     * Limit passed to LengthLimitInputFilter and shown as the counter's denominator; it defaults
     * to 10 when the caller passes none.
     */
    private var maxLength = 0
    /**
     * When false, confirming text that is empty after trimming shows a toast and keeps the screen
     * open.
     */
    private var canEmpty = false

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun getLayoutId(): Int {
        return 2131558694
    }

    override fun initState(savedInstanceState: Bundle?) {}
    override fun initData() {
        title = intent.getStringExtra("input_text_title")
        content = intent.getStringExtra("input_text_content")
        maxLength = intent.getIntExtra("input_text_max_length", 10)
        canEmpty = intent.getBooleanExtra("input_text_can_empty", false)
    }

    override fun initEvent() {
        vTitleBar.setRightClickListener {
            // Trimming drops leading and trailing characters at or below a space, so "  Ann " is
            // compared and returned as "Ann", and whitespace-only input counts as empty.
            val inputText = etText.text.toString().trim { it <= ' ' }
            if (!canEmpty && inputText.isEmpty()) {
                showToast("输入不能为空")
                return@setRightClickListener Unit
            }
            // An unchanged value returns RESULT_CANCELED with no data. A null starting content
            // never equals the trimmed string, so with empty input allowed, confirming blank text
            // from a null start returns RESULT_OK with an empty string.
            if (this.content == inputText) {
                setResult(Activity.RESULT_CANCELED)
                hideKeyboard()
                finish()
                return@setRightClickListener Unit
            }
            // Only an employer change can need the dialog; if the user cancels it, nothing is
            // returned and the screen stays open.
            if (shouldConfirmEmployer(inputText)) {
                showConfirmDialog { finishWithResult(inputText) }
            } else {
                finishWithResult(inputText)
            }
        }

        setWrappedClickListeners(tvInputClear)
        // Replaces any filters already on the EditText with this single length limit.
        etText.filters = arrayOf<InputFilter>(LengthLimitInputFilter(maxLength))
        etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The counter counts grapheme clusters of the trimmed text, so "  ab " reads 2/10
                // with the default limit.
                tvInputSize.text =
                    String.format("%d/%d", etText.text.toString().trim { it <= ' ' }.countGraphemes(), maxLength)
                // Visibility checks the untrimmed text, so whitespace-only input shows the clear
                // button while the counter reads 0.
                tvInputClear.visibility = if (etText.text.isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Returning true consumes every editor action, including done or next, so the keyboard is
        // hidden and nothing else happens.
        etText.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(etText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            true
        }
        container.setOnTouchHideImmObserver(object : TouchHideImmConstraintLayout.OnTouchHideImmObserver {
            override fun onTouchHide() {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(etText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        })
    }

    override fun initView() {
        setupBaseView()
        container = findViewById<TouchHideImmConstraintLayout>(com.mobile.auth.R.id.container)
        vTitleBar = findViewById<TitleBarLayout>(R.id.title_bar)
        tvTitle = findViewById<TextView>(R.id.tv_title)
        tvSubTitle = findViewById<TextView>(R.id.tv_sub_title)
        etText = findViewById<EditText>(R.id.et_text)
        tvInputSize = findViewById<TextView>(R.id.tv_input_size)
        tvInputClear = findViewById<ImageButton>(R.id.iv_input_clear)
        tvTitle.text = title
        // Only when the title matches this string resource does the screen get a subtitle and a
        // nickname hint.
        if (title == getStringById(2131822742)) {
            tvSubTitle.setText(2131822741)
            etText.hint = "输入昵称"
        }
        // TextUtils.isEmpty also covers null, which is what makes the !! on the next line hold;
        // the cursor is then placed after the last character.
        if (!TextUtils.isEmpty(content)) {
            etText.setText(content)
            etText.setSelection(content!!.length)
        }
        // Repeats the watcher's clear-button and counter logic once for the starting text.
        tvInputClear.visibility = if (etText.text.isNotEmpty()) View.VISIBLE else View.GONE
        tvInputSize.text = String.format("%d/%d", etText.text.toString().trim { it <= ' ' }.countGraphemes(), maxLength)
    }

    private fun showConfirmDialog(cb: () -> Unit) {
        val confirmDialog2 = ConfirmDialog2(this)
        confirmDialog2.setHint(getString(2131822674))
            .setCancelText(getString(2131821064))
            .setConfirmText(getString(2131821228))
            .setButtonListener(ConfirmListener(cb))
        confirmDialog2.show()
    }

    /**
     * Returns RESULT_OK with the text under the same key that carried the starting content in.
     */
    private fun finishWithResult(content: String?) {
        hideKeyboard()
        val intent = Intent()
        intent.putExtra("input_text_content", content)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(etText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Clearing fires the text watcher, which resets the counter to 0 and hides this
            // button.
            R.id.iv_input_clear -> etText.text.clear()
            else -> super.onClick(v)
        }
    }

    /**
     * True only when the title equals one of two string resources, the stored job verification
     * status is neither -1 nor 0, and the new text differs from the stored employer; for example,
     * status 1 with stored employer "A" and input "B" asks for confirmation.
     */
    private fun shouldConfirmEmployer(newEmployer: String): Boolean {
        if (title != getString(2131822671) && title != getString(2131822672)) {
            return false
        }
        if (RuntimeRegistry.lazyAccountId.runtimeStateReader.user.jobVeriStatus in listOf(-1, 0)) {
            return false
        }
        return RuntimeRegistry.lazyAccountId.runtimeStateReader.user.employer != newEmployer
    }

    /**
     * Runs the callback on confirm only; cancel does nothing, leaving the activity open with the
     * edited text.
     */
    class ConfirmListener(val cb: () -> Unit) : ConfirmDialog2.ButtonClickListener {
        override fun onCancel() {}
        override fun onConfirm() {
            cb.invoke()
        }
    }
}

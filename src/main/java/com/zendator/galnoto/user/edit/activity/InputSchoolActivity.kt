/*
 * Edits one school text. The launching intent supplies the title, the current text and a length
 * limit. Each non-empty edit is passed to AutoSchoolControl, whose replies arrive in
 * onSuggestionReceived and fill the dropdown. On confirm, the text is trimmed and empty input is
 * rejected. Unchanged text finishes with RESULT_CANCELED. Changed text is returned under
 * "input_text_content", after a confirmation dialog if the user's stored education status calls
 * for one. The itemClicked flag is shared by the text watcher, the item click listener and the
 * suggestion handler so that picking an item does not reopen the dropdown.
 */
package com.zendator.galnoto.user.edit.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageButton
import android.widget.TextView
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.views.layout.TouchHideImmConstraintLayout
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.setting.bean.AutoSuggestBean
import com.zendator.galnoto.tools.LengthLimitInputFilter
import com.zendator.galnoto.user.widget.AutoSchoolControl
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.TitleBarLayout
import app.view3.countGraphemes

class InputSchoolActivity : BaseActivityWrapper<BaseMvpPresenter<*, *>>(),
    AutoSchoolControl.AutoSchoolListener {
    private lateinit var container: TouchHideImmConstraintLayout
    private lateinit var titleBar: TitleBarLayout
    private lateinit var titleView: TextView
    private lateinit var subTitleView: TextView
    private lateinit var inputText: AutoCompleteTextView
    private lateinit var countView: TextView
    private lateinit var clearButton: ImageButton

    private var suggestAdapter: ArrayAdapter<String>? = null
    private var title: String? = null
    private var content: String? = null
    private var maxLength = 0
    private val suggestHelper: AutoSchoolControl
    /**
     * Set by an item pick and cleared either by the next text change or by the next accepted
     * suggestion reply, which then dismisses the dropdown instead of showing it.
     */
    private var itemClicked = false

    init {
        // Built in the initializer with this activity as listener, so the helper exists before
        // initView or initEvent run.
        suggestHelper = AutoSchoolControl(pageTag, this)
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun getLayoutId(): Int = R.layout.activity_input_school

    override fun initData() {
        val intent = intent
        this.title = intent.getStringExtra("input_text_title")
        this.content = intent.getStringExtra("input_text_content")
        // Defaults to 10 when the extra is absent. The same value drives the input filter and the
        // denominator of the counter.
        this.maxLength =
            intent.getIntExtra("input_text_max_length", 10)
    }

    override fun initEvent() {
        setWrappedClickListeners(clearButton)
        titleBar.setRightClickListener { v -> this.confirmInput(v as View) }
        inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // The pick's own text change runs before the click listener sets the flag, so any
                // later edit means the user is typing again.
                itemClicked = false
                // The counter trims every char up to ' ' before counting with countGraphemes, so
                // surrounding spaces and control chars are not counted.
                countView.text = String.format(
                    "%d/%d", inputText.getText().toString().trim({ it <= ' ' }).countGraphemes(), maxLength
                )
                // This test uses the untrimmed length, so whitespace-only text still shows the
                // clear button and is sent to the suggestion helper.
                if (inputText.getText().length > 0) {
                    clearButton.visibility = View.VISIBLE
                    suggestHelper.onInputChanged(inputText.getText().toString())
                } else {
                    clearButton.visibility = View.GONE
                    inputText.dismissDropDown()
                }
            }
        })

        // Because this runs after the pick's own text change, the suggestion reply for the picked
        // text sees the flag and closes the dropdown rather than reopening it.
        inputText.setOnItemClickListener { adapterView, view, position, id ->
            itemClicked = true
            inputText.dismissDropDown()
        }
        // Returning true consumes every editor action, so the IME action only hides the keyboard
        // and never confirms.
        inputText.setOnEditorActionListener { v, actionId, event ->
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                inputText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS
            )
            true
        }
        container.setOnTouchHideImmObserver(object :
            TouchHideImmConstraintLayout.OnTouchHideImmObserver {
            override fun onTouchHide() {
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    inputText.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        })
    }

    override fun initView() {
        setupBaseView()
        // The container id is resolved from com.mobile.auth.R, not the app's own R.
        container = findViewById(com.mobile.auth.R.id.container)
        titleBar = findViewById(R.id.titleBar)
        titleView = findViewById(R.id.tv_title)
        subTitleView = findViewById(R.id.tv_sub_title)
        inputText = findViewById(R.id.et_content)
        // A threshold of 1 lets the dropdown appear after a single character.
        inputText.threshold = 1
        countView = findViewById(R.id.tv_count)
        clearButton = findViewById(R.id.ib_clear)
        titleView.text = title
        subTitleView.setText(R.string.school_hint)
        inputText.setHint(R.string.input_text_hint)
        // The preset text is set before the length filter is installed below, so the filter only
        // applies to later edits.
        if (!TextUtils.isEmpty(content)) {
            inputText.setText(content)
            inputText.setSelection((content!!).length)
        }
        inputText.filters = arrayOf<InputFilter>(LengthLimitInputFilter(maxLength))
        countView.text = String.format(
            "%d/%d", inputText.getText().toString().trim({ it <= ' ' }).countGraphemes(), maxLength
        )
    }

    override fun initState(bundle: Bundle?) {
    }

    private fun confirmInput(v: View) {
        // Uses the same trim as the counter, so the returned text matches what was counted.
        val res = inputText.getText().toString().trim({ it <= ' ' })
        if (TextUtils.isEmpty(res)) {
            setTitle3("输入不能为空")
            return
        }
        // When content was null, any non-empty result differs and falls through to the change
        // path. When the trimmed text equals the original, the activity finishes as cancelled with
        // no extra.
        if (content == res) {
            this.setResult(RESULT_CANCELED)
            hideKeyboard()
            finish()
            return
        }
        if (shouldConfirmChange(res)) {
            showChangeDialog { finishWithResult(res) }
        } else {
            finishWithResult(res)
        }
    }

    private fun hideKeyboard() {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            inputText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    private fun shouldConfirmChange(res: String): Boolean {
        // A status of -1 or 0 skips the dialog. Any other status asks only when the new text
        // differs from the stored education, for example a stored "A" and a new "B".
        if (listOf(-1, 0).contains(
                RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().getUser()
                    .eduVeriStatus
            )
        ) return false
        else return RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().getUser()
            .education != res
    }

    private fun showChangeDialog(callback: () -> Unit) {
        val dialog = ConfirmDialog2(this)
        dialog.setHint(getString(R.string.change_dialog_content))
            .setCancelText(getString(R.string.view_n1_cancel))
            .setConfirmText(getString(R.string.view_n1_title3))
            .setButtonListener(ConfirmClickListener(callback))
        dialog.show()
    }

    private fun finishWithResult(res: String) {
        hideKeyboard()
        val intent = Intent()
        intent.putExtra("input_text_content", res)
        this.setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Returns false, leaving the dropdown untouched, when onResume2() is true or the reply's query
     * no longer equals the current untrimmed text. The second case keeps a slow reply for an older
     * query from replacing newer suggestions.
     */
    override fun onSuggestionReceived(suggestBean: AutoSuggestBean): Boolean {
        if (onResume2()) {
            return false
        }
        var handled = false
        if (suggestBean.query != inputText.getText().toString()) return false
        if (suggestBean.itemList != null && !suggestBean.itemList.isEmpty()) {
            // A fresh adapter is created for each accepted reply instead of reusing the previous
            // one.
            suggestAdapter = ArrayAdapter(
                this,
                android.R.layout.simple_list_item_1, suggestBean.itemList
            )
            inputText.setAdapter(suggestAdapter)
            if (itemClicked) {
                itemClicked = false
                inputText.dismissDropDown()
            } else {
                inputText.showDropDown()
            }
        } else {
            // A null or empty list clears the old adapter, if any, so stale entries cannot
            // reappear.
            suggestAdapter?.clear()
            inputText.dismissDropDown()
        }
        handled = true
        return handled
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.ib_clear) {
            // Clearing fires afterTextChanged with empty text, which hides the clear button and
            // the dropdown.
            inputText.getText().clear()
        } else super.onClick(v)
    }

    /**
     * Only confirm runs the callback. Cancel does nothing here.
     */
    private class ConfirmClickListener(private val callback: () -> Unit) :
        ConfirmDialog2.ButtonClickListener {
        override fun onCancel() {
        }

        override fun onConfirm() {
            callback.invoke()
        }
    }
}

/*
 * Collects a theme name of at most four characters and returns it as the "post_image_theme_add"
 * extra with RESULT_OK. A text watcher cuts input to four characters, updates the count, enables
 * the confirm action only for non-empty text and colors the count at the limit. The soft keyboard
 * is shown in initState, and an editor action hides it. Confirm checks ThemeFilter first, then the
 * character rule, showing a message and staying open if either fails.
 */
package com.zendator.galnoto.post.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.tools.ThemeFilter
import app.binding.TitleEditBinding

class InputPostThemeActivity : SoftInputActivityViewBinding<BaseMvpPresenter<*, *>, TitleEditBinding>() {

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun createBinding(): TitleEditBinding {
        return TitleEditBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    override fun initView() {
        initBaseView()
        // Confirm starts disabled and is turned on by the watcher once text exists.
        binding?.titleBar?.setRightTextEnableAndColor(false)
    }

    override fun initEvent() {
        binding?.titleBar?.setRightClickListener { confirmTheme(it as View) }
        binding?.inputField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                sequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                binding?.let { b ->
                    if (b.inputField.text.length <= 4) {
                        val trim = b.inputField.text.toString().trim { it <= ' ' }
                        b.hintText.text = String.format("%d/%d", trim.length, 4)
                    } else {
                        val text = b.inputField.text
                        // Deleting changes the Editable and fires this watcher again; for a pasted
                        // "abcdef" the text becomes "abcd" and the nested call shows 4/4.
                        text.delete(4, b.inputField.text.length)
                    }
                    // Untrimmed check, so a lone space enables confirm; the regex later rejects
                    // it.
                    b.titleBar.setRightTextEnableAndColor(b.inputField.text.isNotEmpty())
                    // The limit color appears only at exactly four characters.
                    b.hintText.setTextColor(getColorById(if (b.inputField.text.length == 4) R.color.theme_limit_color else R.color.theme_grey_text))
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Consumes every editor action, whatever the action id.
        binding?.inputField?.setOnEditorActionListener { v, actionId, event ->
            hideKeyboardOnAction(v)
        }
    }

    override fun initState(savedInstanceState: Bundle?) {
        showSoftInput2(binding?.inputField)
    }

    private fun confirmTheme(v: View) {
        val theme = binding?.inputField?.text?.toString()
        
        // Empty text returns silently; whitespace goes on to the checks.
        if (theme.isNullOrEmpty()) {
            return
        }
        
        // 验证主题合法性 / Validate theme legitimacy
        if (!ThemeFilter.isCustomTheme(theme)) {
            setTitle3("该主题不可被自行创建")
            return
        }
        
        // 验证主题是否符合格式（只能包含文字和数字）/ Validate theme format (only letters and numbers)
        if (!isValidThemeName(theme)) {
            setTitle3("主题只能包含文字和数字")
            return
        }
        
        val intent = Intent()
        // The raw text is returned, but the format check has already ruled out spaces in it.
        intent.putExtra("post_image_theme_add", theme)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
    
    /**
     * 验证主题名称是否符合格式（只能包含文字和数字）
     * Validate theme name format (only letters and numbers)
     */
    private fun isValidThemeName(theme: String): Boolean {
        // 只允许中英文字符和数字 / Only allow Chinese/English characters and numbers
        val regex = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$".toRegex()
        // Whole-string match: "ab1" or a CJK name passes, "a-b" or "" fails.
        return regex.matches(theme)
    }

    private fun hideKeyboardOnAction(v: TextView): Boolean {
        binding?.let {
            val inputMethodManager = (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            inputMethodManager.hideSoftInputFromWindow(it.inputField.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        // Returns true even when the binding is null, so the action is consumed either way.
        return true
    }

    companion object {

    }
}

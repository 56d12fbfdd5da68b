/*
 * Lets the user type or edit one text value and returns it to the calling screen as an activity
 * result. initData reads the title, the starting text and the limit from the launching intent.
 * initView then compares the title with several string resources to pick the sub-title, hint, help
 * text and whether empty input is allowed. initEvent wires up the counter, the clear and restore
 * buttons, and keyboard hiding. The title bar's right action runs confirmInput, which returns
 * RESULT_OK with the trimmed text or RESULT_CANCELED when nothing changed, and the left action
 * only closes; savedContent is shared by the clear and return buttons so one cleared entry can be
 * restored.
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
import android.widget.EditText
import android.widget.TextView
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.views.layout.TouchHideImmConstraintLayout
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.LengthLimitInputFilter
import com.zendator.galnoto.views.TitleBarLayout
import com.zendator.galnoto.views.WebActivity
import app.view3.countGraphemes

class InputContentActivity : BaseActivityWrapper<BaseMvpPresenter<*, *>>() {

    /**
     * Set only for the schools, birthplace, profession and date-open pages; when true,
     * confirmInput accepts an empty trimmed value instead of staying open.
     */
    private var singleLine = false

    private var pageTitle: String? = null
    private var initialContent: String? = null
    /**
     * Holds the text removed by the most recent clear tap so the return button can put it back;
     * each clear overwrites it.
     */
    private var savedContent: String? = null
    /**
     * Is 60 when the intent carries no limit; serves both as the input filter's argument and as
     * the denominator of the counter.
     */
    private var maxLength = 0

    private lateinit var container: TouchHideImmConstraintLayout
    private lateinit var titleBar: TitleBarLayout
    private lateinit var titleText: TextView
    private lateinit var subTitleText: TextView
    private lateinit var contentEdit: EditText
    private lateinit var sizeText: TextView
    private lateinit var clearButton: TextView
    private lateinit var returnButton: TextView
    private lateinit var helpText: TextView

    /**
     * No presenter is created, so all behaviour of this screen lives in the activity itself.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initState(savedInstanceState: Bundle?) {
    }

    /**
     * initView relies on pageTitle and initialContent already being read here.
     */
    override fun initData() {
        pageTitle = intent.getStringExtra("input_content_title")
        initialContent = intent.getStringExtra("input_content_content")
        maxLength = intent.getIntExtra("input_content_max_length", 60)
    }

    override fun initView() {
        setupBaseView()
        container = findViewById(com.mobile.auth.R.id.container) as TouchHideImmConstraintLayout
        titleBar = findViewById(R.id.input_content_title_bar) as TitleBarLayout
        titleText = findViewById(R.id.input_content_title_txt) as TextView
        subTitleText = findViewById(R.id.input_content_sub_title_txt) as TextView
        contentEdit = findViewById(R.id.input_content_edit) as EditText
        sizeText = findViewById(R.id.input_content_size_txt) as TextView
        clearButton = findViewById(R.id.input_content_clear_btn) as TextView
        returnButton = findViewById(R.id.input_content_return_btn) as TextView
        helpText = findViewById(R.id.input_content_help_txt) as TextView
        titleText.text = pageTitle
        // The branch is chosen by exact comparison with localized strings, so a caller must pass
        // one of these strings as the title; any other title leaves sub-title, hint and help text
        // as the layout defines them and keeps singleLine false.
        if (pageTitle == getString(R.string.edit_nickname)) {
            subTitleText.setText(R.string.input_content_sub_title_nickname)
            val hint: String = getString(R.string.input_content_hint_nickname)
            contentEdit.hint = hint
            helpText.setText(R.string.do_not_know_what_the_nickname)
        } else if (pageTitle == getString(R.string.edit_txt_title)) {
            subTitleText.setText(R.string.input_content_sub_title_txt)
            val hint: String = getString(R.string.input_content_hint_txt)
            contentEdit.hint = hint
            helpText.setText(R.string.how_to_make_perfect_txt)
        } else if (pageTitle == getString(R.string.edit_schools)) {
            singleLine = true
            subTitleText.setText(R.string.input_content_sub_title_schools)
            val hint: String = getString(R.string.input_content_hint_schools)
            contentEdit.hint = hint
            helpText.visibility = View.GONE
        } else if (pageTitle == getString(R.string.edit_labels)) {
            subTitleText.setText(R.string.input_content_sub_title_labels)
            contentEdit.hint = getString(R.string.input_content_hint_labels)
            helpText.visibility = View.GONE
        } else if (pageTitle == getString(R.string.edit_birthplace)) {
            singleLine = true
            subTitleText.setText(R.string.input_content_sub_title_default)
            contentEdit.hint = getString(R.string.input_content_hint_birthplace)
            helpText.visibility = View.GONE
        } else if (pageTitle == getString(R.string.edit_profession)) {
            singleLine = true
            subTitleText.setText(R.string.input_content_sub_title_default)
            contentEdit.hint = "输入职业名称"
            helpText.visibility = View.GONE
        } else if (pageTitle == getString(R.string.date_open_set)) {
            singleLine = true
            subTitleText.setText(R.string.input_content_sub_title_date_open_set)
            contentEdit.hint = getString(R.string.input_content_hint_date_open_set)
            helpText.setText(R.string.date_close_set_tip)
        }
        // The cursor is moved to the end of the prefilled text and the clear button is shown here,
        // because the text watcher is not attached until initEvent and does not react to this
        // setText.
        if (!TextUtils.isEmpty(initialContent)) {
            contentEdit.setText(initialContent)
            contentEdit.setSelection(initialContent!!.length)
            clearButton.visibility = View.VISIBLE
        }
        // Counter shows trimmed grapheme count over the limit; for example, "  ab " with the
        // default limit reads "2/60".
        val text: String = String.format("%d/%d", contentEdit.getText().toString().trim().countGraphemes(), maxLength)
        sizeText.text = text
    }

    override fun initEvent() {
        setWrappedClickListeners(clearButton, returnButton, helpText)
        titleBar.setLeftClickListener { v -> closeInput(v as View) }
        titleBar.setRightClickListener { v -> confirmInput(v as View) }
        // setFilters replaces the whole filter array, so any filters declared in the layout are
        // dropped in favour of this one.
        contentEdit.setFilters(arrayOf<InputFilter?>(LengthLimitInputFilter(maxLength)))
        contentEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The date setting text is kept on a single line
                if (pageTitle == getString(R.string.date_open_set)) {
                    // setText below re-enters onTextChanged at once; that nested pass finds no
                    // newline and updates the counter, which is why this pass returns early
                    // instead of doing it twice.
                    if (contentEdit.getText().contains("\n")) {
                        contentEdit.setText(contentEdit.getText().toString().replace("\n", ""))
                        contentEdit.setSelection(contentEdit.getText().length)
                        return
                    }
                }
                val text: String = String.format(
                    "%d/%d",
                    contentEdit.getText().toString().trim { it <= ' ' }.countGraphemes(),
                    maxLength
                )
                sizeText.text = text
                // Uses the untrimmed length, so whitespace-only text still shows the clear button
                // while the counter may read 0. Any non-empty edit hides the return button, so
                // restoring is only offered until the user types again.
                if (contentEdit.getText().length > 0) {
                    clearButton.visibility = View.VISIBLE
                    returnButton.visibility = View.GONE
                } else {
                    clearButton.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // When the container reports a touch-hide event, the keyboard attached to the edit field
        // is dismissed.
        container.setOnTouchHideImmObserver(object : TouchHideImmConstraintLayout.OnTouchHideImmObserver {
            override fun onTouchHide() {
                val imm: InputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.input_content_clear_btn -> {
                // clear() fires the watcher with empty text, which hides the clear button but
                // leaves the return button alone, so showing the return button afterwards keeps it
                // visible.
                savedContent = contentEdit.getText().toString()
                contentEdit.getText().clear()
                returnButton.visibility = View.VISIBLE
            }
            R.id.input_content_return_btn -> {
                // setText fires the watcher with non-empty text, which already shows the clear
                // button and hides the return button; the cursor is then moved to the end.
                contentEdit.setText(savedContent)
                contentEdit.setSelection(savedContent!!.length)
                returnButton.visibility = View.GONE
            }
            // A help link opens only on the nickname and text-title pages; on the date-open page
            // the help text is visible but tapping it does nothing. The URL passed to WebActivity
            // is one of two, chosen by isShe() on the current user from RuntimeRegistry.
            R.id.input_content_help_txt -> if (pageTitle == getString(R.string.edit_nickname)) {
                val intent = Intent(this, WebActivity::class.java)
                val isCurrentUserFemale = RuntimeRegistry.get().currentUser().isShe()
                val url: String
                if (isCurrentUserFemale) {
                    url = "https://w.url.cn/s/Alp7vW8"
                } else {
                    url = "https://w.url.cn/s/A7k3m3X"
                }
                intent.putExtra("web_url", url)
                startActivity(intent)
            } else if (pageTitle == getString(R.string.edit_txt_title)) {
                val intent = Intent(this, WebActivity::class.java)
                val isCurrentUserFemale = RuntimeRegistry.get().currentUser().isShe()
                val url: String
                if (isCurrentUserFemale) {
                    url = "https://w.url.cn/s/AyjFo2I"
                } else {
                    url = "https://w.url.cn/s/Ac8EBNd"
                }
                intent.putExtra("web_url", url)
                startActivity(intent)
            }
            else -> super.onClick(v)
        }
    }

    /**
     * The checks run in order. If the original was non-empty and equals the trimmed input, the
     * result is RESULT_CANCELED; for example, original "Tom" and input " Tom " both give "Tom".
     * Otherwise empty input on a page where singleLine is false calls setTitle3 and stays open,
     * while on single-line pages an empty string is returned with RESULT_OK.
     */
    private fun confirmInput(view: View) {
        val content = contentEdit.getText().toString().trim()
        if (!TextUtils.isEmpty(initialContent) && initialContent == content) {
            setResult(RESULT_CANCELED)
        } else if (!singleLine && content.isEmpty()) {
            setTitle3("输入不能为空")
            return
        } else {
            val intent = Intent()
            intent.putExtra("input_content_content", content)
            // The edit index is echoed back only when the intent carries one other than -1, so the
            // caller can tell which entry this edit belongs to.
            if (getIntent().hasExtra("input_content_edit_index")
                && getIntent().getIntExtra("input_content_edit_index", -1) != -1
            ) {
                intent.putExtra("input_content_edit_index", getIntent().getIntExtra("input_content_edit_index", -1))
            }
            setResult(RESULT_OK, intent)
        }
        // The keyboard is hidden on both result paths before the activity finishes.
        val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
        finish()
    }

    /**
     * No result is set here, so the caller receives Android's default RESULT_CANCELED with no
     * data.
     */
    private fun closeInput(view: View) {
        val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_input_content
    }
}

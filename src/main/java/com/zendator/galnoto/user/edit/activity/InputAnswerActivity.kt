/*
 * An Android screen for writing one answer, capped at 300 characters, to a question passed in the
 * launching intent. initView fills the question label, the hint and any earlier answer, and
 * initEvent wires the clear and return buttons, the title bar's right action and keyboard hiding.
 * On submit, the trimmed answer goes back to the caller as the activity result, together with the
 * question and any edit index. A background task then moves the matching entry to the head of the
 * cached question list with its new answer.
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
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import chat.storage.JsonCacheStore
import com.alibaba.fastjson.JSONException
import com.zendator.library.views.layout.TouchHideImmConstraintLayout
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.LengthLimitInputFilter
import com.zendator.galnoto.user.edit.beans.LocalQaV1Bean
import com.zendator.galnoto.views.TitleBarLayout
import java.io.IOException
import executor.BackgroundExecutor

class InputAnswerActivity : BaseActivityWrapper<BaseMvpPresenter<*, *>>() {
    /**
     * Enforced through LengthLimitInputFilter in initEvent, not by the layout.
     */
    private val maxLength = 300
    private var container: TouchHideImmConstraintLayout? = null
    private var titleBar: TitleBarLayout? = null
    private var etAnswer: EditText? = null
    private var btnInputClear: Button? = null
    private var btnInputReturn: Button? = null

    // Text removed by the clear button, put back by the return button
    private var savedAnswer: String? = null

    /**
     * Both are read from intent extras; answer only pre-fills the editor and is never sent back
     * itself.
     */
    private var question: String? = null
    private var answer: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_own_qa
    }

    override fun initData() {
        question = intent.getStringExtra("own_qa_question")
        answer = intent.getStringExtra("own_qa_answer")
    }

    override fun initEvent() {
        setWrappedClickListeners(btnInputClear!!, btnInputReturn!!)
        titleBar!!.setRightClickListener {
            submitIfValid()
        }

        // Assigning filters replaces any filters the layout set on this EditText.
        etAnswer!!.filters = arrayOf<InputFilter>(LengthLimitInputFilter(maxLength))
        etAnswer!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                fun length(): Int {
                    return etAnswer!!.getText().length
                }
                // Typing shows clear and hides return, so once new text is entered the saved text
                // can no longer be restored. Empty text only hides clear and leaves return as it
                // was, which keeps return visible right after a clear.
                if (length() > 0) {
                    btnInputClear!!.setVisibility(View.VISIBLE)
                    btnInputReturn!!.setVisibility(View.GONE)
                } else {
                    btnInputClear!!.setVisibility(View.GONE)
                }
            }
        })

        // Touches on the container close the soft keyboard without submitting anything.
        container!!.setOnTouchHideImmObserver(object : TouchHideImmConstraintLayout.OnTouchHideImmObserver {
            override fun onTouchHide() {
                fun imm(): InputMethodManager {
                    return (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                }
                val imm = imm()
                imm.hideSoftInputFromWindow(etAnswer!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        })
    }

    private fun submitIfValid() {
        // The text is trimmed, so an input of only spaces counts as empty and stays on screen with
        // the title message.
        val ans = etAnswer!!.getText().toString().trim()
        if (TextUtils.isEmpty(ans)) {
            setTitle3("输入不能为空")
            return
        }
        submitAnswer(ans)
    }

    private fun submitAnswer(ans: String) {
        val data = Intent()
        data.putExtra("own_qa_answer", ans)
        data.putExtra("own_qa_question", question)
        // The edit index is forwarded only when present and not -1. Because -1 is also the
        // default, an explicit -1 is dropped as well.
        if (intent.hasExtra("own_qa_edit_index")
            && intent.getIntExtra("own_qa_edit_index", -1) != -1
        ) {
            data.putExtra(
                "own_qa_edit_index",
                intent.getIntExtra("own_qa_edit_index", -1)
            )
        }
        // The result is set before finish so the caller receives it.
        setResult(RESULT_OK, data)

        // The cache is updated only when there is a question to match, and the work runs off the
        // main thread, so the screen may close before it completes.
        if (!TextUtils.isEmpty(question)) BackgroundExecutor
            .getInstance()
            .execute { saveQaAnswer(ans) }

        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(etAnswer!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

        finish()
    }

    override fun initView() {
        setupBaseView()
        container = findViewById<TouchHideImmConstraintLayout>(com.mobile.auth.R.id.container)
        titleBar = findViewById<TitleBarLayout>(R.id.title)
        etAnswer = findViewById<EditText>(R.id.et_answer)
        btnInputClear = findViewById<Button>(R.id.btn_input_clear)
        btnInputReturn = findViewById<Button>(R.id.btn_input_return)
        findViewById<TextView>(R.id.tv_eg).setText(question)

        val hint = intent.getStringExtra("own_qa_hint")
        if (!TextUtils.isEmpty(hint)) {
            etAnswer!!.setHint(hint)
        }

        // Pre-fills the earlier answer with the cursor at its end and shows clear at once.
        if (!TextUtils.isEmpty(answer)) {
            etAnswer!!.setText(answer)
            etAnswer!!.setSelection(answer!!.length)
            btnInputClear!!.setVisibility(View.VISIBLE)
        }
        titleBar!!.setRightContent(getString(R.string.text_complete), 0)
        titleBar!!.setRightTextBold(true)
        titleBar!!.setRightTextColor(getColorById(R.color.main_color))
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_input_clear) {
            // Clearing fires the text watcher with empty text, which hides clear, and then return
            // is shown. Tapping return sets the text again, so the watcher shows clear, and then
            // return is hidden.
            savedAnswer = this.etAnswer!!.getText().toString()
            this.etAnswer!!.getText().clear()
            btnInputReturn!!.setVisibility(View.VISIBLE)
        } else if (v?.id == R.id.btn_input_return) {
            this.etAnswer!!.setText(savedAnswer)
            this.etAnswer!!.setSelection(savedAnswer!!.length)
            btnInputReturn!!.setVisibility(View.GONE)
        } else super.onClick(v)
    }

    protected override fun initState(savedInstanceState: Bundle?) {
    }

    // Moves the answered question to the top of the locally cached list
    private fun saveQaAnswer(ans: String) {
        // A missing or unparsable cache file is swallowed and leaves this list empty, and an empty
        // list skips the write below, so a failed read never overwrites the cache with nothing.
        val qaDataList = ArrayList<LocalQaV1Bean>()
        try {
            val list: MutableList<LocalQaV1Bean>?
            val pair = JsonCacheStore.readVersionedList(
                GalnoToApplication.getInstance().mediaManager.getDefaultQaPath(), LocalQaV1Bean::class.java
            )
            list = pair?.filterNotNull()?.toMutableList()
            if (list != null) {
                qaDataList.addAll(list)
            }
        } catch (e: IOException) {
        } catch (e: JSONException) {
        }
        if (!qaDataList.isEmpty()) {
            // Only the first entry whose question matches is moved, and the break is needed
            // because the list is changed inside the index loop. For example, answering C in [A,
            // B, C] gives [C, A, B]. With no match, the list is written back in its old order.
            for (i in qaDataList.indices) {
                if (question == qaDataList[i].question) {
                    val itemBean = qaDataList.removeAt(i)
                    itemBean.setAnswer(ans)
                    itemBean.edit = true
                    qaDataList.add(0, itemBean)
                    break
                }
            }
            JsonCacheStore.writeDefaultVersion(
                GalnoToApplication.getInstance().mediaManager.getDefaultQaPath(),
                qaDataList
            )
        }
    }
}

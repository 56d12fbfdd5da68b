/*
 * Lets the user pick a stored answer and return it to the screen that opened this one. initState
 * loads answers similar to the passed question on an IO coroutine, then shows their count and list
 * on the UI thread. Typing replaces that list with a keyword search, and clearing the text brings
 * the loaded list back. Tapping a row puts the chosen answer and the incoming position into the
 * result intent and finishes. initData must run before initView, or the list gets a null adapter,
 * and the views must be bound before initEvent dereferences them with !!.
 */
package com.zendator.galnoto.agree.activity

import agree.list.QuestionAnswerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.SampleQuestAnswerBean
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.tools.showKeyboard
import com.zendator.galnoto.agree.view.ISearchAnswerView
import app.decor.ItemOffsetDecoration
import app.util2.DensityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.gesture.fling.IndexListener
import agree.qa.SearchAnswerPresenter
import qaanswer.QaAnswerRepository
import app.view3.gone
import app.view3.visible

class SearchAnswerActivity : BaseActivityWrapper<SearchAnswerPresenter>(), ISearchAnswerView {

    private var searchInput: EditText? = null
    private var backButton: Button? = null
    private var resultList: RecyclerView? = null
    private var emptyGroup: Group? = null
    private var resultCountText: TextView? = null

    /**
     * One adapter serves both the similar-question list and keyword results; setData replaces
     * whatever it showed.
     */
    private var answerAdapter: QuestionAnswerAdapter? = null
    /**
     * Written from the IO coroutine and read by refreshResultCount; null until loading finishes,
     * which counts as 0.
     */
    private var answers: List<SampleQuestAnswerBean>? = null
    override fun getLayoutId() = R.layout.activity_add_search_answer

    override fun initData() {
        answerAdapter = QuestionAnswerAdapter(this)
    }

    override fun initEvent() {
        setClickListeners(backButton)
        searchInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clearing the field hides the empty-state group at once, even before the list is
                // refreshed.
                if (searchInput!!.text.isEmpty() && emptyGroup!!.visibility != View.GONE)
                    emptyGroup!!.visibility = View.GONE
                val te = searchInput!!.text.toString().trim { it <= ' ' }
                // Whitespace-only input counts as empty and restores the loaded similar answers
                // with their count.
                if (TextUtils.isEmpty(te)) {
                    refreshResultCount()
                } else {
                    resultCountText.gone()
                    // Every space-separated word is searched as its own keyword
                    val keywords = te.split(" ").toTypedArray()
                    // Runs directly inside the text callback, so the lookup happens on the main
                    // thread for every change.
                    val answers = QaAnswerRepository.getInstance().searchByKeywords(
                        GalnoToApplication.sessionManager.getUserId(), keywords
                    )
                    // Keywords go to the adapter with the results, while refreshResultCount passes
                    // null instead.
                    answerAdapter!!.setData(keywords, answers)
                    // A null or empty result shows the empty group; any hit hides it.
                    if (answers.isNullOrEmpty()) {
                        if (emptyGroup!!.visibility != View.VISIBLE) {
                            emptyGroup!!.visibility = View.VISIBLE
                        }
                    } else {
                        if (emptyGroup!!.visibility != View.GONE) {
                            emptyGroup!!.visibility = View.GONE
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        answerAdapter!!.setClickListener(object : IndexListener {
            // The index points into the adapter's current items, so it may be a similar answer or
            // a keyword hit.
            override fun onIndexSelected(index: Int) {
                val data = Intent()
                // The incoming position is echoed unchanged, defaulting to 0 when the caller sent
                // none.
                data.putExtra(
                    "add_answer_position",
                    getIntent().getIntExtra("add_answer_position", 0)
                )
                data.putExtra(
                    "add_answer",
                    answerAdapter!!.getItems()!![index].answer
                )
                setResult(RESULT_OK, data)
                // The keyboard is hidden before finishing, as on the back button.
                hideKeyboard()
                finish()
            }
        })
    }

    override fun initView() {
        setupWindow()
        searchInput = findViewById(R.id.et_search_content)
        backButton = findViewById(R.id.btn_back)
        resultList = findViewById(R.id.lv_search_lis)
        emptyGroup = findViewById(R.id.empty_work_list_layout)
        resultCountText = findViewById(R.id.tv_search_result_count)

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        resultList?.layoutManager = linearLayoutManager
        resultList?.adapter = answerAdapter
        resultList?.addItemDecoration(
            ItemOffsetDecoration(
                DensityUtils.toPixelInt(16),
                DensityUtils.toPixelInt(12)
            )
        )
        // The keyboard opens as soon as the screen is shown, so the user can type right away.
        searchInput!!.showKeyboard(this)
    }

    override fun onClick(v: View?) {
        // Only the back button is handled here; other ids go to the base class.
        when (v?.id) {
            R.id.btn_back -> {
                hideKeyboard()
                finish()
            }

            else -> super.onClick(v)
        }
    }

    override fun createPresenter(): SearchAnswerPresenter {
        return SearchAnswerPresenter(this, this)
    }

    override fun initState(savedInstanceState: Bundle?) {
        // Loads the answers matching the passed question off the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            answers = QaAnswerRepository.getInstance().searchSimilar(
                GalnoToApplication.sessionManager.getUserId(),
                getIntent().getStringExtra("add_question_question")
            )
            // The view updates must run on the UI thread, while the coroutine runs on the IO
            // dispatcher.
            runOnUiThread {
                refreshResultCount()
            }
        }
    }

    /**
     * Fills the count format with the loaded size, for example 3 for three answers or 0 while
     * answers is null, then shows the full list with no keywords.
     */
    private fun refreshResultCount() {
        resultCountText!!.text = String.format(
            getString(R.string.add_search_result_count_format), answers?.size ?: 0
        )
        resultCountText.visible()
        answerAdapter!!.setData(null, answers)
    }

    private fun hideKeyboard() {
        // API 30 and later hide the IME through the window insets controller; older versions use
        // InputMethodManager with HIDE_NOT_ALWAYS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            searchInput!!.windowInsetsController!!.hide(
                WindowInsets.Type.ime()
            )
        } else {

            val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                searchInput!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }
}

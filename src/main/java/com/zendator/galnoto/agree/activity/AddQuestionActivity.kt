/*
 * Screen for typing a question of up to 50 characters, either a new one or an existing one passed
 * in with its position, and returning it to the caller as the activity result. initState loads the
 * question history and bundled suggestions on a background thread into suggestions, then posts a
 * message that SuggestionHandler handles by filling the adapter with up to five of them. Tapping a
 * suggestion copies it into the input, and the shuffle button redraws up to five random distinct
 * ones. A text watcher keeps the length counter and the confirm and clear buttons in step with the
 * input, and confirm returns the trimmed text.
 */
package com.zendator.galnoto.agree.activity

import agree.list.ItemListAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.gesture.fling.IndexListener
import app.view3.gone
import app.view3.visible
import chat.storage.JsonCacheStore
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.hideKeyboard
import com.zendator.galnoto.tools.showKeyboard
import app.util.CollectionUtils
import java.util.ArrayList
import java.util.Random
import executor.BackgroundExecutor
import weakhandler.WeakMainHandler

class AddQuestionActivity : BaseActivityWrapper<BaseMvpPresenter<*, *>>() {
    private var questionInput: EditText? = null
    private var countView: TextView? = null
    private var limitView: TextView? = null
    private var clearView: TextView? = null
    private var shuffleView: TextView? = null
    private var suggestionList: androidx.recyclerview.widget.RecyclerView? = null
    private var confirmView: TextView? = null
    private var cancelView: TextView? = null
    private var container: View? = null

    private var suggestAdapter: ItemListAdapter? = null
    private var handler: SuggestionHandler? = null
    /**
     * History entries come first, then dictionary entries not already in the history. Duplicates
     * within the history file are kept, which is why the shuffle counts distinct entries.
     */
    private val suggestions: MutableList<String> = ArrayList()

    /**
     * -1 means a new question. Any other value comes from the caller and is echoed back in the
     * result under the same key.
     */
    private var editPosition = -1

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_question
    }

    /**
     * initView attaches suggestAdapter and initEvent registers a listener on it, so both rely on
     * the handler and adapter created here.
     */
    override fun initData() {
        editPosition = intent.getIntExtra("edit_question_position", -1)
        handler = SuggestionHandler(this)
        suggestAdapter = ItemListAdapter(this)
    }

    override fun initEvent() {
        setWrappedClickListeners(confirmView, clearView, shuffleView, cancelView, container)
        // Runs on every edit, including the programmatic setText calls from the suggestion click
        // and the clear button.
        questionInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                updateCounter()
                val questionAll = questionInput!!.text.toString()
                // Trims every character up to and including space, so control characters go as
                // well as blanks. For example, "  hi \n" becomes "hi".
                val trimmed = questionAll.trim { it <= ' ' }
                // Whitespace-only input, such as three spaces, still shows 3 in the counter but
                // hides confirm and clear.
                if (TextUtils.isEmpty(trimmed)) {
                    confirmView.gone()
                    clearView!!.visibility = View.GONE
                } else {
                    confirmView.visible()
                    clearView!!.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        suggestAdapter!!.setClickListener(object : IndexListener {
            override fun onIndexSelected(index: Int) {
                // setText fires the watcher above, which refreshes the counter and buttons. The
                // cursor is then moved to the end, and the keyboard is hidden so the list stays
                // visible.
                questionInput!!.setText(suggestAdapter!!.items[index] as CharSequence)
                questionInput!!.setSelection(questionInput!!.text.length)
                questionInput!!.hideKeyboard(this@AddQuestionActivity)
            }
        })
        questionInput!!.showKeyboard(this)
    }

    override fun initView() {
        initStatusBar()
        questionInput = findViewById(R.id.question_input)
        countView = findViewById(R.id.question_length_numeric)
        limitView = findViewById(R.id.question_length_limitation)
        clearView = findViewById(R.id.clear_unused)
        shuffleView = findViewById(R.id.try_more)
        suggestionList = findViewById(R.id.sample_questions)
        confirmView = findViewById(R.id.confirm)
        cancelView = findViewById(R.id.back_home)
        container = findViewById(R.id.container)
        // A vertical linear list shows the suggestions one per row.
        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        if (suggestionList != null) {
            suggestionList!!.layoutManager = layoutManager
        }
        if (suggestionList != null) {
            suggestionList!!.adapter = suggestAdapter
        }
        // The incoming text is trimmed with the same rule as the watcher, so a prefilled question
        // never starts or ends with blanks.
        var editQuestion = intent.getStringExtra("edit_question")
        if (editQuestion != null && !editQuestion.isEmpty()) {
            editQuestion = editQuestion.trim { it <= ' ' }
        }
        // Prefill happens only when editing with non-blank text. A position with an empty question
        // opens as a blank input with the buttons left as they are in the layout.
        if (editPosition != -1 && !TextUtils.isEmpty(editQuestion)) {
            if (questionInput != null) {
                questionInput!!.setText(editQuestion)
            }
            if (questionInput != null) {
                questionInput!!.setSelection(questionInput!!.text.toString().length)
            }
            if (clearView != null) {
                clearView!!.visibility = View.VISIBLE
            }
            if (confirmView != null) {
                confirmView!!.visible()
            }
        }
        if (questionInput != null) {
            // The cap of 50 matches the "/50" label shown beside the counter.
            questionInput!!.setFilters(arrayOf(InputFilter.LengthFilter(50)))
        }
        if (limitView != null) {
            limitView!!.text = "/50"
        }
        // Called here so that the counter reflects a prefilled question before any typing happens.
        updateCounter()
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches none of the branches and falls through to
        // super.onClick.
        val viewId = if (view != null) view.id else null
        if (viewId == R.id.confirm) {
            if (questionInput != null) {
                questionInput!!.hideKeyboard(this@AddQuestionActivity)
            }
            val intent = Intent()
            if (editPosition != -1) {
                intent.putExtra("edit_question_position", editPosition)
            }
            // The result always carries the trimmed text under "add_question". It also carries the
            // position when editing, so a new question is told apart by the absence of
            // "edit_question_position".
            val questionAll = questionInput!!.text.toString().trim { it <= ' ' }
            intent.putExtra("add_question", questionAll)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else if (viewId == R.id.clear_unused) {
            // Clearing fires the watcher, which hides confirm and clear again.
            questionInput!!.setText("")
        } else if (viewId == R.id.try_more) {
            // The loop below draws until it holds up to five distinct entries, so it needs more
            // than five suggestions; with five or fewer the list is left as it is.
            if (suggestions.size > 5) {
                val random = Random()
                val lastQuestions: MutableList<String> = ArrayList()
                // With seven suggestions of which only three differ, wanted is 3, so the loop
                // stops at three entries instead of looking for a fifth distinct one.
                val wanted = Math.min(5, suggestions.distinct().size)
                // The loop always ends because wanted never exceeds the number of distinct entries
                // it can draw.
                while (lastQuestions.size < wanted) {
                    val suggestion = suggestions[random.nextInt(suggestions.size)]
                    if (!lastQuestions.contains(suggestion)) {
                        lastQuestions.add(suggestion)
                    }
                }
                // The new picks replace the shown items, and the list scrolls back to the top.
                suggestAdapter!!.setItems(lastQuestions)
                suggestionList!!.scrollToPosition(0)
            }
        } else if (viewId == R.id.back_home) {
            finish()
        } else if (viewId == R.id.container) {
            if (questionInput != null) {
                questionInput!!.hideKeyboard(this@AddQuestionActivity)
            }
        } else {
            super.onClick(view)
        }
    }

    override fun initState(savedInstanceState: Bundle?) {
        // File reads run off the main thread, and results reach the views only through the handler
        // message at the end.
        BackgroundExecutor.getInstance().execute {
            try {
                val userHistory =
                    JsonCacheStore.readList<String>(
                        GalnoToApplication.getInstance()
                            .getMediaManager().questionHistoryPath,
                        String::class.java
                    )
                if (userHistory != null && !userHistory.isEmpty()) {
                    // Null entries in the stored list are dropped.
                    suggestions.addAll(userHistory.filterNotNull())
                }
            } catch (e: java.lang.Exception) {
                // An unreadable history file is deleted, so the next launch starts with no history
                // instead of failing again.
                FileUtils.instance.deleteFile(
                    GalnoToApplication.getInstance()
                        .getMediaManager().questionHistoryPath
                )
            }
            // This is the path of the bundled suggestion list. When it is null or empty, the
            // dictionary is skipped and only the history is used.
            val localDict = GalnoToApplication.getInstance()
                .getMediaManager().findSourceFile("questionSuggest")
            val suggestDict: MutableList<String> =
                ArrayList()
            if (localDict != null && localDict.isNotEmpty()) {
                try {
                    val entire =
                        JsonCacheStore.readList<String>(
                            localDict,
                            String::class.java
                        )
                    if (entire != null && entire.isNotEmpty()) {
                        suggestDict.addAll(entire.filterNotNull())
                    }
                } catch (e: java.lang.Exception) {
                    // A dictionary file that fails to parse is deleted in the same way as the
                    // history.
                    FileUtils.instance.deleteFile(localDict)
                }
            }
            if (!CollectionUtils.isEmpty(suggestDict)) {
                // Drop suggestions that are already in the history
                if (suggestions.isNotEmpty()) {
                    // The walk goes from the end so that removeAt never shifts indices that are
                    // still to be checked. For example, history [A, B] and dictionary [B, C] leave
                    // [C], and suggestions becomes [A, B, C].
                    var j = suggestDict.size - 1
                    while (j >= 0) {
                        if (suggestions.contains(suggestDict[j])) {
                            suggestDict.removeAt(j)
                        }
                        j--
                    }
                }
                if (suggestDict.isNotEmpty()) {
                    suggestions.addAll(suggestDict)
                }
            }
            // The message is posted only when there is something to show, so an empty result
            // leaves the list as it is.
            if (!suggestions.isEmpty()) {
                val message = Message()
                message.what = 0
                handler!!.sendMessage(message)
            }
        }
    }

    private fun updateCounter() {
        // This counts raw characters, including leading and trailing blanks, so it can differ from
        // the trimmed text returned on confirm.
        val len = questionInput!!.text.length
        countView?.text = len.toString()
        // The first colour is used when any character is present, and the second when the input is
        // empty.
        countView?.setTextColor(Color.parseColor(if (len > 0) "#5741E7" else "#C2C2C6"))
    }

    // Shows the first five suggestions once they have been loaded
    private class SuggestionHandler(activity: AddQuestionActivity) :
        WeakMainHandler<AddQuestionActivity>(activity) {
        override fun handleMessage(msg: Message) {
            // If the activity has already been released, the message is dropped without touching
            // any views.
            if (!isCleared()) {
                // The subList covers the first min(5, size) entries: three loaded suggestions show
                // all three, and eight show the first five.
                this.getOwner()!!.suggestAdapter!!.setItems(
                    this.getOwner()!!.suggestions.subList(
                        0,
                        Math.min(5, this.getOwner()!!.suggestions.size)
                    )
                )
            }
        }
    }

    companion object
}

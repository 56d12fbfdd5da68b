/*
 * Lets the user type their education with a 40-character limit and a live grapheme counter, and
 * offers auto-suggestions from AutoSuggestApi. Each edit cancels any pending lookup and schedules
 * a new one 500 ms later through a weakly held runnable on the main thread. Results fill the
 * suggestion list only if they still match the field text. Tapping a suggestion writes it into the
 * field and hides the list, and lastQuery keeps that write from starting another lookup. Every
 * edit also caches the trimmed text in the presenter and updates the next-button state.
 */
package app.birthday

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.AutoSuggestApi
import app.binding.EditListBinding
import app.log.AppLog
import app.view3.countGraphemes
import app.view3.gone
import app.view3.visible
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.setting.bean.AutoSuggestBean
import com.zendator.galnoto.tools.LengthLimitInputFilter
import java.lang.ref.WeakReference

class EducationFragment : BaseMvpFragment<EditListBinding>(), TextWatcher {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One reused runnable instance, so removeCallbacks can cancel whatever lookup is still
     * pending.
     */
    private val searchRunnable = SearchRunnable(this)
    /**
     * Set only by applyQuery; afterTextChanged compares against it and then clears it, so only the
     * single echo of a programmatic setText skips a lookup.
     */
    private var lastQuery: String? = null
    private val suggestionAdapter = TextItemAdapter()
    override fun onPreCreate(outState: Bundle?) {
    }

    override fun inflateBinding(inflater: ViewGroup?): EditListBinding {
        return EditListBinding.inflate(layoutInflater)
    }




    // Debounced suggestion lookup; holds the fragment weakly so a pending post cannot leak it.
    private class SearchRunnable(fragment: EducationFragment) : Runnable {

        private val fragmentRef = WeakReference(fragment)
        /**
         * Starts empty, and run ignores an empty query, so clearing the field never requests
         * suggestions.
         */
        private var pendingQuery = ""

        fun setPendingQuery(q: String) {
            pendingQuery = q
        }

        override fun run() {
            if (pendingQuery.isNotEmpty()) {
                fragmentRef.get()?.requestSuggestions(pendingQuery)
            }
        }
    }

    /**
     * Errors are ignored, and a null bean is dropped, so the list keeps its last contents on
     * failure.
     */
    fun requestSuggestions(query: String) {
        AutoSuggestApi(
            getPageKey(), "education", query
        ).execute(object : HttpCallback<AutoSuggestBean?> {
            override fun onError(code: Int, msg: String) {
            }

            override fun onSuccess(bean: AutoSuggestBean?) {
                if (bean != null) {
                    handleSuggestions(bean)
                }
            }
        })
    }

    override fun populateFields(savedInstanceState: Bundle?) {
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        binding?.inputEdit?.filters =
            arrayOf<InputFilter>(LengthLimitInputFilter(40))

        updateSubmitState()
        // Create a layout manager for the RecyclerView 使用LinearLayoutManager作为RecyclerView的布局管理器。
        val linearLayoutManager = LinearLayoutManager(context)
        // Set the orientation to vertical 设置布局的方向为垂直。
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // Set the layout manager for the RecyclerView
        binding?.itemList?.layoutManager = linearLayoutManager
        binding?.itemList?.adapter = suggestionAdapter
        // Prefills from the cached education, moves the cursor to the end and sets the counter,
        // for example "12/40" for twelve graphemes.
        val id: String? = editPresenter?.completeProfileCache2?.education
        if (id != null) {
            binding?.inputEdit?.setText(id)
            binding?.inputEdit?.setSelection(binding?.inputEdit?.text?.length ?: 0)
            val x = if (binding?.inputEdit?.text
                    ?.toString() != null
            ) binding?.inputEdit?.text
                ?.toString()!!.countGraphemes()
            else 0
            binding?.secondText
                ?.setText(x.toString() + "/40")
        }
    }

    override fun bindListeners(savedInstanceState: Bundle?) {
        // Removing first keeps a repeated bindListeners call from registering this watcher twice.
        binding?.inputEdit?.removeTextChangedListener(this)
        binding?.inputEdit?.addTextChangedListener(this)
        suggestionAdapter.setOnItemClickListener { item ->
            applyQuery(
                item
            )
        }
    }

    override fun afterTextChanged(s: Editable?) {
        val query = if (s != null) s.toString() else ""

        // Cancels the previous post on every keystroke, so typing "abc" within 500 ms sends one
        // lookup, for "abc".
        mainHandler.removeCallbacks(searchRunnable)
        // Equal to lastQuery means this change came from applyQuery, so no lookup is scheduled.
        if (query != lastQuery) {
            searchRunnable.setPendingQuery(query)
            mainHandler.postDelayed(searchRunnable, 500L)
        }
        // Cleared right away, so later typing of the same text by the user still triggers a
        // lookup.
        lastQuery = null
        val l = query.countGraphemes()
        binding?.secondText?.setText(l.toString() + "/40")
        // The counter uses the raw text, but the cached value is trimmed.
        val trim = query.trim()
        editPresenter?.cacheSchool(trim)
        AppLog.info("user_complete", "afterTextChanged set education $trim")
        updateSubmitState()
    }

    private fun applyQuery(query: String) {
        mainHandler.removeCallbacks(searchRunnable)
        lastQuery = query
        binding?.inputEdit?.setText(query)
        binding?.inputEdit?.setSelection(binding?.inputEdit?.text?.length ?: 0)
        binding?.itemList.gone()
    }

    private fun handleSuggestions(bean: AutoSuggestBean) {
        val q = bean.query
        val current = binding?.inputEdit?.text
        // Drops stale responses: if the user typed "ab" and then "abc", the reply for "ab" is
        // discarded.
        if (q != current.toString()) {
            return
        }
        suggestionAdapter.setItems(bean.itemList!!)
        suggestionAdapter.notifyDataSetChanged()
        binding?.itemList.visible()
    }



    override fun updateSubmitState() {
        val callbacks = callbacks ?: return
        // Whitespace-only input such as "   " trims to empty and keeps next disabled; with no
        // callbacks nothing is reported.
        val inputEdit = binding?.inputEdit?.text?.toString()?.trim()
        val enabled = !inputEdit.isNullOrEmpty()
        callbacks.onNextEnable(enabled)
    }

    override fun onUserVisible(visible: Boolean): Boolean {
        if (visible) {
            // When shown, pushes the cached education to the presenter, using an empty string if
            // none is cached.
            val school = editPresenter?.completeProfileCache2?.education
            editPresenter?.setSchool(school ?: "")
        }
        return true
    }

    private fun focusInput() {
        binding?.inputEdit?.requestFocus()
    }

    override fun getFocusTarget(): Pair<Boolean, View?> {
        // Focus is requested through post, so it runs after the current message on the view's
        // queue; the pair reports true with the edit view.
        binding?.inputEdit?.post { focusInput() }
        return true to binding?.inputEdit
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
}

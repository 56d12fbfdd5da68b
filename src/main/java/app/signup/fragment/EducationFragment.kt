/*
 * A sign-up step where the user types an education entry into a field capped at 40 by
 * LengthLimitInputFilter and picks from server suggestions. Each edit reaches afterTextChanged,
 * which cancels any pending lookup and, if the text differs from lastQuery, schedules
 * QueryRunnable on the main handler 500 ms later. The runnable calls fetchEducationSuggestions,
 * and applySuggestions shows the results only if they still match the current text. Tapping a
 * suggestion runs applyQuery, which records it as lastQuery before setting the text, so the
 * resulting text change starts no new lookup. Every edit also stores the trimmed text in the
 * sign-up activity and toggles Next and Skip.
 */
package app.signup.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SearchListBinding
import app.api.AutoSuggestSignedApi
import app.view3.countGraphemes
import app.view3.gone
import app.view3.visible
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.setting.bean.AutoSuggestBean
import com.zendator.galnoto.tools.LengthLimitInputFilter
import com.zendator.galnoto.tools.hideKeyboard
import com.zendator.galnoto.tools.showKeyboard
import java.lang.ref.WeakReference
import signup.info.SignUpStepFragment

class EducationFragment : SignUpStepFragment<SearchListBinding>(), TextWatcher {

    /**
     * Main-looper handler used to debounce lookups; searchRunnable is the only callback posted to
     * it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Text last picked from the suggestion list; typing that exact text again schedules no lookup.
     * Stays null until a suggestion is picked.
     */
    private var lastQuery: String? = null
    /**
     * One runnable is reused, so removeCallbacks in afterTextChanged cancels the pending lookup
     * before a new one is posted.
     */
    private val searchRunnable = QueryRunnable(this)
    private val suggestionAdapter = LocationListAdapter()

    /**
     * Resets the stored education to null before deferring to the base check.
     */
    override fun isLoadRequired(): Boolean {
        getSignUpActivity()?.updateEducation(null)
        return super.isLoadRequired()
    }

    /**
     * Loading this step only advances the sign-up flow.
     */
    override fun loadData() {
        getSignUpActivity()?.goNext()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        binding?.searchInput?.filters =
            arrayOf<InputFilter>(LengthLimitInputFilter(40))

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding?.itemList?.layoutManager = layoutManager
        binding?.itemList?.adapter = suggestionAdapter

        // Restores a stored value with the cursor at the end; the counter uses countGraphemes
        // rather than the character length.
        val tagName = getSignUpActivity()?.signUpInfo?.education
        if (tagName != null) {
            binding?.searchInput?.setText(tagName)
            val index = binding?.searchInput?.text?.length?:0
            binding?.searchInput?.setSelection(index)
            val count = binding?.searchInput?.text?.toString()?.countGraphemes()?:0
            binding?.titleText?.text = "$count/40"
            getSignUpActivity()?.setNextEnabled(tagName.trim().isNotEmpty())
        }
        // Skip is shown when nothing is stored or the stored value is only whitespace; otherwise
        // it is left as it was.
        if (tagName?.trim().isNullOrEmpty()) {
            getSignUpActivity()?.setSkipVisible(true)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {

        // Removing first keeps the watcher registered only once if initData runs again.
        binding?.searchInput?.removeTextChangedListener(this)
        binding?.searchInput?.addTextChangedListener(this)
        // 设置点击监听
        suggestionAdapter.setListener { s ->
            applyQuery(s)
        }

        // Tapping anywhere on the root view hides the keyboard.
        getRootView()!!.setOnClickListener {
            dismissKeyboard(it)
        }
        // Measures the input after layout, reports its bottom edge in window coordinates to the
        // activity, then unregisters so this runs once; for example, a top at y=300 and a height
        // of 120 give 420.
        binding?.searchInput?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {


            override fun onGlobalLayout() {
                if (binding?.searchInput != null) {
                    binding!!.searchInput.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val location = IntArray(2) // x, y坐标数组
                    binding!!.searchInput.getLocationInWindow(location)

                    // 锚点的底部位置
                    getSignUpActivity()?.setAnchorBottom(location[1] + binding!!.searchInput.height)
                }
            }

        })
    }

    private fun dismissKeyboard(view: View) {
        if(activity!=null){
            binding?.searchInput?.hideKeyboard(requireActivity())
        }
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    /**
     * Runs on every edit, including the setText call in applyQuery.
     */
    override fun afterTextChanged(editable: Editable?) {
        val string = editable.toString()
        handler.removeCallbacks(searchRunnable)

        // Text equal to lastQuery, i.e. just picked from the list, is not looked up again; any
        // other text restarts the 500 ms wait, so a request goes out only after a pause in typing.
        if (string != lastQuery) {
            searchRunnable.setQuery(string)
            handler.postDelayed(searchRunnable, 500L)
        }
        binding?.titleText?.text = "${string.countGraphemes()}/40"
        updateSignUpState(string)
    }

    /**
     * Sends the query with the login id and token from the activity's incoming params; if either
     * is missing or empty nothing is sent. Errors are ignored and a null result is dropped.
     */
    fun fetchEducationSuggestions(query: String) {

        val registerId = getSignUpActivity()?.incomingParams?.loginId
        val registerToken = getSignUpActivity()?.incomingParams?.loginToken


        if (registerId.isNullOrEmpty() || registerToken.isNullOrEmpty()) {
            return
        }
        AutoSuggestSignedApi(
            getPageKey(), "education", query, registerId, registerToken
        ).execute(object : HttpCallback<AutoSuggestBean?> {
            override fun onSuccess(result: AutoSuggestBean?) {
                if (result != null) {
                    applySuggestions(result)
                }
            }

            override fun onError(code: Int, msg: String) {

            }
        })
    }

    /**
     * lastQuery is set before setText, so the watcher that setText triggers schedules nothing; the
     * list is hidden once a pick is made.
     */
    private fun applyQuery(query: String) {
        handler.removeCallbacks(searchRunnable)
        lastQuery = query
        binding?.searchInput?.setText(query)
        binding?.searchInput?.setSelection(binding?.searchInput?.text?.length ?: 0)
        binding?.itemList.gone()

    }

    /**
     * Responses can arrive out of order, so only one whose query equals the current text is shown;
     * a late result for "ma" is dropped once the field reads "mat".
     */
    private fun applySuggestions(bean: AutoSuggestBean) {
        val query = bean.query
        val input = binding?.searchInput?.text
        if (query == input.toString()) {
            suggestionAdapter.setItems(bean.itemList!!)
            suggestionAdapter.notifyDataSetChanged()
            binding?.itemList.visible()
        }
    }

    private fun focusInput() {
        binding?.searchInput?.requestFocus()
    }

    /**
     * Shows the keyboard, then requests focus in a posted runnable that runs after the current
     * pass.
     */
    override fun onReady() {
        super.onReady()

        if(activity!=null){
            binding?.searchInput?.showKeyboard(requireActivity())
        }

        binding?.searchInput?.post {
            focusInput()
        }
    }

    /**
     * Whitespace-only text counts as empty: Next is disabled, Skip is shown and an empty string is
     * stored.
     */
    private fun updateSignUpState(string: String) {
        getSignUpActivity()?.updateEducation(string.trim())
        getSignUpActivity()?.setNextEnabled(string.trim().isNotEmpty())
        getSignUpActivity()?.setSkipVisible(string.trim().isEmpty())
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun createBinding(container: ViewGroup?): SearchListBinding {
        return SearchListBinding.inflate(layoutInflater)
    }

    /**
     * Holds the fragment weakly so a pending delayed post does not keep it reachable; if it has
     * been collected, run does nothing.
     */
    private class QueryRunnable(fragment: EducationFragment) : Runnable {
        private val fragmentRef = WeakReference(fragment)
        private var query: String = ""

        fun setQuery(query: String) {
            this.query = query
        }

        override fun run() {
            // An empty query, e.g. after the field is cleared, is scheduled but never sent.
            if (query.isNotEmpty()) {
                // 重新执行搜索请求
                fragmentRef.get()?.fetchEducationSuggestions(query)
            }
        }
    }

}

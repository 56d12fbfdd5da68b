/*
 * Debounces typing in the school field into an auto-suggest request, shows the matching
 * suggestions in a list, and copies the trimmed text into the host activity's education value and
 * its Next and Skip button state. Each text change cancels the pending InputDelayRunnable and
 * posts it again 500 ms later on the main-thread handler, so a lookup runs only after typing
 * pauses. A reply is shown only if its query still equals the field text. Picking a suggestion
 * records it in lastSelectSchool, so the setText that follows does not start another lookup.
 */
package com.zendator.galnoto.user.signupinfo.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.AutoSuggestRegisterApi
import com.zendator.galnoto.setting.bean.AutoSuggestBean
import com.zendator.galnoto.tools.hideSoftInput
import com.zendator.galnoto.tools.showSoftInput
import com.zendator.galnoto.user.signupinfo.view.SignUpCompleteInfoFragment

import java.lang.ref.WeakReference

import databinding.SignUpCompleteInfoBinding

class SignUpCompleteInfoSchoolFragment :
    SignUpCompleteInfoFragment<SignUpCompleteInfoBinding>(), TextWatcher {

    private val mainThreadHandler = Handler(Looper.getMainLooper())
    private val inputDelayRunnable = InputDelayRunnable(this)
    private val suggestAdapter = AutoSuggestAdapter()
    /**
     * Holds the last clicked suggestion; afterTextChanged compares the field text against it to
     * skip looking up text that a click just filled in.
     */
    private var lastSelectSchool: String? = null

    /**
     * There is no presenter; suggestion requests are sent directly from getAutoSuggest.
     */
    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun generateViewBinding(container: ViewGroup?): SignUpCompleteInfoBinding {
        return SignUpCompleteInfoBinding.inflate(layoutInflater)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initEvent(savedInstanceState: Bundle?) {

        binding?.schoolInput?.apply {
            // Removing the watcher before adding it keeps the fragment registered only once if
            // initEvent runs again.
            removeTextChangedListener(this@SignUpCompleteInfoSchoolFragment)
            addTextChangedListener(this@SignUpCompleteInfoSchoolFragment)
        }

        suggestAdapter.setItemClickListener {
            // Cancels any pending lookup so that a delayed request for the typed prefix cannot
            // reopen the list hidden below.
            mainThreadHandler.removeCallbacks(inputDelayRunnable)
            lastSelectSchool = it
            binding?.schoolInput?.setText(it)
            //设置输入框的光标在内容末尾
            binding?.schoolInput?.setSelection(binding?.schoolInput?.text?.length ?: 0)
            binding?.suggestList?.gone()
        }

        // Tapping the page background hides the keyboard; the activity check protects
        // requireActivity, which throws when the fragment is detached.
        root!!.setOnClickListener {
            if (activity != null) {
                binding?.schoolInput?.hideSoftInput(requireActivity())
            }
        }

        //获取学校输入框的位置，方便页面调整
        binding?.schoolInput?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding?.schoolInput != null) {
                    // The listener removes itself on its first call with a live binding, so the
                    // anchor is measured only once.
                    binding!!.schoolInput.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val location = IntArray(2)
                    binding!!.schoolInput.getLocationInWindow(location)
                    // The anchor is the field's bottom edge in window coordinates; for example, a
                    // top of 300 px plus a height of 120 px gives 420.
                    completeInfoActivity?.setAnchorBottom(location[1] + binding!!.schoolInput.height)
                }
            }
        })

    }

    override fun initView(savedInstanceState: Bundle?) {

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        binding?.suggestList?.layoutManager = linearLayoutManager
        binding?.suggestList?.adapter = suggestAdapter

        //初始化数据信息
        val education = completeInfoActivity?.signUpInfo?.education
        if (education != null) {
            binding?.schoolInput?.setText(education)
            binding?.schoolInput?.setSelection(binding?.schoolInput?.text?.length ?: 0)
            binding?.countText?.text = "${binding?.schoolInput?.text?.length ?: 0}/40"
            // Next is enabled only if the restored value contains non-whitespace characters, so a
            // value of "  " leaves it disabled.
            completeInfoActivity?.setNextEnabled((education.trim().length) > 0)
        }

        //学校为空时，更新跳过按钮
        val school = education?.trim()
        // The Skip button is shown when no education value is stored or the stored value is blank.
        if (school.isNullOrEmpty()) {
            completeInfoActivity?.setSkipVisible(true)
        }
    }

    override fun onJumpClick(): Boolean {
        // Skipping clears the stored education before the base class handles the jump.
        completeInfoActivity?.updateEducation(null)
        return super.onJumpClick()
    }

    override fun onNextClick() {
        completeInfoActivity?.goNext()
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()

        if (activity != null) {
            binding?.schoolInput?.showSoftInput(requireActivity())
        }
        // Focus is requested in a posted task, so it runs after the view's pending work.
        binding?.schoolInput?.post {
            binding?.schoolInput?.requestFocus()
        }
    }

    /**
     * Holds the fragment through a WeakReference, so a delayed post does not keep a destroyed
     * fragment alive; once the fragment is collected, run does nothing.
     */
    private class InputDelayRunnable(fragment: SignUpCompleteInfoSchoolFragment) : Runnable {
        private val wRef = WeakReference(fragment)

        /**
         * afterTextChanged sets this just before each post; empty text never sends a request.
         */
        var inputContent = ""

        override fun run() {
            if (inputContent.isNotEmpty()) {
                //展示联想信息
                wRef.get()?.getAutoSuggest(inputContent)
            }
        }
    }

    fun getAutoSuggest(query: String) {
        val loginId = completeInfoActivity?.incomingParams?.loginId
        val token = completeInfoActivity?.incomingParams?.loginToken
        // If either the login id or the token is missing, no request is sent and the list stays as
        // it is.
        if (loginId.isNullOrEmpty() || token.isNullOrEmpty()) return
        // The suggestion type is sent as "education"; a failed request is ignored and the list
        // does not change.
        AutoSuggestRegisterApi(getHttpTag(), "education", query, loginId, token).requestPostJson(
            object : HttpListener<AutoSuggestBean?> {
                override fun requestFailed(code: Int, msg: String) {
                }

                override fun requestSuccess(t: AutoSuggestBean?) {
                    t?.let { showQueryResult(it) }
                }
            })
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {

        val content = s.toString()

        // Each keystroke cancels the previous wait, so typing "abc" quickly sends a single request
        // for "abc" 500 ms after the last key.
        mainThreadHandler.removeCallbacks(inputDelayRunnable)
        if (content != lastSelectSchool) {
            //在输入过程中，显示联想
            inputDelayRunnable.inputContent = content
            mainThreadHandler.postDelayed(inputDelayRunnable, 500)
        }

        binding?.countText?.text = "${content.length}/40"
        //更新公共信息
        updateCompleteInfo(content)
    }


    private fun showQueryResult(suggestBean: AutoSuggestBean) {
        // Drops replies that no longer match the field, for example a reply for "ab" that arrives
        // after the user has typed "abc".
        if (suggestBean.query == binding?.schoolInput?.text.toString()) {
            suggestAdapter.setDataList(suggestBean.itemList!!)
            suggestAdapter.notifyDataSetChanged()
            binding?.suggestList?.visible()
        }
    }

    private fun updateCompleteInfo(content: String) {
        // The stored value is trimmed, but the counter above counts the untrimmed length.
        completeInfoActivity?.updateEducation(content.trim())
        completeInfoActivity?.setNextEnabled((content.trim().isNotEmpty()))

        // Skip is visible exactly when Next is disabled, because both depend on the same trimmed
        // text.
        completeInfoActivity?.setSkipVisible(content.trim().isEmpty())

    }
}

/*
 * Edits the school field of the profile and offers server suggestions while the user types. Each
 * text change updates the counter, caches the trimmed text in the presenter and restarts a 500 ms
 * delay. When the delay ends, the delay runnable requests suggestions for the latest text, and
 * replies are shown only if they still match the input. Picking a suggestion sets the text and
 * records it in lastSelectSchool, so the text change it causes does not start another request.
 */
package com.zendator.galnoto.user.complete.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.AutoSuggestApi
import com.zendator.galnoto.setting.bean.AutoSuggestBean
import databinding.SchoolFragmentBinding
import java.lang.ref.WeakReference

/**
 * 补齐个人资料，学校
 */
class CompleteProfileSchoolFragment : AbsCompleteProfileFragment<SchoolFragmentBinding>(),
    TextWatcher {

    private val mainThreadHandler = Handler(Looper.getMainLooper())//主线程Handler
    /**
     * A single instance is reused, so removeCallbacks can cancel any request that is still
     * waiting.
     */
    private val inputDelayRunnable = InputDelayRunnable(this) //执行输入延时执行的Task

    private val suggestAdapter = AutoSuggestAdapter() //选择结果适配器
    /**
     * Holds the last picked suggestion. Text equal to it is not re-queried.
     */
    private var lastSelectSchool: String? = null

    override fun generateViewBinding(container: ViewGroup?): SchoolFragmentBinding =
        SchoolFragmentBinding.inflate(layoutInflater)

    override fun createExecute(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        // Removing the listener first keeps it from being registered twice if initEvent runs
        // again.
        binding?.schoolInput?.removeTextChangedListener(this)
        binding?.schoolInput?.addTextChangedListener(this)

        suggestAdapter.setItemClickListener { item ->
            mainThreadHandler.removeCallbacks(inputDelayRunnable)
            lastSelectSchool = item
            // This setText runs afterTextChanged, which caches the item and does not post, because
            // the text now equals lastSelectSchool.
            binding?.schoolInput?.setText(item)
            binding?.schoolInput?.setSelection(binding?.schoolInput?.text?.length ?: 0)
            binding?.suggestList?.gone()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setNextEnable()
        binding?.suggestList?.setLayoutManager(LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        })
        binding?.suggestList?.adapter = suggestAdapter
        val schoolCache = completeProfilePresenter?.completeProfileCache?.education
        schoolCache?.let {
            binding?.schoolInput?.setText(schoolCache)
            binding?.schoolInput?.setSelection(binding?.schoolInput?.text?.length ?: 0)
            binding?.countText?.text = "${binding?.schoolInput?.text?.length ?: 0}/40"
        }
    }

    override fun onLeave(next: Boolean): Boolean {
        if (next) {
            // The cache already holds the trimmed text from afterTextChanged. A missing value is
            // saved as an empty string.
            val school = completeProfilePresenter?.completeProfileCache?.education ?: ""
            completeProfilePresenter?.editEducation(school)
        }
        return true
    }

    override fun afterTextChanged(s: Editable?) {
        val query = s?.toString() ?: ""
        //每次输入停止500毫秒后执行
        mainThreadHandler.removeCallbacks(inputDelayRunnable)
        // For example, typing "ab" and then "abc" within 500 ms gives one request, for "abc".
        if (query != lastSelectSchool) {
            inputDelayRunnable.inputContent = query
            mainThreadHandler.postDelayed(inputDelayRunnable, 500)
        }
        binding?.countText?.setText("${query.length}/40")
        // The counter counts untrimmed characters, but the cache and the Next check use the
        // trimmed text.
        val education = query.trim()
        completeProfilePresenter?.setCacheSchool(education)
        Logger.i("user_complete", "afterTextChanged set education $education")
        setNextEnable()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun setNextEnable() {
        // Text made only of spaces trims to empty, so it keeps Next disabled.
        onInputProfileActivityListener?.onNextEnable(binding?.schoolInput?.text?.toString()
            ?.trim().isNullOrEmpty().not())
    }

    override fun softInputEnable(): Pair<Boolean, EditText?> {
        // Focus is requested on a later pass of the main thread, after the view is ready.
        binding?.schoolInput?.post {
            binding?.schoolInput?.requestFocus()
        }
        return Pair(true, binding?.schoolInput)
    }

    /**
     * 联想接口请求
     */
    fun getAutoSuggest(query: String) {
        // Failures are ignored, so the list keeps whatever it last showed.
        AutoSuggestApi(getHttpTag(), "education", query).requestPostJson(object :
            HttpListener<AutoSuggestBean?> {
            override fun requestSuccess(t: AutoSuggestBean?) {
                t?.let {
                    showQueryResult(it)
                }
            }

            override fun requestFailed(code: Int, msg: String) {
            }
        })
    }

    /**
     * 显示联想结果
     */
    private fun showQueryResult(suggestBean: AutoSuggestBean) {
        val query = suggestBean.query
        // Drops stale replies. The match uses the raw text, so a reply for "abc" is ignored once
        // the user has typed "abcd".
        if (query == binding?.schoolInput?.text.toString()) {
            suggestAdapter.setDataList(suggestBean.itemList!!)
            suggestAdapter.notifyDataSetChanged()
            binding?.suggestList?.visible()
        }
    }

    /**
     * Holds the fragment weakly so that a delayed post does not keep the fragment alive.
     * inputContent is overwritten on every post, so only the latest text is requested.
     */
    private class InputDelayRunnable(fragment: CompleteProfileSchoolFragment) : Runnable {
        private val wRef: WeakReference<CompleteProfileSchoolFragment> = WeakReference(fragment)

        var inputContent: String = ""

        override fun run() {
            // Empty text never triggers a request.
            if (inputContent.isNotEmpty()) wRef.get()?.getAutoSuggest(inputContent)
        }

    }
    
}

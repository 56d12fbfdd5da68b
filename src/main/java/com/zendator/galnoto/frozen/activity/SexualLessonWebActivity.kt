/*
 * Shows a sequence of lessons in a WebView, one page per id taken from the intent's
 * "sexual_lesson" integer list. When a page navigates to a URL containing "tashuo", the current
 * lesson is reported through PassLessonApi. On success the id moves from the pending list to the
 * passed list, and a label appears that either loads the next lesson's page or returns the passed
 * ids as the activity result. The `requesting` flag blocks a second report until the current one
 * succeeds or fails, and Back also returns the passed ids.
 */
package com.zendator.galnoto.frozen.activity

import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import app.binding.WebPageBinding2
import app.unfreeze.PassLessonApi
import app.view3.gone
import app.view3.isVisible
import app.view3.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.http.HttpCallback
import kotlinx.coroutines.launch

class SexualLessonWebActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, WebPageBinding2>() {
    /**
     * Pending lesson ids, with index 0 as the current lesson; it is null when the intent has no
     * such extra, and getCurrentLessonNumber needs it set and non-empty.
     */
    private var lessonIds: ArrayList<Int>? = null
    private val passedLessonIds = arrayListOf<Int>()
    /**
     * Set while a report is in flight; cleared on error, or after showNextLesson has updated the
     * lists.
     */
    private var requesting = false

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initState(bundle: Bundle?) {

    }

    override fun initData() {
        lessonIds = intent.getIntegerArrayListExtra("sexual_lesson")
    }

    override fun initEvent() {
        binding?.webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Matching links are consumed by returning true, so the WebView never loads them;
                // they only signal that the page is finished.
                if (request?.url?.toString()?.contains("tashuo") == true) {
                    // The lesson is reported only while the "next" bar is still hidden
                    if (!binding?.container.isVisible()) {
                        // Sends the page number, lessonIds[0] + 1, rather than the raw id.
                        passLesson(getCurrentLessonNumber())
                    }
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    private fun passLesson(lessonId: Int) {
        if (requesting) return
        requesting = true
        PassLessonApi(pageTag, lessonId).execute(object : HttpCallback<String?> {
            override fun onSuccess(t: String?) {
                // lifecycleScope runs on the main dispatcher, so view updates are safe here;
                // requesting stays true until showNextLesson clears it.
                lifecycleScope.launch {
                    showNextLesson()
                }
            }

            override fun onError(code: Int, msg: String) {
                requesting = false
                lifecycleScope.launch {
                    showToast(msg)
                }
            }
        })

    }

    private fun showNextLesson() {
        lessonIds?.apply {
            binding?.container?.visible()
            // Size is checked before the removal below, e.g. ids [2, 5] show "next" and leave [5],
            // while [5] shows "done" and leaves an empty list.
            binding?.label?.text = getString(if (this@apply.size > 1) R.string.next else R.string.done)
            passedLessonIds.add(removeAt(0))
            binding?.label?.setOnClickListener {
                // The list is re-read at click time; once empty, every lesson has been passed and
                // the result is returned with "key_type" set to true.
                if (!lessonIds.isNullOrEmpty()) {
                    // Hiding the bar again lets the "tashuo" link report the newly loaded lesson.
                    binding?.container?.gone()
                    binding?.webView?.scrollTo(0, 0)
                    binding?.webView?.loadUrl("https://h5.lessons.example/#/lesson${getCurrentLessonNumber()}")
                } else {
                    val result = Intent()
                    result.putIntegerArrayListExtra(
                        "sexual_lesson",
                        passedLessonIds
                    )
                    result.putExtra("key_type", true)
                    setResult(RESULT_OK, result)
                    finish()
                }
            }
            requesting = false
        }
    }

    /**
     * Page number is the id plus one, e.g. id 0 loads "#/lesson1"; throws if lessonIds is null or
     * empty.
     */
    private fun getCurrentLessonNumber() = lessonIds!![0] + 1

    override fun onPreDestroy() {
        binding?.webView?.stopLoading()
    }

    override fun onPauseHook() {
        binding?.webView?.onPause()
    }


    override fun onPreResume() {
        binding?.webView?.onResume()
    }

    override fun initView() {
        initBaseView()
        binding?.webView?.settings?.apply {
            javaScriptEnabled = true
            setDatabaseEnabled(true)
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            allowFileAccess = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            javaScriptCanOpenWindowsAutomatically = true
        }
        binding?.webView?.loadUrl("https://h5.lessons.example/#/lesson${getCurrentLessonNumber()}")
        binding?.webView?.isVerticalScrollBarEnabled = true
    }

    override fun onBackPressed() {
        // Returns RESULT_OK with the ids passed so far but without "key_type", which distinguishes
        // an early exit from finishing every lesson.
        val result = Intent()
        result.putIntegerArrayListExtra("sexual_lesson", passedLessonIds)
        setResult(RESULT_OK, result)
        finish()
        super.onBackPressed()

    }

    override fun createBinding(): WebPageBinding2 {
        return WebPageBinding2.inflate(layoutInflater)
    }

}

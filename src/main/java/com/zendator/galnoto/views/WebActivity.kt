/*
 * Shows a web page in a WebView whose URL and optional title arrive as intent extras. initData
 * reads the extras. initView sets the title bar, enables JavaScript and storage, and loads the
 * URL. initEvent adds a page-finished title fallback and a layout listener that reports the soft
 * keyboard height to the page. Pause, resume and pre-destroy are forwarded to the WebView, and
 * Back walks the WebView history before leaving.
 */
package com.zendator.galnoto.views

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewTreeObserver
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.mobile.auth.R
import app.binding.WebPageBinding

class WebActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, WebPageBinding>() {

    private var url: String? = null
    private var webTitle: String? = null
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initData() {
        url = intent.getStringExtra("web_url")
        webTitle = intent.getStringExtra("web_title")
        // A missing or empty web_url stops the activity at once with NullPointerException.
        if (TextUtils.isEmpty(url)) {
            throw NullPointerException()
        }
    }

    override fun initEvent() {
        binding?.mapInfoLayout?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The page's own title is used only when the intent gave none, and it is skipped
                // when it begins with "http".
                if (TextUtils.isEmpty(webTitle) && !TextUtils.isEmpty(view.title)) {
                    val title = view.title!!
                    if (!title.startsWith("http")) {
                        binding?.titleBar?.setTitle(view.title)
                    }
                }
            }
        }

        val viewTreeObserver: ViewTreeObserver? = binding?.root?.viewTreeObserver
        // Runs on every layout pass, so the page receives a fresh height each time the visible
        // frame changes, including 0 once the keyboard closes.
        viewTreeObserver?.addOnGlobalLayoutListener {
            notifyKeyboardHeight()
        }
    }
    private fun notifyKeyboardHeight() {
        val r = Rect()
        binding?.root?.getWindowVisibleDisplayFrame(r)
        // Height hidden below the visible frame: a root height of 2000 and a visible bottom of
        // 1200 give 800, which is passed to the page.
        val heightDiff: Int =
            (binding?.root?.rootView?.height ?: 0) - r.bottom

        // 可见区域缩小超过100像素时视为软键盘弹出
        if (heightDiff > 100) {
            // The && guard calls the page function only if the page defines it, and the null
            // callback ignores its result.
            binding?.mapInfoLayout?.evaluateJavascript(
                "window.onKeyboardHeightChanged && window.onKeyboardHeightChanged($heightDiff);",
                null
            )
        } else {
            binding?.mapInfoLayout?.evaluateJavascript(
                "window.onKeyboardHeightChanged && window.onKeyboardHeightChanged(0);",
                null
            )
        }
    }
    override fun onPreDestroy() {
        binding?.mapInfoLayout?.stopLoading()
        super.onPreDestroy()
    }

    override fun onPauseHook() {
        binding?.mapInfoLayout?.onPause()
    }

    override fun onPreResume() {
        binding?.mapInfoLayout?.onResume()
    }

    override fun initState(savedInstanceState: Bundle?) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        setupWindow()
        if (!TextUtils.isEmpty(webTitle)) {
            binding?.titleBar?.setTitle(webTitle)
        } else {
            binding?.titleBar?.setTitle(R.string.app_name)
        }
        val set = binding?.mapInfoLayout?.settings
        if (set != null) {
            set.javaScriptEnabled = true
            set.databaseEnabled = true
            set.domStorageEnabled = true
            set.cacheMode = WebSettings.LOAD_DEFAULT
            set.allowFileAccess = true
            set.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // url!! relies on initData having already rejected a null or empty URL.
        binding?.mapInfoLayout?.loadUrl(url!!)
        binding?.mapInfoLayout?.setVerticalScrollBarEnabled(true)
    }

    override fun onBackPressed() {
        // Back first steps through the WebView history and closes the activity only when none
        // remains.
        if (binding?.mapInfoLayout?.canGoBack() == true) {
            binding?.mapInfoLayout?.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun createBinding(): WebPageBinding {
        return WebPageBinding.inflate(layoutInflater)
    }
}

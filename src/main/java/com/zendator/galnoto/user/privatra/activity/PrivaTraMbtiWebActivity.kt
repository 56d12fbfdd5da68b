/*
 * Runs an MBTI test from a web page inside a WebView and hands the outcome back to the screen that
 * opened it. initView configures the WebView and loads the test page. initEvent installs a
 * WebViewClient that watches navigations: a URL containing "tashuo" is parsed by parseMbti into a
 * list of integers, which is returned as the "mbti_result" extra with RESULT_OK before the screen
 * closes. Pressing back asks for confirmation and then closes without setting a result, and the
 * WebView's pause, resume and stop calls follow the activity's lifecycle hooks.
 */
package com.zendator.galnoto.user.privatra.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.WebViewBinding
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.views.ConfirmDialog2
import org.json.JSONException
import org.json.JSONObject

class PrivaTraMbtiWebActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, WebViewBinding>() {

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun initData() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        initSystemBars()
        val webView = binding?.webView
        webView?.settings?.apply {
            javaScriptEnabled = true
            databaseEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            allowFileAccess = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            javaScriptCanOpenWindowsAutomatically = true
        }
        val url = "https://h5.app.example/#/mbti"
        webView?.loadUrl(url)
        webView?.isVerticalScrollBarEnabled = true
    }

    override fun initEvent() {
        binding?.webView?.webViewClient = object : WebViewClient(){
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Any navigation whose URL contains "tashuo" is consumed by returning true,
                // whether or not parsing succeeds, so the WebView never loads it. If parsing fails
                // or yields an empty list, the page simply stays open.
                if (request?.url.toString().contains("tashuo")) {
                    // 先从 URL 里解析出 MBTI 维度数值
                    val result = try {
                        // parseMbti throws JSONException when the decoded param is not a JSON
                        // object or an array element is not an int, and that case is treated as
                        // having no result.
                        parseMbti(request?.url.toString())
                    } catch (e: JSONException) {
                        null
                    }
                    if (!result.isNullOrEmpty()) {
                        // 保存到结果 Intent，交给上一页
                        val intent = Intent()
                        intent.putIntegerArrayListExtra("mbti_result", result)
                        setResult(RESULT_OK, intent)
                        // 关闭 WebView 页面
                        finish()
                    }
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    override fun createBinding(): WebViewBinding {
        return WebViewBinding.inflate(layoutInflater)
    }

    override fun initState(savedInstanceState: Bundle?) {
    }

    /**
     * Reads the "param" query parameter, decodes it once more, parses it as a JSON object and
     * copies its "mbti" array into a list of ints. It returns null when the parameter or the array
     * is missing, and an empty array gives an empty list, which the caller ignores. For example,
     * param {"mbti":[3,7]} gives [3, 7].
     */
    private fun parseMbti(url: String): ArrayList<Int>? {
        val param = Uri.parse(url).getQueryParameter("param") ?: return null
        val decoded = Uri.decode(param)
        val json = JSONObject(decoded)
        val array = json.optJSONArray("mbti") ?: return null

        val result = ArrayList<Int>()
        for (i in 0 until array.length()) {
            result.add(array.getInt(i))
        }
        return result
    }

    /**
     * Back never closes the page directly and always goes through the confirmation dialog.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    private fun showExitDialog() {
        val dialog = ConfirmDialog2(this)
        dialog.setHint(getString(R.string.soul_test_mbti_analyzing))
            .setCancelText(getString(R.string.remain_here))
            .setConfirmText(getString(R.string.exit))
            .setButtonListener(object : ConfirmDialog2.ButtonClickListener{
                // Choosing to stay does nothing here, so the test page remains open.
                override fun onCancel() {

                }
                // Closes without calling setResult, so the caller receives no mbti_result.
                override fun onConfirm() {
                    // 回到原页面
                    finish()
                }
            })
        dialog.show()
    }

    /**
     * Stops any page load before the base class tears the screen down.
     */
    override fun onPreDestroy() {
        binding?.webView?.stopLoading()
        super.onPreDestroy()
    }

    /**
     * Keeps the WebView's own pause and resume paired with the activity's, through the base class
     * hooks.
     */
    override fun onPauseHook() {
        binding?.webView?.onPause()
    }
    override fun onPreResume() {
        binding?.webView?.onResume()
    }
}

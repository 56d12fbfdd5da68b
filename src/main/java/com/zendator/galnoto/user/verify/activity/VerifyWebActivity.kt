/*
 * Runs an in-app web verification flow: it loads a server-supplied start page in a WebView,
 * matches every loaded page against a server-supplied list of page configs by URL substring, and
 * adapts the header to the matched page. On a page whose config has btn set, tapping the title
 * view pulls the page HTML through a JavaScript bridge, strips script and style blocks, uploads a
 * full-height screenshot, and then sends the URL, resolved host IP and HTML, AES-encrypted with
 * the server key. The bridge callback and the upload run off the main thread and report back
 * through a weak main-thread handler with codes 0, 1 and 2. The server answer then completes
 * verification, asks the user to confirm or type a school name, or fails with a toast, and each
 * outcome updates the session's education fields.
 */
package com.zendator.galnoto.user.verify.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Message
import android.util.Base64
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.WebPageBinding4 as ActivityVerifyWebBinding
import app.crypto.AesEncryptor
import app.event.bus.EventBus
import app.log.AppLog
import app.upload.ImageUploader
import app.upload.ImageUploader.ImageUploadListener
import app.user.request.MyCheckStatusRequest
import app.util.DeviceUtils
import app.util.ImageUtils
import app.util.MiscUtils
import app.view3.gone
import app.view3.visible
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.user.beans.MyCheckStatusBean
import com.zendator.galnoto.user.beans.MyCheckStatusUserBean
import com.zendator.galnoto.user.verify.bean.AuthoritativeConfigBean
import com.zendator.galnoto.user.verify.bean.AuthoritativeConfigListBean
import com.zendator.galnoto.user.verify.bean.VerifyAuthoritativeAutoResultBean
import com.zendator.galnoto.user.widget.UserBottomViewProvider
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import java.net.InetAddress
import java.net.URL
import executor.BackgroundExecutor
import request.AuthoritativeConfigRequest
import request.SetRealNameRequest
import request.VerifyAuthoritativeRequest
import weakhandler.WeakMainHandler
import window.tags.ImportantWindowCallback
import window.tags.InputConfirmListener

class VerifyWebActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, ActivityVerifyWebBinding>() {
    /**
     * Read from the launching intent; only values 1 to 3 cause the page configs and start URL to
     * be requested, so any other value leaves the WebView empty.
     */
    private var verifyType = 1
    /**
     * Page configs from the config response; each is matched when the current page URL contains
     * its url as a substring.
     */
    private var schoolPages: List<AuthoritativeConfigBean>? = null
    /**
     * Config of the page currently shown, or null when the last loaded URL matched no config; most
     * later steps check it before acting.
     */
    private var currentConfig: AuthoritativeConfigBean? = null
    /**
     * Pair of (page URL, cleaned HTML). The URL is set when a btn page finishes loading and the
     * HTML when the bridge delivers it; both must be non-blank before uploading.
     */
    private var htmlContent: Pair<String?, String?>? = null
    /**
     * Written from a background thread by resolveHostIp and read on the main thread when checking
     * readiness and building the payload.
     */
    private var ip: String? = null
    /**
     * Text decoded from the Base64 key in the config response, used as the AES key for the
     * payload.
     */
    private var key: String? = null
    /**
     * Created on the first upload and reused on later attempts, so retries overwrite one file,
     * which is deleted in onPreDestroy.
     */
    private var uploadFileName: String? = null
    /**
     * Last text typed into the school input dialog, so reopening the dialog keeps the user's edit
     * instead of the server suggestion.
     */
    private var schoolName: String? = null
    /**
     * Posts results from background work back to the main thread while holding the activity only
     * weakly.
     */
    private val handler = MessageHandler(this)
    override fun initData() {
        // Defaults to 1 when the extra is absent.
        verifyType = intent.getIntExtra("verify_authoritative_type", 1)
    }

    override fun initEvent() {
        // Routes title view taps to onClick, where they start the HTML capture.
        setWrappedClickListeners(binding?.titleView)
        binding?.titleBar?.setLeftClickListener {
            // Steps back through the WebView history first and leaves the screen only when there
            // is none.
            if (binding?.webView != null && binding!!.webView.canGoBack()) binding!!.webView.goBack()
            else this@VerifyWebActivity.finish()
        }

        // Set WebViewClient to ensure page loads within the WebView
        if (binding?.webView != null) binding!!.webView.webViewClient = object : WebViewClient() {
            // Runs after each page load: the config is matched again, the config's selectors are
            // hidden, and the URL is stored for a btn page, which also clears any HTML captured
            // earlier.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                AppLog.debug("user_verify", "finish web : " + url + " . config url : " + currentConfig?.url)
                if (!url.isNullOrEmpty()) {
                    matchAuthoritativeConfig(url)
                    hideElementsByScript()
                    rememberPageUrlForUpload(url)
                }
            }

            // Matching at page start lets the header switch before the page finishes, and the host
            // IP lookup starts early so it is usually ready by the time the user taps submit.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                AppLog.debug("user_verify", "web : " + url + " . config url : " + currentConfig?.url)
                if (!url.isNullOrEmpty()) {
                    matchAuthoritativeConfig(url)
                    startIpResolveTask()
                }
            }

            // Load errors are left to the default handling; no flow state changes here.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
            }
        }
        
        // Exposes the bridge to page scripts as HtmlInterface, the name the capture script in
        // onClick calls.
        if (binding?.webView != null) binding!!.webView.addJavascriptInterface(HtmlJsBridge { html -> this@VerifyWebActivity.handleHtmlContent(html) }, "HtmlInterface")
    }

    /**
     * Keeps the current config while the URL still contains its url; otherwise it takes the first
     * config whose url is a substring of the page URL and shows the header, or clears the config
     * and hides the header when none match or no configs are loaded.
     */
    private fun matchAuthoritativeConfig(url: String) {
        // When currentConfig is null the left operand is already true, so the right side with its
        // non-null assertion is never evaluated.
        if (!(currentConfig != null && !currentConfig!!.url.isNullOrEmpty()) || !url.contains(currentConfig!!.url)) {
            if (schoolPages != null) for (authoritativeConfigBean in schoolPages!!) {
                if (url.contains(authoritativeConfigBean.url)) {
                    this.currentConfig = authoritativeConfigBean
                    if (binding?.headerLayout != null) binding!!.headerLayout.visible()
                    if (binding?.shadowView != null) binding!!.shadowView.visible()
                    if (binding?.divider != null) binding!!.divider.visible()
                    // A btn page shows the subtitle and the submit view and hides the labels;
                    // other pages hide the submit view and show the txt label, plus the progress
                    // footer only when progressTxt is present.
                    if (this.currentConfig!!.btn == true) {
                        if (binding?.subtitleView != null) binding!!.subtitleView.visible()
                        if (binding?.titleView != null) binding!!.titleView.visible()
                        if (binding?.leftLabel != null) binding!!.leftLabel.gone()
                        if (binding?.footerView != null) binding!!.footerView.gone()
                    } else {
                        if (binding?.subtitleView != null) binding!!.subtitleView.gone()
                        if (binding?.titleView != null) binding!!.titleView.gone()
                        if (!authoritativeConfigBean.txt.isNullOrEmpty()) {
                            if (binding?.leftLabel != null) binding!!.leftLabel.visible()
                            if (binding?.leftLabel != null) binding!!.leftLabel.text = authoritativeConfigBean.txt
                            if (!authoritativeConfigBean.progressTxt.isNullOrEmpty()) {
                                if (binding?.footerView != null) binding!!.footerView.visible()
                                if (binding?.rightLabel != null) binding!!.rightLabel.visible()
                                if (binding?.footerView != null) binding!!.footerView.text = authoritativeConfigBean.progressTxt
                            } else {
                                if (binding?.footerView != null) binding!!.footerView.gone()
                                if (binding?.rightLabel != null) binding!!.rightLabel.gone()
                            }
                        } else {
                            if (binding?.leftLabel != null) binding!!.leftLabel.gone()
                            if (binding?.footerView != null) binding!!.footerView.gone()
                        }
                    }
                    // Returns at the first match, so config order decides which entry wins when
                    // several urls are contained in the same page URL.
                    return
                }
            }

            this.currentConfig = null
            if (binding?.headerLayout != null) binding!!.headerLayout.gone()
            if (binding?.shadowView != null) binding!!.shadowView.gone()
            if (binding?.divider != null) binding!!.divider.gone()
        }
    }

    private fun rememberPageUrlForUpload(url: String) {
        // Only pages with a submit button record their URL; the empty second value drops HTML
        // taken from an earlier page, so a stale capture cannot be sent with a new URL.
        if (currentConfig != null && currentConfig!!.btn == true) this.htmlContent = Pair(url, "")
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // Must run before any WebView is created; without it webView.draw renders only the visible
        // part, and the full-height screenshot taken later would be mostly blank.
        WebView.enableSlowWholeDocumentDraw()
    }

    override fun onPreDestroy() {
        super.onPreDestroy()
        if (binding?.webView != null) binding!!.webView.destroy()
        // uploadFileName is still null when no upload was attempted.
        FileUtils.instance.deleteFile(uploadFileName)
    }

    override fun createBinding(): ActivityVerifyWebBinding {
        return ActivityVerifyWebBinding.inflate(layoutInflater)
    }

    override fun onPreResume() {
        super.onPreResume()
        // Checked on every resume, so turning on a proxy or VPN while the screen is in the
        // background closes it on return.
        if (DeviceUtils.instance.hasHttpProxy(this) || DeviceUtils.instance.isVpnActive(this)) {
            showToast("\u8bf7\u5173\u95ed\u4ee3\u7406\u540e\u518d\u8fdb\u884c\u8ba4\u8bc1")
            finish()
        }
    }


    override fun initView() {
        setSystemBarMix(true, true)
        if (binding?.webView != null && binding!!.webView.settings != null) {
            val webSettings = binding!!.webView.settings
            // Scripts are needed for the capture script and for hiding elements; DOM storage and
            // the database keep the visited pages' own state working.
            webSettings.javaScriptEnabled = true
            webSettings.databaseEnabled = true
            webSettings.domStorageEnabled = true
            webSettings.cacheMode = WebSettings.LOAD_DEFAULT
            webSettings.allowFileAccess = true
            // Pages mixing HTTPS and HTTP resources do not load the HTTP parts.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
    }

    override fun onBackPressed() {
        if (binding?.webView != null && binding!!.webView.canGoBack()) binding!!.webView.goBack()
        else super.onBackPressed()
    }

    /**
     * A title view tap starts the capture chain: the bridge delivers HTML to handleHtmlContent,
     * which posts message 2 to upload or message 1 on failure; a 5-second message 1 covers the
     * case where the bridge never answers.
     */
    override fun onClick(v: View?) {
        if (v == null) return

        if (v == binding?.titleView) {
            if (binding?.webView == null) {
                AppLog.error("user_verify", "WebView is null, cannot get HTML")
                showToast("\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5")
                return
            }
            
            // 检查WebView是否已加载完成
            val progress = binding!!.webView.progress
            // A page still loading is only logged; the capture goes ahead with whatever DOM
            // exists.
            if (progress < 100) {
                AppLog.warn("user_verify", "WebView progress is $progress%, page may not be fully loaded")
            }
            
            // Paired with resume(), which every failure path of the chain calls before showing its
            // toast.
            release()
            
            // 执行JavaScript获取HTML
            binding!!.webView.evaluateJavascript(
                "HtmlInterface.passHtml(document.documentElement.outerHTML);",
                { result -> 
                    if (result == null) {
                        AppLog.warn("user_verify", "evaluateJavascript returned null, JavaScript may not have executed")
                    } else {
                        AppLog.debug("user_verify", "evaluateJavascript executed, result: $result")
                    }
                }
            )
            
            // 设置超时消息
            val timeoutMessage = handler.obtainMessage(1)
            handler.sendMessageDelayed(timeoutMessage, 5000)
        } else super.onClick(v)
    }

    override fun initState(state: Bundle?) {
        // On a failed request the screen closes; a success with a null response or empty url does
        // nothing, leaving a blank page.
        if (verifyType in 1..3) AuthoritativeConfigRequest(pageTag, verifyType).execute(object :
            HttpCallback<AuthoritativeConfigListBean?> {
            override fun onError(code: Int, message: String) {
                showToast(message)
                finish()
            }

            override fun onSuccess(data: AuthoritativeConfigListBean?) {
                if (data != null && !data.url.isNullOrEmpty()) {
                    schoolPages = data.pages
                    if (binding?.webView != null) binding!!.webView.loadUrl(data.url)
                    if (data.key.length > 0) {
                        // Whitespace is trimmed before decoding; the decoded bytes are read as
                        // UTF-8 text and kept as the AES key.
                        val bytes = Base64.decode(data.key.trim { it <= ' ' }, Base64.DEFAULT)
                        key = String(bytes, Charsets.UTF_8)
                    }
                }
            }
        })
    }

    private fun startIpResolveTask() {
        // Only btn pages need the IP, since only they can be submitted.
        if (currentConfig != null && !currentConfig!!.url.isNullOrEmpty() && currentConfig!!.btn == true) BackgroundExecutor.getInstance()
            .execute(Runnable { this@VerifyWebActivity.resolveHostIp() })
    }

    /**
     * Resolves the host of the config url, not of the page actually loaded, through a blocking DNS
     * lookup on the background executor. On failure ip keeps its previous value, which may be null
     * and then blocks the upload.
     */
    private fun resolveHostIp() {
        val url = currentConfig?.url ?: return
        try {
            val host = URL(url).getHost()
            val address = InetAddress.getByName(host)
            ip = address.getHostAddress()
            AppLog.debug(
                "user_verify",
                url + " . ip : " + ip
            )
        } catch (e: Exception) {
            AppLog.errorWithThrowable("user_verify", url + " get fail : \n", e)
        }
    }

    private fun hideElementsByScript() {
        // Each non-empty selector gets its own script, so a selector that matches nothing throws
        // only inside that script and the others still run.
        if (currentConfig != null && currentConfig!!.hide != null) for (hide in currentConfig!!.hide) {
            if (hide.length > 0) {
                val js = "(function() { document.querySelector('$hide').style.display = 'none' })();"
                if (binding?.webView != null) binding!!.webView.evaluateJavascript(js) { }
            }
        }
    }

    /**
     * Called on the WebView's JavaScript bridge thread, not the main thread, so it only stores the
     * result and posts a message; the upload itself runs later on the main thread through message
     * 2.
     */
    private fun handleHtmlContent(html: String) {
        AppLog.debug(
            "user_verify",
            "Received HTML content, original length: " + html.length
        )
        AppLog.debug(
            "user_verify",
            "HTML content preview (first 200 chars): " + html.take(200)
        )
        
        // 验证HTML内容是否有效
        if (html.isEmpty()) {
            AppLog.error("user_verify", "HTML content is null or empty")
            handler.removeMessages(1)
            handler.obtainMessage(1).sendToTarget()
            return
        }
        
        // 检查HTML是否只包含换行符或空白字符
        val trimmedHtml = html.trim()
        // Anything under 10 characters after trimming counts as a failed capture and is reported
        // at once as message 1, replacing the pending timeout.
        if (trimmedHtml.isEmpty() || trimmedHtml == "\n" || trimmedHtml.length < 10) {
            AppLog.error("user_verify", "HTML content is invalid: length=${trimmedHtml.length}, content='$trimmedHtml'")
            handler.removeMessages(1)
            handler.obtainMessage(1).sendToTarget()
            return
        }
        
        // 验证HTML内容是否包含基本的HTML标签
        if (!trimmedHtml.contains("<html", ignoreCase = true) && 
            !trimmedHtml.contains("<body", ignoreCase = true) &&
            !trimmedHtml.contains("<div", ignoreCase = true)) {
            AppLog.warn("user_verify", "HTML content may be invalid, no common HTML tags found")
            // 即使格式不标准，也继续处理，但记录警告
        }

        val builder = StringBuilder(html)

        AppLog.debug("user_verify", "html size before processing: " + builder.length)
        var start = builder.indexOf("<script")
        var end = builder.indexOf("</script>")
        // Each pass deletes from the first "<script" through the end of the first "</script>",
        // whose length is 9. For "a<script>x</script>b", start is 1 and end is 10, so indexes 1 to
        // 18 go and "ab" remains. The loop stops once no "<script" is left or the first opening
        // tag lies past the end of the first closing tag.
        while (end + 9 >= 0 && start >= 0 && start < end + 9) {
            builder.delete(start, end + 9)
            start = builder.indexOf("<script")
            end = builder.indexOf("</script>")
        }
        AppLog.debug("user_verify", "html size after removing scripts: " + builder.length)
        start = builder.indexOf("<style")
        end = builder.indexOf("</style>")
        // Same removal for style blocks, with 8 as the length of "</style>".
        while (end + 8 >= 0 && start >= 0 && start < end + 8) {
            builder.delete(start, end + 8)
            start = builder.indexOf("<style")
            end = builder.indexOf("</style>")
        }
        AppLog.debug("user_verify", "html size after removing styles: " + builder.length)

        val processedHtml = builder.toString()
        
        // 再次验证处理后的HTML内容
        val processedTrimmed = processedHtml.trim()
        if (processedTrimmed.isEmpty() || processedTrimmed == "\n" || processedTrimmed.length < 10) {
            AppLog.error("user_verify", "Processed HTML content is invalid: length=${processedTrimmed.length}")
            handler.removeMessages(1)
            handler.obtainMessage(1).sendToTarget()
            return
        }
        
        // Keeps the URL stored by rememberPageUrlForUpload; with none stored the URL becomes empty
        // and the readiness check rejects the upload.
        htmlContent = Pair(htmlContent?.first ?: "", processedTrimmed)
        AppLog.debug(
            "user_verify",
            "HTML content saved successfully, final length: " + processedTrimmed.length
        )
        handler.removeMessages(1)
        // Message 2 makes the handler call uploadHtmlForVerify on the main thread.
        handler.obtainMessage(2).sendToTarget()
    }


    /**
     * After the readiness check it draws the WebView into one bitmap on the main thread and hands
     * the bitmap to a background task that saves and uploads it.
     */
    private fun uploadHtmlForVerify() {
        if (!isReadyToUpload()) {
            resume()
            val missingItems = mutableListOf<String>()
            if (currentConfig == null) missingItems.add("currentConfig")
            if (htmlContent?.first.isNullOrEmpty()) missingItems.add("htmlContent.first (url)")
            if (htmlContent?.second.isNullOrEmpty()) missingItems.add("htmlContent.second (html)")
            if (ip.isNullOrEmpty()) missingItems.add("ip")
            // The key is logged under the name word and masked as *** in the detail line, so its
            // value never reaches the log.
            if (key.isNullOrEmpty()) missingItems.add("word")
            
            AppLog.error("user_verify", "upload() failed: missing required data - ${missingItems.joinToString(", ")}")
            AppLog.info("user_verify", "verify click details - currentConfig: ${currentConfig != null}, url: ${htmlContent?.first?.take(50) ?: "null"}, html length: ${htmlContent?.second?.length ?: 0}, ip: $ip, word: ${if (key.isNullOrEmpty()) "null" else "***"}")
            showToast("\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5")
            return
        }
        
        try {
            val webView = binding?.webView
            val contentWidth = webView?.width ?: 0
            val contentHeight = webView?.contentHeight ?: 0
            // A WebView that has not been laid out or has no content height cannot be drawn, so
            // this is reported as message 0.
            if (webView == null || contentWidth <= 0 || contentHeight <= 0) {
                handler.obtainMessage(0).sendToTarget()
                return
            }
            // contentHeight is in CSS pixels, so it is multiplied by the zoom scale and rounded: a
            // height of 2000 at scale 2.625 gives 5250.5, which becomes 5250 rows. RGB_565 stores
            // 2 bytes per pixel, so 1080 by 5250 takes about 11 MB.
            val bitmap = Bitmap.createBitmap(
                contentWidth,
                (contentHeight * webView.scale + 0.5f).toInt(),
                Bitmap.Config.RGB_565
            )
            val canvas = Canvas(bitmap)
            webView.draw(canvas)
            BackgroundExecutor.getInstance().executeAsync(Runnable {
                this@VerifyWebActivity.uploadImage(
                    bitmap
                )
            })
        } catch (e: Exception) {
            AppLog.errorWithThrowable("user_verify", "verify get bitmap fail : \n", e)
            handler.obtainMessage(0).sendToTarget()
        } catch (e: OutOfMemoryError) {
            AppLog.errorWithThrowable("user_verify", "verify get bitmap out of memory : \n", e)
            handler.obtainMessage(0).sendToTarget()
        }
    }

    private fun isReadyToUpload(): Boolean {
        return currentConfig != null && !htmlContent?.first?.trim().isNullOrEmpty() &&
                !htmlContent?.second?.trim().isNullOrEmpty() &&
                !ip?.trim().isNullOrEmpty() && !key?.trim().isNullOrEmpty()
    }

    private fun uploadImage(bitmap: Bitmap) {
        // The name combines the user id and the current time in milliseconds, joined by a plus
        // sign.
        if (uploadFileName == null) uploadFileName = GalnoToApplication.getGalnoToData().userId +
            "+" + System.currentTimeMillis()
        ImageUtils.instance.saveCompressed(bitmap, uploadFileName!!, 256, 5)
        val fileBean = UploadFileBean(uploadFileName!!)
        ImageUploader(pageTag).uploadImages(
            this@VerifyWebActivity,
            0,
            ImageType.VERIFY,
            list = listOf(fileBean),
            localFileConverter = null,
            uploadPhotoListener = object : ImageUploadListener {
                override fun onProgress(progress: Int) {
                }

                override fun onSuccess(list: List<UploadFile>, keyArray: List<String>) {
                    // Only the first returned key is used; an empty key list is treated as a
                    // failure and sent to the handler as message 0.
                    if (!keyArray.getOrNull(0).isNullOrEmpty()) submitVerifyRequest(keyArray[0])
                    else {
                        val message =
                            handler.obtainMessage(0)
                        message.obj = "\u54ce\u5440\uff0c\u7f51\u7edc\u8c8c\u4f3c\u6709\u70b9\u5dee~"
                        message.sendToTarget()
                    }
                }

                // The text from the uploader is attached for logging only; message 0 always shows
                // its default toast.
                override fun onFailure(code: Int, subCode: Int, msg: String) {
                    val messageError =
                        handler.obtainMessage(0)
                    messageError.obj = msg
                    messageError.sendToTarget()
                }
            })
    }

    /**
     * The parameter key is the uploaded image key sent with the request and shadows the field, so
     * the AES key is read as this.key.
     */
    private fun submitVerifyRequest(key: String) {
        // Checked again because this runs after the asynchronous upload, during which the fields
        // may have changed.
        if (!isReadyToUpload()) {
            resume()
            showToast("\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5")
            return
        }
        
        // A new random 16-character value is passed to the encryptor for each submit and sent with
        // the request.
        val passwd = MiscUtils.randomString(16)
        val sb = StringBuilder(joinHtmlParts(htmlContent?.first, ip, htmlContent?.second))
        val encrypt = AesEncryptor().encryptAes(sb.toString(), this.key!!, passwd)
        if (encrypt != null) {
            // Base64.DEFAULT inserts line breaks every 76 output characters.
            val encodedHtml = Base64.encodeToString(encrypt, Base64.DEFAULT)
            VerifyAuthoritativeRequest(
                pageTag,
                encodedHtml,
                passwd,
                key
            ).execute(object : HttpCallback<VerifyAuthoritativeAutoResultBean?> {
                override fun onError(code: Int, message: String) {
                    resume()
                    showToast("\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5")
                }

                override fun onSuccess(data: VerifyAuthoritativeAutoResultBean?) {
                    resume()
                    // State 1 refreshes the status from the server and ends in the verified
                    // dialog, 2 asks the user to confirm a suggested school, 3 ends in the
                    // submitted dialog, and any other state, including a null response, only
                    // toasts.
                    when (data?.state) {
                        1 -> {
                            val education = data?.names?.getOrNull(0) ?: ""
                            // 立即调用查询接口获取最新审核状态
                            checkStatusThenFinish(education)
                            return
                        }

                        2 -> {
                            // Marked as -2 before the names check, so the local status changes
                            // even when the dialog is not shown.
                            saveEduStatus(-2)
                            val names = data!!.names
                            // The confirm dialog needs two names: the first is offered for
                            // confirmation and the second prefills the manual input.
                            if (names == null || names.size < 2) {
                                showToast("\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5")
                                return
                            }
                            showBottomView(
                                UserBottomViewProvider.getInstance().createDialogView(
                                    this@VerifyWebActivity,
                                    names[0],
                                    object : ImportantWindowCallback {
                                        override fun onCancel() {
                                            showSchoolInputDialog(data.names[1])
                                        }

                                        override fun onConfirm() {
                                            submitSchoolRequest(data.names[0])
                                        }
                                    })
                            )
                            return
                        }

                        3 -> {
                            onVerifySuccessDialog(null)
                            return
                        }

                        else -> {
                            showToast("\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5")
                            return
                        }
                    }
                }
            })
        } else {
            resume()
            showToast("\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5")
        }
    }

    /**
     * Joins URL, IP and HTML with newlines and adds a trailing one; a null part becomes the text
     * "null". For "U", "I", "H" the result is "U\nI\nH\n".
     */
    private fun joinHtmlParts(url: String?, ip: String?, html: String?): String {
        val content: MutableList<String?> = ArrayList()
        content.add(url)
        content.add(ip)
        content.add(html)
        return content.joinToString("\n") + "\n"
    }

    private fun showSchoolInputDialog(defaultName: String?) {
        val container = importantWindowContainer
        if (container != null) {
            val view = UserImportantWindowProvider.getInstance().createInputView(
                this@VerifyWebActivity,
                container,
                if (schoolName != null) schoolName else defaultName,
                { text -> schoolName = text },
                object : InputConfirmListener {
                    override fun onConfirm(schoolName: String) {
                        // A name that is blank after trimming is rejected with a toast and the
                        // dialog stays open.
                        if (schoolName.trim { it <= ' ' }.isNotEmpty()) submitSchoolRequest(
                            schoolName
                        )
                        else showToast("\u8bf7\u8f93\u5165\u5b66\u6821\u540d\u79f0")
                    }

                    override fun onCancel() {
                        dismissImportantWindow()
                    }
                }
            )
            // Without an important window container nothing is shown and the call has no effect.
            addInputImportantWindow(
                view.root,
                view.inputField,
                null
            )
        }
    }

    private fun submitSchoolRequest(schoolName: String) {
        SetRealNameRequest(
            pageTag,
            schoolName
        ).execute(object : HttpCallback<Int?> {
            override fun onError(code: Int, message: String) {
                showToast(message)
            }

            // Type 3 stores the name and shows the submitted dialog, type 1 refreshes the status
            // and shows the verified dialog, and any other value, including null, toasts.
            override fun onSuccess(realnameType: Int?) {
                when (realnameType) {
                    3 -> {
                        // Set here because the following saveEduStatus(-2) call does not write
                        // education.
                        if (schoolName.length > 0) RuntimeRegistry.instance.getLazyAccountId()
                            .getSession().user.education = schoolName
                        dismissBottomView()
                        dismissImportantWindow()
                        onVerifySuccessDialog(schoolName)
                    }

                    1 -> {
                        dismissBottomView()
                        dismissImportantWindow()
                        // 立即调用查询接口获取最新审核状态
                        checkStatusThenFinish(schoolName)
                    }

                    else -> showToast("\u6570\u636e\u9519\u8bef")
                }
            }
        })
    }

    private fun onVerifySuccessDialog(education: String?) {
        // Records -2 and returns RESULT_OK without extras; the activity finishes only through the
        // dialog's callback, so without a container it stays open.
        saveEduStatus(-2, education)
        setResult(RESULT_OK, Intent())
        val container = importantWindowContainer
        if (container != null) showImportantWindow(
            UserImportantWindowProvider.getInstance().createFirstPageView(
                this@VerifyWebActivity,
                container
            ) { this@VerifyWebActivity.finish() }
        )
    }

    private fun onEduVerifiedDialog(education: String?) {
        // Records 1 and returns the eduVeriStatus extra set to 1.
        saveEduStatus(1, education)
        val intent = Intent()
        intent.putExtra("eduVeriStatus", 1)
        setResult(RESULT_OK, intent)
        val container = importantWindowContainer
        if (container != null) showImportantWindow(
            UserImportantWindowProvider.getInstance().createSecondPageView(
                this@VerifyWebActivity,
                container
            ) { this@VerifyWebActivity.finish() }
        )
    }

    // 调用查询接口后再展示结果弹窗
    private fun checkStatusThenFinish(education: String) {
        // Either outcome ends in the verified dialog; on success the server's verification fields
        // are first copied into the session user.
        MyCheckStatusRequest(pageTag).execute(object : HttpCallback<MyCheckStatusBean?> {
            override fun onError(code: Int, message: String) {
                // 失败也展示，但状态设为1
                onEduVerifiedDialog(education)
            }

            override fun onSuccess(data: MyCheckStatusBean?) {
                if (data != null && data.user != null) {
                    val u: MyCheckStatusUserBean = data.user!!
                    val user = RuntimeRegistry.instance.getLazyAccountId().getSession().user
                    user.eduVeriStatus = u.eduVeriStatus
                    user.jobVeriStatus = u.jobVeriStatus
                    user.eduVeriType = u.eduVeriType
                    user.jobVeriType = u.jobVeriType
                    user.eduDegree = u.eduDegree
                    user.eduFormat = u.eduFormat
                }
                // 展示成功弹窗
                onEduVerifiedDialog(education)
            }
        })
    }

    /**
     * Status 1 updates education only when a name is given; any other status resets eduVeriType to
     * 0. Every call dispatches the "edu_veri" event with this activity's id.
     */
    private fun saveEduStatus(status: Int, education: String? = null) {
        RuntimeRegistry.instance.getLazyAccountId().getSession().user.eduVeriStatus =
            status
        // 认证成功且返回了学校名称时，更新本地 education
        if (status == 1) {
            if (!education.isNullOrEmpty()) {
                RuntimeRegistry.instance.getLazyAccountId().getSession().user
                    .education = education
            }
        } else RuntimeRegistry.instance.getLazyAccountId().getSession().user
            .eduVeriType = 0
        EventBus.shared.dispatch("edu_veri", this.getUniqueId())
    }

    /**
     * Only methods marked JavascriptInterface can be called from page scripts; the WebView runs
     * them on its own background thread.
     */
    class HtmlJsBridge(private val htmlStringCallback: (String) -> Unit) {
        @JavascriptInterface
        fun passHtml(html: String) {
            htmlStringCallback.invoke(html)
        }
    }

    /**
     * Holds the activity weakly, so getTarget() returns null once it is gone and every step is
     * skipped. Codes: 0 is a screenshot or upload failure, 1 is an HTML capture failure or
     * timeout, 2 means HTML is ready to upload.
     */
    class MessageHandler(activity: VerifyWebActivity) :
        WeakMainHandler<VerifyWebActivity?>(activity) {
        override fun handleMessage(msg: Message) {
            var errorMessage = "\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5"
            when (msg.what) {
                0 -> {
                    getTarget()?.resume()
                    
                    if (msg.obj is String) {
                        AppLog.error("user_verify", "Upload error: ${msg.obj as String}")
                    } else {
                        AppLog.error("user_verify", "Upload error: unknown error")
                    }
                    getTarget()?.showToast(errorMessage)
                }
                
                1 -> {
                    getTarget()?.resume()
                    // Senders in this class attach no text to message 1, so the default toast is
                    // shown.
                    if (msg.obj is String) errorMessage = msg.obj as String
                    AppLog.error("user_verify", "Get HTML timeout or failed: $errorMessage")
                    getTarget()?.showToast(errorMessage)
                }
                
                2 -> {
                    AppLog.debug("user_verify", "HTML content retrieved successfully, starting upload")
                    getTarget()?.uploadHtmlForVerify()
                }
            }
            super.handleMessage(msg)
        }
    }
}
